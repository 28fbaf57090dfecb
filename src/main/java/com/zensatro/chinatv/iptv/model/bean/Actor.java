package com.zensatro.chinatv.iptv.model.bean;

/**
 * An actor of a title.
 */
public class Actor implements java.io.Serializable {
    private long id;
    private String name;
    private String avatar;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
