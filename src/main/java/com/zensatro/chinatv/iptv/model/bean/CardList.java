/*
 * A read-only row of cards; as an AbsMultiListItem it can be held wherever that base type is
 * expected.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;

import java.util.List;

/**
 * A named row of title cards.
 */
public class CardList extends AbsMultiListItem {
    private String name;
    private List<Card> cards;

    public String getName() {
        return name;
    }

    public List<Card> getCards() {
        return cards;
    }
}
