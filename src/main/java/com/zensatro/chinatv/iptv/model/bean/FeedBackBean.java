package com.zensatro.chinatv.iptv.model.bean;

/**
 * One kind of playback problem a user can report.
 */
public class FeedBackBean implements java.io.Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
