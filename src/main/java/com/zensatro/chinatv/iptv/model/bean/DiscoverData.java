package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A page of the filtered catalogue and the number of all hits.
 */
public class DiscoverData implements java.io.Serializable {
    private List<Card> list;
    private int total;

    public List<Card> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
