package com.misadex;

import android.database.Cursor;

import java.util.Map;

public final class CursorConsumer implements EventStore.Function {
    public final Map map;

    public CursorConsumer(Map map) {
        this.map = map;
    }

    /**
     * Fills the map from the cursor through EventStore.readIntoMap; the result is always null.
     */
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        EventStore.readIntoMap(this.map, cursor);
        return null;
    }
}
