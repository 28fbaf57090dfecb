package com.misadex;

/**
 * Marker subtype of BaseListener; it adds no methods of its own.
 */
public interface ExtendedListener extends BaseListener {
}
