/*
 * Represents an ad row in the home list. Two factory methods build it: each fixes the view type to
 * streamer or topic, attaches the creative, and sets a fixed from label naming the source of the
 * ad.
 */
package com.zensatro.chinatv.iptv.model.pagedata;

import com.zensatro.chinatv.iptv.model.bean.AdCreative;

import java.io.Serializable;

public class HomeAdItem extends AbsMultiListItem implements Serializable {
    /**
     * These view type numbers must stay distinct from those of other rows sharing the adapter,
     * such as the banner item's 15.
     */
    public static final int VIEW_TYPE_STREAMER = 13;
    public static final int VIEW_TYPE_TOPIC = 14;

    private static final long serialVersionUID = 1L;
    private AdCreative creative;
    private String from;

    public static HomeAdItem streamer(AdCreative creative) {
        final HomeAdItem ad = new HomeAdItem();
        ad.setViewType(VIEW_TYPE_STREAMER);
        ad.creative = creative;
        // Each factory has its own fixed label, and getFrom returns it unchanged. Anything keyed
        // on the label must match these exact strings.
        ad.from = "横幅广告";
        return ad;
    }

    public static HomeAdItem topic(AdCreative creative) {
        final HomeAdItem ad = new HomeAdItem();
        ad.setViewType(VIEW_TYPE_TOPIC);
        ad.creative = creative;
        ad.from = "专题广告";
        return ad;
    }

    public AdCreative getCreative() {
        return creative;
    }

    public String getFrom() {
        return from;
    }
}
