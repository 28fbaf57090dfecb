/*
 * Policy implementation that adds no members of its own.
 */
package com.misadex;

public final class SafeBoxPolicy implements Policy {
}
