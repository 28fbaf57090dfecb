/*
 * Wraps one watch history entry as a row for a sectioned multi-type list adapter. The row is
 * tagged as a section title or a content row by the item type given at construction.
 */
package com.zensatro.chinatv.iptv.model.pagedata;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.misadex.ItemTypeEntity;

public class HistoryMultipleItem extends SectionMultiEntity<WatchHistory> implements ItemTypeEntity {

    /**
     * These two codes only need to differ from each other and from any other view types in the
     * same adapter. getItemType returns whichever one was passed in.
     */
    public static final int TYPE_TITLE = 123;
    public static final int TYPE_CONTENT = 321;

    private WatchHistory watchHistory;
    private int itemType;

    public HistoryMultipleItem(int itemType, WatchHistory watchHistory) {
        // The entry goes to the superclass and is also kept here. setWatchHistory later replaces
        // only the local field, not the value held by the superclass.
        super(watchHistory);
        this.watchHistory = watchHistory;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public WatchHistory getWatchHistory() {
        return watchHistory;
    }

    public void setWatchHistory(WatchHistory watchHistory) {
        this.watchHistory = watchHistory;
    }
}
