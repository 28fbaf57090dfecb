/*
 * Implements Policy with an empty body, adding no state or behaviour.
 */
package com.misadex;

public final class FallbackPolicy implements Policy {}
