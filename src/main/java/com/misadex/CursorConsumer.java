package com.misadex;

import android.database.Cursor;

import java.util.Map;

public final class CursorConsumer implements EventDatabase.Function {
    public final Map map;

    public CursorConsumer(Map map) {
        this.map = map;
    }

    /**
     * Fills the map from the cursor through EventDatabase.readIntoMap; the result is always null.
     */
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        EventDatabase.readIntoMap(this.map, cursor);
        return null;
    }
}
