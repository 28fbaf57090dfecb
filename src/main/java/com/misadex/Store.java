/*
 * Worker-thread storage for persisted transport events grouped by TransportContext. It saves,
 * loads, finds, counts and deletes events, lists contexts and updates a per-context time.
 * findEventFor may return null. Because it is Closeable, callers must close it when done.
 */
package com.misadex;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

@WorkerThread
public interface Store extends Closeable {
    long countEventsFor(TransportContext task);

    void deleteEvents(Iterable<PersistedEvent> iterable);

    int getEventCount();

    @Nullable
    PersistedEvent findEventFor(TransportContext task, KeyValueConfig config);

    boolean hasEvents(TransportContext task);

    Iterable<PersistedEvent> loadEvents(TransportContext task);

    void updateEventTime(TransportContext task, long timestamp);

    Iterable<TransportContext> loadTasks();

    void saveEvents(Iterable<PersistedEvent> iterable);

}
