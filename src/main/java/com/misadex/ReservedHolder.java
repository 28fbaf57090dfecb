/*
 * An empty final class with no members or behavior.
 */
package com.misadex;

public final class ReservedHolder {
}
