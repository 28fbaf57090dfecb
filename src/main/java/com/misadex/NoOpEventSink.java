/*
 * Empty class implementing Encoder, with no members of its own.
 */
package com.misadex;

public final class NoOpEventSink implements Encoder {}
