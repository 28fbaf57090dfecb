/*
 * Base for players: a public ad-info field and an abstract rotation check.
 */
package com.misadex;

public abstract class VideoPlayer {
    public AdInfo adInfo;

    public abstract boolean isRotated();
}
