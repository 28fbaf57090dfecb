/*
 * Holds one ad slot configuration per placement as a serializable bean: shortVideo, pause, banner,
 * splash, two player corners, streamer and topic. Values go in and out only through plain getters
 * and setters. No slot has a default, so any slot never set reads back as null, and callers must
 * check each one before use.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;

/**
 * Ads configuration data
 */

public class AdsConfigData implements Serializable {

    /**
     * Each slot is independent. Setting one leaves the others untouched, and each getter returns
     * exactly the stored reference, null included.
     */
    private AdSlotConfig shortVideo;
    private AdSlotConfig pause;
    private AdSlotConfig banner;
    private AdSlotConfig splash;

    // Player scene related config
    private AdSlotConfig playerTopRight;
    /**
     * The top-right and bottom-right slots are separate objects, so each player corner can be
     * configured or left null on its own.
     */
    private AdSlotConfig playerBottomRight;

    private AdSlotConfig streamer;
    private AdSlotConfig topic;


    public AdSlotConfig getShortVideo() {
        return shortVideo;
    }

    public void setShortVideo(AdSlotConfig shortVideo) {
        this.shortVideo = shortVideo;
    }

    public AdSlotConfig getPause() {
        return pause;
    }

    public void setPause(AdSlotConfig pause) {
        this.pause = pause;
    }

    public AdSlotConfig getBanner() {
        return banner;
    }

    public void setBanner(AdSlotConfig banner) {
        this.banner = banner;
    }

    public AdSlotConfig getSplash() {
        return splash;
    }

    public void setSplash(AdSlotConfig splash) {
        this.splash = splash;
    }

    public AdSlotConfig getPlayerTopRight() {
        return playerTopRight;
    }

    public void setPlayerTopRight(AdSlotConfig playerTopRight) {
        this.playerTopRight = playerTopRight;
    }

    public AdSlotConfig getPlayerBottomRight() {
        return playerBottomRight;
    }

    public void setPlayerBottomRight(AdSlotConfig playerBottomRight) {
        this.playerBottomRight = playerBottomRight;
    }

    public AdSlotConfig getStreamer() {
        return streamer;
    }

    public void setStreamer(AdSlotConfig streamer) {
        this.streamer = streamer;
    }

    public AdSlotConfig getTopic() {
        return topic;
    }

    public void setTopic(AdSlotConfig topic) {
        this.topic = topic;
    }
}
