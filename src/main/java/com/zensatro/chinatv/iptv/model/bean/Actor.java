/*
 * Has no setters or constructor, so fields stay at defaults unless set reflectively.
 */
package com.zensatro.chinatv.iptv.model.bean;

/**
 * An actor: id, name and picture.
 */
public class Actor {
    private int id;
    private String name;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
