/*
 * Wraps the list of live ChannelGroups, which is null when the reply lacks it.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The live channel groups.
 */
public class NewLiveChannelData implements java.io.Serializable {
    private List<ChannelGroups> channelGroups;

    public List<ChannelGroups> getChannelGroups() {
        return channelGroups;
    }
}
