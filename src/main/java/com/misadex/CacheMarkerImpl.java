/*
 * Empty implementation of CacheMarker that adds no members.
 */
package com.misadex;

public final class CacheMarkerImpl implements CacheMarker {
}
