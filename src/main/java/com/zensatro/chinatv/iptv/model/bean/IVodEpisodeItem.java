package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A group of episodes in the full-screen episode list.
 */
public interface IVodEpisodeItem {
    List<VodInfoData.VideoEpisode> getAllEpisodes();

    String getEpisodeName();
}
