package com.misadex;

import java.util.HashMap;
import java.util.Map;

/**
 * The primary and the secondary registry, each a table of entries by key.
 */
public final class Registries {
    private static final Registry PRIMARY = new Registry();
    private static final Registry SECONDARY = new Registry();

    public static Registry primary() {
        return PRIMARY;
    }

    public static Registry secondary() {
        return SECONDARY;
    }

    public static final class Registry {
        private final Table table = new Table();

        public Table getTable() {
            return table;
        }
    }

    public static final class Table {
        private final Map<String, Object> entries = new HashMap<>();

        public Map<String, Object> getEntries() {
            return entries;
        }
    }
}
