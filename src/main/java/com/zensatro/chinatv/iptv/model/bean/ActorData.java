package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The actors of a title.
 */
public class ActorData {
    private List<Actor> actors;

    public List<Actor> getActors() {
        return actors;
    }
}
