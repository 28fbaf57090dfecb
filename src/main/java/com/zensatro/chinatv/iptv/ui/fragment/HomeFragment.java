/*
 * Hosts the home screen: a header with a logo and a show-only search box, above a tab strip and a
 * view pager of card-list pages. initViews finds the views and wires the search and scan taps.
 * lazyLoad then requests the tab list, builds one page per tab through setupTabs when the list is
 * non-empty, and applies the header theme. The loading and error states come from LazyFragment's
 * showLoading, hideLoading and showError around that request. setupTabs and applyTheme write to
 * views found in initViews, so initViews must have run first.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.HomeTabData;
import com.zensatro.chinatv.iptv.ui.activity.ScanQrActivity;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.fragment.sub.HomeCardListFragment;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.zensatro.chinatv.iptv.widget.SearchInputView;
import com.misadex.SystemBarUtils;
import com.misadex.ChannelUtils;
import com.misadex.ColorHelper;
import com.misadex.ActivityNavigator;
import com.misadex.JsonResultCallback;
import com.misadex.TabFragmentFactory;
import com.misadex.DataSourceRouter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends LazyFragment {

    public static final String TAG = HomeFragment.class.getSimpleName();
    public ImageView logoView;

    public LinearLayout headerLayout;

    public SearchInputView searchInputView;

    public DsjTabLayout tabLayout;

    public FixFlashViewPager viewPager;

    public FragmentLazyStatePageAdapter pagerAdapter;

    /**
     * Holds the tab names from the latest setupTabs call, in tab order.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        logoView = rootView.findViewById(R.id.iv_logo);
        searchInputView = rootView.findViewById(R.id.search_input_view);
        tabLayout = rootView.findViewById(R.id.tb_layout);
        headerLayout = rootView.findViewById(R.id.home_header);
        viewPager = rootView.findViewById(R.id.home_fm_view_pager);

        // The box is set show-only, and its click opens SearchActivity, so searching happens on
        // that screen.
        searchInputView.setOnlyShow(true);
        searchInputView.setOnClickListener(this::openSearch);

        View ivHomeScan = rootView.findViewById(R.id.iv_home_scan);
        // The scan button is optional here. If the layout has no iv_home_scan, no scan action is
        // wired.
        if (ivHomeScan != null) {
            ivHomeScan.setOnClickListener(this::openScan);
        }
        // Side padding is 20 dp converted to pixels and rounded by adding 0.5 before truncation.
        // For example, density 2.75 gives 55.5, which becomes 55 px. Top padding equals the status
        // bar height, so the header content starts below the status bar.
        headerLayout.setPadding((int) (getResources().getDisplayMetrics().density * 20f + 0.5f),
                SystemBarUtils.getStatusBarHeight(getHostActivity()),
                (int) (getResources().getDisplayMetrics().density * 20f + 0.5f), 0);
    }

    private void openSearch(View v) {
        ActivityNavigator.startActivity(getHostActivity(), SearchActivity.class);
    }

    private void openScan(View v) {
        // getContext returns null once the fragment is detached, and the launch is skipped in that
        // case.
        if (getContext() != null) {
            ScanQrActivity.launch(getContext());
        }
    }

    public final void setupTabs(List<HomeTabData.HomeTab> tabList) {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        tabTitles.clear();
        for (HomeTabData.HomeTab homeTab : tabList) {
            // The factory is keyed by the class's simple name, and its result is cast to
            // HomeCardListFragment. Each tab gets a new page whose arguments carry the whole
            // HomeTab under key_home_card_params and whose page key is the tab's page id.
            HomeCardListFragment fragment = (HomeCardListFragment) TabFragmentFactory.create(HomeCardListFragment.class.getSimpleName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_home_card_params", homeTab);
            fragment.setArguments(bundle);
            fragment.setPageKey(homeTab.getPageId());
            fragmentList.add(fragment);
            titles.add(homeTab.getName());
            // tabTitles is a field that is cleared and refilled on each call. The tab strip reads it, while
            // the adapter uses this call's titles.
            tabTitles.add(homeTab.getName());
        }

        // A new adapter replaces any earlier one, so calling setupTabs again rebuilds every page
        // from the new list.
        pagerAdapter = new FragmentLazyStatePageAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[tabTitles.size()]));
        tabLayout.setTextBold(1);
        // Selects the first tab after binding. lazyLoad only calls this method with a non-empty
        // list, so index 0 exists there.
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void lazyLoad() {
        showLoading();
        DataSourceRouter.getInstance().fetchHomeTabs(new JsonResultCallback<HomeTabData>() {

            @Override
            public void onSuccess(HomeTabData data) {
                hideLoading();
                List<HomeTabData.HomeTab> homeTabs = data.getData();
                // A null or empty tab list still hides the loader, but it builds no pages and
                // shows no error, so the pager stays as it was.
                if (homeTabs != null && !homeTabs.isEmpty()) {
                    setupTabs(homeTabs);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                hideLoading();
                TelneRiaLogger.debug(TAG, "errCode: " + errCode + ", errMsg: " + errMsg);
                showError();
            }
        });

        // Runs right after the request is issued, whatever the request's outcome, with a fixed
        // dark header color.
        applyTheme(Color.parseColor("#1c1c1c"));
    }

    /**
     * 根据背景主色调切换文字颜色
     */
    public final void applyTheme(int themeColor) {
        int hintColor; //查找框输入前提示色
        int dsjNormalTitle; //tab
        int dsjSelectTitle; //tab
        int logoIcon;
        int searchBc;
        int searchIcon;
        // The luminance of themeColor chooses the branch. Each branch sets the hint, tab, logo and
        // search resources used below.
        if (ColorHelper.isDarkColor(ColorHelper.getLuminance(themeColor))) {
            hintColor = getResources().getColor(R.color.white_60);
            dsjNormalTitle = getResources().getColor(R.color.white_80);
            dsjSelectTitle = getResources().getColor(R.color.color_FF8032);
            logoIcon = R.mipmap.ic_logo;
            searchBc = R.drawable.shape_solid_white20_radius40;
            searchIcon = R.mipmap.search_white;
        } else {
            hintColor = getResources().getColor(R.color.white_60);
            dsjNormalTitle = getResources().getColor(R.color.white_80);
            dsjSelectTitle = getResources().getColor(R.color.color_FF8032);
            logoIcon = R.mipmap.ic_logo;
            searchBc = R.drawable.shape_solid_white20_radius40;
            searchIcon = R.mipmap.search_white;
        }


        //顶部栏
        headerLayout.setBackgroundColor(themeColor);
        //logo
        if (ChannelUtils.shouldHideLogo()) {
            logoView.setVisibility(View.GONE);
        } else {
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageResource(logoIcon);
        }
        // 点击查找框
        searchInputView.setBackground(searchBc);
        searchInputView.setIcon(searchIcon);
        // The selected-tab color is also used for the search text, and hintColor colors the prompt
        // shown before input.
        searchInputView.setTextColor(dsjSelectTitle, hintColor);
        //顶部滑动TAB
        tabLayout.setTextSelectColor(dsjSelectTitle);
        tabLayout.setTextUnselectColor(dsjNormalTitle);
    }
}
