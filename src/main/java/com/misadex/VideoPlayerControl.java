/*
 * Contract for a video player: preparing, starting, pausing and stopping, seeking, looping and
 * muting, and queries for position, duration, buffering, playing state and speed.
 */
package com.misadex;

public interface VideoPlayerControl {


    void prepare();

    int getBufferedPosition();

    int getBufferedPercentage();


    int getCurrentPosition();

    int getVideoDuration();


    void seekTo(int pos);

    void setLooping(boolean looping);

    void setMuted(boolean muted);

    void start();

    void pause();

    void stop();

    boolean isPlaying();

    boolean isBuffering();

    float getSpeed();



}
