package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The channel groups the user built.
 */
public class SelfBuildChannelGroupData implements java.io.Serializable {
    private List<SelfBuildChannelGroup> sources;

    public List<SelfBuildChannelGroup> getSources() {
        return sources;
    }
}
