/*
 * EventDatabase.Function that applies an update: apply casts its argument to SQLiteDatabase,
 * passes it with the stored timestamp and transport context to EventDatabase.applyUpdate, and
 * returns null.
 */
package com.misadex;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

public final class DatabaseApplyFunction implements EventDatabase.Function {
    public final long timestamp;
    public final TransportContext task;

    public DatabaseApplyFunction(long timestamp, TransportContext task) {
        this.timestamp = timestamp;
        this.task = task;
    }

    @Override
    public final Object apply(final Object db) {
        EventDatabase.applyUpdate(timestamp, task, (SQLiteDatabase) db);
        return null;
    }
}
