/*
 * Hosts search results as tabbed pages in a pager, built on the first lazy load. The tabs are all,
 * on-demand and live; the live tab is dropped when either channel restriction applies. search does
 * not call the tabs directly: it stores the keyword and posts a Keyword event on the event bus.
 * This fragment is registered on the bus only between onStart and onStop.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchLiveListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchVodListFragment;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.misadex.ChannelUtils;
import com.misadex.EventBusUtils;
import com.misadex.Keyword;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends LazyFragment {


    @BindView(R.id.tb_layout)
    public DsjTabLayout tbLayout;
    @BindView(R.id.viewPager)
    public FixFlashViewPager viewPager;

    /**
     * Created fresh on every setupViewPager call; liveFragment is created even when the restricted
     * layout leaves it out of the pager.
     */
    public SearchVodListFragment vodFragment;
    public SearchLiveListFragment liveFragment;
    public SearchListFragment allFragment;

    public FragmentLazyStatePageAdapter pagerAdapter;

    /**
     * Titles handed to the tab layout, filled in the same order as the fragments.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public String keyword = "";

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    public void lazyLoad() {
        setupViewPager();
    }

    public final void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        allFragment = new SearchListFragment();
        vodFragment = new SearchVodListFragment();
        liveFragment = new SearchLiveListFragment();
        // Both restriction checks must be false for the live tab to appear, at index 2; indexes 0
        // and 1 are all and on-demand in both branches.
        if ((!ChannelUtils.isRestricted() && !ChannelUtils.isVipRestricted())) {
            fragments.add(allFragment);
            fragments.add(vodFragment);
            fragments.add(liveFragment);
            tabTitles.add(getString(R.string.all));
            titles.add(getString(R.string.all));
            tabTitles.add(getString(R.string.tab_home));
            titles.add(getString(R.string.tab_home));
            tabTitles.add(getString(R.string.live));
            titles.add(getString(R.string.live));
        } else {
            fragments.add(allFragment);
            fragments.add(vodFragment);
            tabTitles.add(getString(R.string.all));
            titles.add(getString(R.string.all));
            tabTitles.add(getString(R.string.tab_home));
            titles.add(getString(R.string.tab_home));
        }
        // Using the child fragment manager ties the pages to this fragment's lifecycle.
        pagerAdapter = new FragmentLazyStatePageAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The tab layout gets the pager plus the titles in page order, so tab i selects page i.
        tbLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
    }

    /**
     * 搜索
     *
     * @param keyword 搜索关键词
     */
    public void search(String keyword) {
        this.keyword = keyword;
        // Only subscribers currently registered receive the event; the stored keyword stays
        // available afterwards.
        EventBusUtils.post(new Keyword(keyword));
    }

    public static final String TAG = SearchResultFragment.class.getSimpleName() + "_TAG";


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }
}
