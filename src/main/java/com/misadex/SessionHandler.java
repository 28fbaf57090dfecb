/*
 * Declares no members; it only marks itself as a Marker.
 */
package com.misadex;

public final class SessionHandler implements Marker {
}
