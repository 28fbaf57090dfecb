/*
 * Implements Policy with no members of its own, adding no behaviour.
 */
package com.misadex;

public final class EmptyComponentA implements Policy {
}
