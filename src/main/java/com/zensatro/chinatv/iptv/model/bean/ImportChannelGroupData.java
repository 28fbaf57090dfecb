package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The channel groups the user imported.
 */
public class ImportChannelGroupData implements java.io.Serializable {
    private List<ImportChannelGroup> sources;

    public List<ImportChannelGroup> getSources() {
        return sources;
    }
}
