/*
 * Empty final class implementing Policy, with no members of its own.
 */
package com.misadex;

public final class EmptyFactory2 implements Policy {
}
