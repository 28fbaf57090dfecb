/*
 * Empty final class implementing Marker, with no state or behavior of its own.
 */
package com.misadex;

public final class DefaultFlags implements Marker {
}
