package com.misadex;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseApplyFunction implements EventDatabase.Function {
    public final long timestamp;
    public final UpdateTask task;

    public DatabaseApplyFunction(long timestamp, UpdateTask task) {
        this.timestamp = timestamp;
        this.task = task;
    }

    @Override
    public final Object apply(final Object db) {
        EventDatabase.applyUpdate(timestamp, task, (SQLiteDatabase) db);
        return null;
    }
}
