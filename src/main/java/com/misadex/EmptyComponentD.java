/*
 * Implements the Marker type with no members of its own.
 */
package com.misadex;

public final class EmptyComponentD implements Marker {
}
