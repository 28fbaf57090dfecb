/*
 * Serializable holder whose getter returns the stored card list itself, not a copy.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * All titles of an actor.
 */
public class AlbumData implements java.io.Serializable {
    private List<Card> actorCollections;

    public List<Card> getActorCollections() {
        return actorCollections;
    }
}
