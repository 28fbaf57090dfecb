/*
 * Implements Policy with no members of its own.
 */
package com.misadex;

public final class NoopListener implements Policy {
}
