package com.misadex;

/**
 * Resolves a resource from its path within the context.
 */
public interface ResourceProvider {
    Resource2 getResource(String pathInContext);
}
