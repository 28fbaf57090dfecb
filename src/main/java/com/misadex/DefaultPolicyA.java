/*
 * Encoder implementation that declares no members and holds no state.
 */
package com.misadex;

public final class DefaultPolicyA implements Encoder {
}
