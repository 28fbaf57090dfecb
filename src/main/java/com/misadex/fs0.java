package com.misadex;

/** Marker passed to CastSessionListener's constructor; it carries nothing. */
public final class fs0 {
}
