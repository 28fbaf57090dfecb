/*
 * Empty implementation of Marker with no state or methods.
 */
package com.misadex;

public final class MarkerImpl implements Marker {
}
