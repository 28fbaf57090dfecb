package com.misadex;

import java.util.Collection;
import java.util.Map;

public abstract class MapProvider {

    public abstract Map getMap();

    public abstract Collection<String> getAllKeys();
}
