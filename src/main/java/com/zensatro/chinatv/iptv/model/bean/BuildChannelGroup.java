/*
 * Serializable and read-only: a string id, a name and sources. The getter hands out the stored
 * list, so changes through it alter this group.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * One self-built channel group: its name and sources.
 */
public class BuildChannelGroup implements java.io.Serializable {
    private String id;
    private String name;
    private List<ImportChannelSource> sources;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ImportChannelSource> getSources() {
        return sources;
    }
}
