package com.zensatro.chinatv.iptv.widget;

/**
 * Told when a tab of a {@link DsjTabLayout} is tapped: a new tab, or the one already selected.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
