package com.misadex;

public interface VideoPlayer {
    boolean isRotated();
}
