package com.misadex;

/**
 * Handed to PlaybackProgressSync.bind next to the player; nothing is called on it.
 */
public interface PlayerCallback {
}
