package com.misadex;

public final class MapWrapperFactory {
    /**
     * Each call wraps the map in a new MapTextSplitter.
     */
    public static TextSplitter wrap(SourceMap map) {
        return new MapTextSplitter(map);
    }
}
