/*
 * Implements Policy without declaring any members of its own.
 */
package com.misadex;

public final class EmptyOptionsProvider implements Policy {
}
