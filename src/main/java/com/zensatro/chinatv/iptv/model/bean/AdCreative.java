/*
 * A read-only holder that implements Serializable, so a creative can go into an Intent extra or
 * Bundle as it is. Serialising it needs the list put into platforms to be a serializable List
 * implementation. The ids of the linked title and channel are strings, unlike the int id of the
 * creative itself.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * One ad creative: pictures or video, when and where it runs, where a tap goes.
 */
public class AdCreative implements java.io.Serializable {
    private int id;
    private int sort;
    private int status;
    private List<String> platforms;
    /**
     * The run window is held as two raw strings; anything comparing it with the clock has to parse
     * them first.
     */
    private String startTime;
    private String endTime;
    private String appImage;
    private String tvImage;
    private String videoUrl;
    private String name;
    private String jumpType;
    private String jumpUrl;
    private String vodId;
    private String liveChannelId;
    private String memberType;

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getPlatforms() {
        return platforms;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getTvImage() {
        return tvImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getName() {
        return name;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getVodId() {
        return vodId;
    }

    public String getLiveChannelId() {
        return liveChannelId;
    }

    public String getMemberType() {
        return memberType;
    }
}
