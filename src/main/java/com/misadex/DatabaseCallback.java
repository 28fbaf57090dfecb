/*
 * Deferred database operation: execute runs EventDatabase.prepareDatabase on the SQLiteDatabase
 * given at construction and returns null as its result.
 */
package com.misadex;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCallback implements EventDatabase.DatabaseOperation {
    public final SQLiteDatabase database;

    public DatabaseCallback(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final Object execute() {
        EventDatabase.prepareDatabase(database);
        return null;
    }
}
