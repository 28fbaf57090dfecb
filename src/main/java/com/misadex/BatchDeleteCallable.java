/*
 * Wraps one call to BatchProcessor.processBatch as a Guard.CriticalSection. It holds the items,
 * task and timestamp until execute runs the call, and execute always returns null.
 */
package com.misadex;

public final class BatchDeleteCallable implements Guard.CriticalSection {
    public final BatchProcessor store;
    public final Iterable items;
    public final Task task;
    public final long timestamp;

    public BatchDeleteCallable(BatchProcessor store2, Iterable iterable, Task task2, long j) {
        this.store = store2;
        this.items = iterable;
        this.task = task2;
        this.timestamp = j;
    }

    @Override
    public final Object execute() {
        store.processBatch(items, task, timestamp);
        return null;
    }

}
