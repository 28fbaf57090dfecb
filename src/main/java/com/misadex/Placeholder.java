package com.misadex;

/**
 * Final and empty: it has no members and cannot be extended.
 */
public final class Placeholder {
}
