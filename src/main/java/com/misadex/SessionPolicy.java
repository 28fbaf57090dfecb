/*
 * Policy implementation with no members beyond the interface.
 */
package com.misadex;

public final class SessionPolicy implements Policy {
}
