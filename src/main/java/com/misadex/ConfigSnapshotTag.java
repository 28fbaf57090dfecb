package com.misadex;

/**
 * Marker argument of a constructor that is only called from inside its own class.
 */
public final class ConfigSnapshotTag {
}
