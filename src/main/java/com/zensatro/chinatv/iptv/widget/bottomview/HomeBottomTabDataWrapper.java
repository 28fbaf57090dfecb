/*
 * Pairs a tab's configured data with its icon sizes and drawables; HomeBottomTabView reads both to
 * build an item.
 */
package com.zensatro.chinatv.iptv.widget.bottomview;

/**
 * An entry of home_tab_data.json: the tab and its icons.
 */
public class HomeBottomTabDataWrapper {
    private HomeBottomTabData homeTabData;
    /**
     * May be null; the item then gets a wrap-size icon slot and no image.
     */
    private DrawableWrapper drawableWrapper;

    public HomeBottomTabData getHomeTabData() {
        return homeTabData;
    }

    public void setHomeTabData(HomeBottomTabData homeTabData) {
        this.homeTabData = homeTabData;
    }

    public DrawableWrapper getDrawableWrapper() {
        return drawableWrapper;
    }

    public void setDrawableWrapper(DrawableWrapper drawableWrapper) {
        this.drawableWrapper = drawableWrapper;
    }
}
