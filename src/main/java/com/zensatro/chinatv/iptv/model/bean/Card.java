/*
 * Serializable holder of one card. Only id, name and img have setters, so code can build or edit a
 * card with just those three.
 */
package com.zensatro.chinatv.iptv.model.bean;

/**
 * A title or live channel as shown in lists and rows.
 */
public class Card implements java.io.Serializable {
    private long id;
    private String name;
    private String img;
    private String label;
    private String language;
    private String countStr;
    private int is4K;
    /**
     * A card built in code keeps is4K at 0 and timeShift false, because neither has a setter.
     */
    private boolean timeShift;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLabel() {
        return label;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountStr() {
        return countStr;
    }

    public int getIs4K() {
        return is4K;
    }

    public boolean isTimeShift() {
        return timeShift;
    }
}
