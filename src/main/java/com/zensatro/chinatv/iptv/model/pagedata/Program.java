package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * One programme of a channel's guide, as the EPG reply lists it: name and start/end in epoch
 * seconds.
 */
public class Program implements java.io.Serializable {
    public String name;
    public long startTime;
    public long endTime;

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
