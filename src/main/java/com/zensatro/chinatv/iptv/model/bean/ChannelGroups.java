/*
 * Serializable group whose name and channel list can be replaced after loading, while id has no
 * setter.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A group of live channels.
 */
public class ChannelGroups implements java.io.Serializable {
    private long id;
    private String name;
    private List<Card> channels;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Card> getChannels() {
        return channels;
    }

    /**
     * Stores the given list itself, so later changes to that list show through this group.
     */
    public void setChannels(List<Card> channels) {
        this.channels = channels;
    }
}
