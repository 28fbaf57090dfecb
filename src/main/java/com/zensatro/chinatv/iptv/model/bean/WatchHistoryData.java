package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;

/**
 * A page of the user's watch records.
 */
public class WatchHistoryData implements java.io.Serializable {
    private List<WatchHistory> records;

    public List<WatchHistory> getRecords() {
        return records;
    }
}
