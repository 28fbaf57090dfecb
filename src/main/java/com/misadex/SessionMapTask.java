/*
 * Guard check that, when run, passes the stored map to MapHandler.handleMap and returns null. The
 * constructor keeps the caller's map reference.
 */
package com.misadex;

import java.util.Map;

public final class SessionMapTask implements Guard.Check {
    public final MapHandler target;
    public final Map properties;

    public SessionMapTask(MapHandler target, Map properties) {
        this.target = target;
        this.properties = properties;
    }

    @Override
    public final Object check() {
        target.handleMap(properties);
        return null;
    }
}
