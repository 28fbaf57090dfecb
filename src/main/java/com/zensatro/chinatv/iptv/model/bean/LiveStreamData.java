/*
 * Carries a live channel's sources in two separate lists, one for live play and one for catch-up.
 * Each entry is a LiveStream with a url and an hd string.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The sources of a live channel and its catch-up (time shift) sources.
 */
public class LiveStreamData implements java.io.Serializable {
    private List<LiveStream> list;
    /**
     * Kept apart from list so catch-up sources never mix with live ones here; either list may be
     * null.
     */
    private List<LiveStream> timeShift;

    public List<LiveStream> getList() {
        return list;
    }

    public List<LiveStream> getTimeShift() {
        return timeShift;
    }

    public static class LiveStream implements java.io.Serializable {
        private String url;
        private String hd;

        public String getUrl() {
            return url;
        }

        public String getHd() {
            return hd;
        }
    }
}
