package com.misadex;

/**
 * Implemented by the on-demand detail page (VodActivity); it declares no callbacks of its own.
 */
public interface VodPlayListener {
}
