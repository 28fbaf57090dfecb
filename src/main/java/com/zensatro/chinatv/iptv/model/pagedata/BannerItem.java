package com.zensatro.chinatv.iptv.model.pagedata;

import java.util.List;

/**
 * The banner row of a home tab: its pages and the tab it belongs to.
 */
public class BannerItem extends AbsMultiListItem {
    private String tabName;
    private List<BannerInfo> bannerInfoList;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public List<BannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    public void setBannerInfoList(List<BannerInfo> bannerInfoList) {
        this.bannerInfoList = bannerInfoList;
    }
}
