/*
 * Hosts a watch list as a tab strip over a pager whose pages are a VOD list and, unless live
 * channels are switched off, a live-channel list. initViews pads the root and finds the two views.
 * The tabs are built only when lazyLoad runs setupTabs. setupTabs fills matching fragment and
 * title lists, wraps them in a lazy page adapter and links the tab layout to the pager.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.LiveWatchListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.VodWatchListFragment;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.misadex.SystemBarUtils;
import com.misadex.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchListFragment extends LazyFragment {
    public static final String fragmentTag = WatchListFragment.class.getSimpleName() + "_TAG";

    public DsjTabLayout tabLayout;
    public FixFlashViewPager viewPager;
    public FragmentLazyStatePageAdapter pageAdapter;
    public VodWatchListFragment vodFragment;
    public LiveWatchListFragment liveFragment;

    /**
     * Titles handed to the tab layout; setupTabs appends to it and does not clear it first.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_watchlist;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // Top padding of the status-bar height keeps the tabs below the status bar.
        rootView.setPadding(0,SystemBarUtils.getStatusBarHeight(getHostActivity()),0,0);
        tabLayout = rootView.findViewById(R.id.tb_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    public final void setupTabs(){
        // Fragments and titles are added in step, so page i shows under title i.
        final List<Fragment> fragmentList = new ArrayList<>();
        final List<String> titleList = new ArrayList<>();

        vodFragment = new VodWatchListFragment();
        liveFragment = new LiveWatchListFragment();
        // Either switch leaves only the VOD tab
        if (ChannelUtils.isVodOnly() || ChannelUtils.isLiveBlocked()) {
            fragmentList.add(vodFragment);
            titleList.add(getString(R.string.tab_home));
            tabTitles.add(getString(R.string.tab_home));
        } else {
            fragmentList.add(vodFragment);
            fragmentList.add(liveFragment);
            titleList.add(getString(R.string.tab_home));
            tabTitles.add(getString(R.string.tab_home));
            titleList.add(getString(R.string.live_channel));
            tabTitles.add(getString(R.string.live_channel));
        }

        // The child fragment manager owns the pages, since they are nested inside this fragment.
        pageAdapter = new FragmentLazyStatePageAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(pageAdapter);

        // The tab layout gets the same titles as the adapter, as an array.
        tabLayout.setViewPager(viewPager,tabTitles.toArray(new String[tabTitles.size()]));
    }

    @Override
    public void lazyLoad() {
        // setupTabs uses the views that initViews found, so initViews must have run before this.
        setupTabs();
    }

}
