package com.zensatro.chinatv.iptv.model.bean;

/**
 * A kind of playback problem a user can report.
 */
public class FeedBackBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
