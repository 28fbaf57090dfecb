/*
 * Groups two match lists, hot and live, as a serializable bean. Its getters return null, not an
 * empty list, when a list was never set.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;
import java.util.List;

public class HotMatchData implements Serializable {

    private List<Match> hotMatchList;

    private List<Match> liveMatchList;

    public List<Match> getHotMatchList() {
        return hotMatchList;
    }

    public void setHotMatchList(List<Match> hotMatchList) {
        this.hotMatchList = hotMatchList;
    }

    public List<Match> getLiveMatchList() {
        return liveMatchList;
    }

    public void setLiveMatchList(List<Match> liveMatchList) {
        this.liveMatchList = liveMatchList;
    }
}
