/*
 * Declares no methods, so it serves only as a type.
 */
package com.misadex;

public interface CastEventListener {}
