/*
 * Empty marker interface that declares no methods.
 */
package com.misadex;

public interface Marker {
}
