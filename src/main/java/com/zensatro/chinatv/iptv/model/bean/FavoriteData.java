/*
 * Wraps one page of favourites as a list of FavoriteVideoData; it can only be read, and nothing
 * here fills it.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;

/**
 * A page of the user's favourites.
 */
public class FavoriteData implements java.io.Serializable {
    private List<FavoriteVideoData> list;

    public List<FavoriteVideoData> getList() {
        return list;
    }
}
