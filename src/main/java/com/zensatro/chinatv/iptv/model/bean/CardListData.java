package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A page of the titles with a label.
 */
public class CardListData implements java.io.Serializable {
    private List<Card> list;
    private List<Card> actorCollections;

    public List<Card> getList() {
        return list;
    }

    public List<Card> getActorCollections() {
        return actorCollections;
    }
}
