/*
 * Encoder implementation with no members; PolicyHolder uses it as its default.
 */
package com.misadex;

public final class DefaultPolicyB implements Encoder {
}
