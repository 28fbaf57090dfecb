/*
 * Marks a banner row in the home list that carries no data; its constructor fixes the view type to
 * 15.
 */
package com.zensatro.chinatv.iptv.model.pagedata;

public class HomeBazyBannerItem extends AbsMultiListItem {
    public static final int VIEW_TYPE = 15;

    private static final long serialVersionUID = 1L;

    public HomeBazyBannerItem() {
        setViewType(VIEW_TYPE);
    }

}
