/*
 * Implements Policy and declares no members of its own.
 */
package com.misadex;

public final class EmptyProvider implements Policy {
}
