// Stand-in for transport-runtime's SQLiteEventStore as its renamed lambdas (CursorConsumer,
// CursorFunction, DatabaseApplyFunction, DatabaseCallback, RethrowingFunction) call it: the served
// 3.1.3 keeps Function and Producer package-private and these helpers in private lambdas.
package com.misadex;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class EventDatabase {

    public interface Function {
        Object apply(Object input);
    }

    public interface DatabaseOperation {
        Object execute();
    }

    /** One metadata row of an event. */
    public static final class Metadata {
        public final String key;
        public final String value;

        Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Records the dropped events the cursor's rows count (count, log source), in the store itself. */
    public abstract void handleCursor(Cursor cursor);

    /** Adds each row (event id, key, value) to the event's metadata set in the map. */
    public static void readIntoMap(Map<Long, Set<Metadata>> map, Cursor cursor) {
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            Set<Metadata> set = map.get(eventId);
            if (set == null) {
                set = new HashSet<>();
                map.put(eventId, set);
            }
            set.add(new Metadata(cursor.getString(1), cursor.getString(2)));
        }
    }

    public static void prepareDatabase(SQLiteDatabase database) {
        database.beginTransaction();
    }

    public static void rethrow(Throwable throwable) {
        throw new SynchronizationException("Timed out while trying to acquire the lock.", throwable);
    }

    /** Sets the context's next call time, adding the context's row when there is none. */
    public static void applyUpdate(long timestamp, TransportContext context, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("next_request_ms", timestamp);
        String priority = String.valueOf(PriorityMapping.toInt(context.getPriority()));
        if (db.update("transport_contexts", values, "backend_name = ? and priority = ?",
                new String[] {context.getBackendName(), priority}) < 1) {
            values.put("backend_name", context.getBackendName());
            values.put("priority", PriorityMapping.toInt(context.getPriority()));
            db.insert("transport_contexts", null, values);
        }
    }
}
