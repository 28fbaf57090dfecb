/*
 * Pairs a player-SDK ViewType with its label for one picture size choice. Both are fixed at
 * construction.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.telneria.playersdk.api.ViewType;

/**
 * A picture size choice and its label.
 */
public class ViewTypeData {
    private ViewType type;
    private String name;

    public ViewTypeData(ViewType type, String name) {
        this.type = type;
        this.name = name;
    }

    public ViewType getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
