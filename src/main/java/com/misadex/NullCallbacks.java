/*
 * Empty final Encoder implementation that declares no members of its own at all.
 */
package com.misadex;

public final class NullCallbacks implements Encoder {}
