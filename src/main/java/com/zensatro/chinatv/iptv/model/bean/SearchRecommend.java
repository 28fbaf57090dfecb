package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * Suggested titles and channels for the search page.
 */
public class SearchRecommend implements java.io.Serializable {
    private List<Card> data;

    public List<Card> getData() {
        return data;
    }
}
