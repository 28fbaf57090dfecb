package com.zensatro.chinatv.iptv.model.pagedata;

import java.util.List;

/**
 * The "recently watched" row of the first home tab (view type 12).
 */
public class RecentVodSectionItem extends AbsMultiListItem {
    public static final int VIEW_TYPE = 12;
    private List<WatchHistory> list;

    public RecentVodSectionItem() {
        setViewType(VIEW_TYPE);
    }

    public List<WatchHistory> getList() {
        return list;
    }

    public void setList(List<WatchHistory> list) {
        this.list = list;
    }
}
