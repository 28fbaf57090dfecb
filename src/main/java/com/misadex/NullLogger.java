/*
 * Encoder implementation that declares no members of its own.
 */
package com.misadex;

public final class NullLogger implements Encoder {

}
