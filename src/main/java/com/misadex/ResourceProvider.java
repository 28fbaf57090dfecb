/*
 * Maps a path within a context to a Jetty resource.
 */
package com.misadex;

import org.eclipse.jetty.util.resource.Resource;

public interface ResourceProvider {
    Resource getResource(String pathInContext);
}
