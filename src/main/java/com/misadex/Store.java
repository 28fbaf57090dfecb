package com.misadex;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;

/**
 * Calls may block, so they belong on a worker thread. Close the store when finished.
 */
@WorkerThread
public interface Store extends Closeable {
    long countEventsFor(Task task);

    void deleteEvents(Iterable<StoredEvent> iterable);

    int getEventCount();

    /**
     * Returns null when no event matches the task and config.
     */
    @Nullable
    StoredEvent findEventFor(Task task, TaskConfig config);

    boolean hasEvents(Task task);

    Iterable<StoredEvent> loadEvents(Task task);

    void updateEventTime(Task task, long timestamp);

    Iterable<Task> loadTasks();

    void saveEvents(Iterable<StoredEvent> iterable);

}
