/*
 * Groups a run of episodes under one title, such as "1-50集", for the full-screen episode list. It
 * works both as a row of a multi-kind list and as an IVodEpisodeItem.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;

import java.util.List;

/**
 * A group of up to 50 episodes with its title, e.g. "1-50集".
 */
public class FullEpisodeData extends AbsMultiListItem implements IVodEpisodeItem {
    private String title;
    private List<VodInfoData.VideoEpisode> videos;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(List<VodInfoData.VideoEpisode> videos) {
        this.videos = videos;
    }

    @Override
    public List<VodInfoData.VideoEpisode> getAllEpisodes() {
        // Returns the list given to setVideos as it is, or null if setVideos was never called.
        return videos;
    }

    @Override
    public String getEpisodeName() {
        return title;
    }
}
