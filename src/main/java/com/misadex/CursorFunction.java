/*
 * Adapts EventDatabase.handleCursor to EventDatabase.Function: apply casts its argument to Cursor,
 * passes it on and returns null.
 */
package com.misadex;

import android.database.Cursor;

public final class CursorFunction implements EventDatabase.Function {
    public final EventDatabase dao;

    public CursorFunction(EventDatabase dao2) {
        this.dao = dao2;
    }

    @Override
    public final Object apply(Object obj) {
        dao.handleCursor((Cursor) obj);
        return null;
    }
}
