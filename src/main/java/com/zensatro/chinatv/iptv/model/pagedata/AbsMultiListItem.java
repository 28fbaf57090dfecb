package com.zensatro.chinatv.iptv.model.pagedata;

import java.io.Serializable;

/**
 * An item of a list with several row kinds: its view type picks the row.
 */
public abstract class AbsMultiListItem implements Serializable {
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
