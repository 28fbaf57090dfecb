/*
 * Empty marker interface that declares no methods to implement.
 */
package com.misadex;

public interface CacheMarker {
}
