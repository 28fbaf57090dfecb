/*
 * Process-wide holder for the home screen's tab data and VOD page data, created lazily by
 * getInstance using a double-checked lock on the class.
 */
package com.misadex;

import com.zensatro.chinatv.iptv.model.bean.TabData;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;

public class HomeDataHolder {

    public static HomeDataHolder instance;

    public static HomeDataHolder getInstance() {
        if (instance == null) {
            synchronized (HomeDataHolder.class) {
                if (instance == null) {
                    instance = new HomeDataHolder();
                }
            }
        }
        return instance;
    }

    public static HomeDataHolder peekInstance() {
        // Returns null until getInstance has created the holder, so callers can read it without
        // creating it.
        return instance;
    }

    public TabData tabData;
    public VodPageData vodPageData;

    public TabData getTabData() {
        return tabData;
    }

    public void setTabData(TabData tabData) {
        this.tabData = tabData;
    }

    public VodPageData getVodPageData() {
        return vodPageData;
    }

    public void setVodPageData(VodPageData vodPageData) {
        this.vodPageData = vodPageData;
    }


}
