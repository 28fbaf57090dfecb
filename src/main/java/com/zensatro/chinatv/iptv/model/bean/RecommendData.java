package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * Titles recommended for one or more titles.
 */
public class RecommendData implements java.io.Serializable {
    private List<Card> card;

    public List<Card> getCard() {
        return card;
    }
}
