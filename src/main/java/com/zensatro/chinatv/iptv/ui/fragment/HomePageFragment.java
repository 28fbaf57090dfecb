/*
 * Builds the home screen: a header with logo, a search box that only opens search, and a scan
 * button if present, above a tab strip bound to a view pager. When lazy loading runs, the screen
 * takes one of two paths. If the shared ad state reports an ad as shown, it hides the content and
 * tabs and shows a single promo image. Otherwise it builds the tabs from cached home data or from
 * a network fetch. setupTabs puts the new-releases page first and one list page per server tab
 * after it, and titleList is kept in the same order. Timestamps taken on resume, on show and on
 * pause give a page-view duration event.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.model.bean.TabData;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.ScanQrActivity;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.fragment.sub.HomeListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.NewReleasesFragment;
import com.zensatro.chinatv.iptv.util.Logger;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.zensatro.chinatv.iptv.widget.OnTabSelectListener;
import com.zensatro.chinatv.iptv.widget.SearchInputView;
import com.misadex.ImageLoader2;
import com.misadex.SystemBarUtils;
import com.misadex.AdState;
import com.misadex.ActivityNavigator;
import com.misadex.HomeDataHolder;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;
import com.misadex.TabFragmentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends LazyFragment {
    public ImageView logoView;
    public SearchInputView searchInputView;
    public DsjTabLayout tabLayout;
    public LinearLayout headerLayout;
    public FrameLayout contentLayout;
    public FixFlashViewPager viewPager;
    public ImageView hideImageView;
    public ConstraintLayout hideLayout;
    public FragmentLazyStatePageAdapter pagerAdapter;
    /**
     * Tab titles in pager order, so index i names pager page i. Tab-click tracking reads names
     * from it by position, and an empty list means no tabs have been built yet.
     */
    public ArrayList<String> titleList = new ArrayList<>();
    /**
     * Stays 0 until the runnable posted in initViews runs after the header's first layout pass.
     */
    public int headerHeight;

    /**
     * Start of the current visible period. onPause subtracts it from pauseTime to get the viewing
     * duration.
     */
    public long pageStartTime;


    public static final String TAG = HomePageFragment.class.getSimpleName();
    public long pauseTime;


    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        pageStartTime = System.currentTimeMillis();

        logoView = rootView.findViewById(R.id.iv_logo);
        searchInputView = rootView.findViewById(R.id.search_input_view);
        tabLayout = rootView.findViewById(R.id.tb_layout);
        tabLayout.setTabWidth(0);
        tabLayout.setTabPadding(14);
        tabLayout.setTextSelectColor(0xffe8f1fc);
        tabLayout.setTextUnselectColor(0xffc5d4e8);
        tabLayout.setIndicatorColor(0xff4c9fff);
        tabLayout.setIndicatorHeight(2);
        // 初始化头部布局
        headerLayout = rootView.findViewById(R.id.home_header);
        // 设置主体布局
        contentLayout = rootView.findViewById(R.id.fl_content);
        viewPager = rootView.findViewById(R.id.home_fm_view_pager);
        hideImageView = rootView.findViewById(R.id.iv_hide);
        hideLayout = rootView.findViewById(R.id.cl_hide);

        // 事件
        searchInputView.setOnlyShow(true);
        searchInputView.setOnClickListener(this::onSearchClick);

        // 扫一扫
        View btnScan = rootView.findViewById(R.id.iv_home_scan);
        // findViewById returns null when the layout has no view with that id, so the click
        // listener is attached only when the scan button exists.
        if (btnScan  != null) {
            btnScan.setClickable(true);
            btnScan.setOnClickListener(this::onScanClick);
        }

        float density = getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels, rounding to nearest. With density 2.75 this is 55 + 0.5 =
        // 55.5, which the cast truncates to 55.
        int per = (int) (20 * density + 0.5f);

        // Top padding equals the status bar height, so the header content starts below the system
        // bar.
        headerLayout.setPadding(per, SystemBarUtils.getStatusBarHeight(getHostActivity()), per, 0);

        // getHeight returns 0 before layout, so the read is posted to run after the view has been
        // measured and laid out.
        headerLayout.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerLayout.getHeight();
                Log.d(TAG, "run: headerHeight = " + headerHeight);
            }
        });

        // tab 切换
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    Map<String, Object> tabData = new HashMap<>();
                    // A position with no title throws here. The catch keeps a tracking failure
                    // from interrupting tab switching.
                    String tabName = titleList.get(position);
                    tabData.put("tab_name", tabName);
                    EventTracker.trackEvent("vodtab_click", tabData);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }
    private void onSearchClick(View view) {
        // Navigation runs before tracking, so a tracking exception cannot stop the search screen
        // from opening.
        ActivityNavigator.startActivity(getHostActivity(), SearchActivity.class);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("search_position", "影视");
            EventTracker.trackEvent("searchbox_click", params);
        } catch (Exception ignored) {
        }
    }

    private void onScanClick(View v) {
        // getContext is null once the fragment is detached, so a late click does nothing.
        if (getContext() != null) {
            ScanQrActivity.launch(getContext());
        }
    }

    /**
     * Rebuilds the whole pager on each call and clears titleList first. Server tab i ends up at
     * pager index i + 1, because the new-releases page takes index 0, while its "position"
     * argument stays i.
     */
    public final void setupTabs(List<TabData.Tabs> tabList) {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titleList.clear();

        // 新上运快 Fragment
        NewReleasesFragment newReleasesFragment = (NewReleasesFragment) TabFragmentFactory.create(NewReleasesFragment.class.getSimpleName());
        fragmentList.add(newReleasesFragment);
        String newReleasesTitle = getString(R.string.new_releases_express);

        titles.add(newReleasesTitle);
        titleList.add(newReleasesTitle);

        // HomeList Fragments
        for (int i = 0; i < tabList.size(); i++) {
            TabData.Tabs homeTab = tabList.get(i);
            HomeListFragment homeListFragment = (HomeListFragment) TabFragmentFactory.create(HomeListFragment.class.getSimpleName());
            Bundle bundle = new Bundle();
            bundle.putString("pageId", String.valueOf(homeTab.getId()));
            bundle.putString("tabName", homeTab.getName());
            bundle.putInt("position", i);
            homeListFragment.setArguments(bundle);
            // The page key and the "pageId" argument carry the same id string.
            homeListFragment.setPageKey(String.valueOf(homeTab.getId()));
            fragmentList.add(homeListFragment);
            titles.add(homeTab.getName());
            titleList.add(homeTab.getName());
        }

        // ViewPager 适配
        pagerAdapter = new FragmentLazyStatePageAdapter(getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, titleList.toArray(new String[0]));
        tabLayout.setTextBold(1);

        // 设置当前选项卡
        int c = 0;
        for (int i = 0; i < titles.size(); i++) {
            if (!TextUtils.equals(titles.get(i), newReleasesTitle)) {
                c = i;
                break;
            }
        }
        tabLayout.setCurrentTab(c);
    }

    @Override
    public void lazyLoad() {
        applyHeaderStyle(Color.parseColor("#1c1c1c"));

        // 显示下载广告
        if (AdState.getInstance().adShown) {
            ViewUtils.hideViews(contentLayout,tabLayout);
            ModuleBean itemModule = AdState.getInstance().fallbackModule;
            // The promo is set up only when the fallback module exists and has a picture URL.
            // Otherwise nothing takes the place of the hidden content.
            if (itemModule != null && !TextUtils.isEmpty(itemModule.getMobilePic())) {
                ImageLoader2.loadImage(hideImageView, itemModule.getMobilePic(), true);
                if (hideLayout != null){
                    hideLayout.setVisibility(View.VISIBLE);
                    // 拉起应用按钮
                    hideLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger.logDebug("-----111");
                            // The instanceof check guards the cast. If the host is missing or is
                            // not a HomeActivity, the tap does nothing.
                            if (getHideLayoutActivity() instanceof HomeActivity) {
                                HomeActivity homeActivity = (HomeActivity) getHideLayoutActivityCheck();
                                homeActivity.openJumpUrl(itemModule.getPackageName(), itemModule.getDownloadUrl(), itemModule.getLaunchUrl());
                            }
                        }
                    });
                    // 拉起应用按钮
                    hideImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the image opens the same package, download URL and launch
                            // URL as tapping the surrounding layout.
                            if (getHideImageActivity() instanceof HomeActivity) {
                                HomeActivity homeActivity = (HomeActivity) getHideImageActivityCheck();
                                homeActivity.openJumpUrl(itemModule.getPackageName(), itemModule.getDownloadUrl(), itemModule.getLaunchUrl());
                            }
                        }
                    });
                }
            }
        } else {
            loadTabData();
        }

    }

    public final void loadTabData() {
        // Cached tabs are used only when every link in the chain is non-null and the list is
        // non-empty. An empty cached list falls through to a fetch.
        if (HomeDataHolder.peekInstance() != null && HomeDataHolder.peekInstance().getTabData() != null && HomeDataHolder.peekInstance().getTabData().getTabs() != null && !HomeDataHolder.peekInstance().getTabData().getTabs().isEmpty()) {
            setupTabs(HomeDataHolder.peekInstance().getTabData().getTabs());
        } else {
            // The fetch is asynchronous, so the pager and titleList stay empty until one of the
            // callbacks runs.
            DataSourceRouter.getInstance().fetchTabData(new JsonResultCallback<TabData>() {
                @Override
                public void onSuccess(TabData tabData) {
                    hideLoading();
                    List<TabData.Tabs> tabDataTabs = tabData.getTabs();
                    // A null or empty tab list leaves the pager without an adapter and titleList
                    // empty. onHiddenChanged then tries again the next time the page is shown.
                    if ((tabDataTabs != null && !tabDataTabs.isEmpty())) {
                        setupTabs(tabDataTabs);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // A failure only hides the loading state. The retry comes from
                    // onHiddenChanged, because titleList stays empty.
                    hideLoading();
                }

            });
        }
    }

    public final void applyHeaderStyle(int bgColor) {
        // The header background comes from a colour resource.
        headerLayout.setBackgroundColor(getResources().getColor(R.color.cinema_bg));
        // 顶部搜索框
        searchInputView.setBackground(R.drawable.bg_cinema_search);
        // 搜索框
        searchInputView.setIcon(R.mipmap.search_white);
        searchInputView.setTextColor(getResources().getColor(R.color.cinema_ink), 0xffd6e2f0);

        // Sets the tab text colours again to the same values initViews uses.
        tabLayout.setTextSelectColor(0xffe8f1fc);
        tabLayout.setTextUnselectColor(0xffc5d4e8);
    }

    private ArrayList<String> getTitleList() {
        return titleList;
    }

    /**
     * 重刷所有页面
     */
    public void refreshHomeLists() {
        // pagerAdapter is null until setupTabs has run, so a refresh before the tabs exist does
        // nothing.
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getItem(i);
            // Only home list pages are refreshed; the new-releases page is left as is. A page whose
            // view is not made yet loads when it is first shown.
            if (fragment instanceof HomeListFragment && fragment.getView() != null) {
                ((HomeListFragment) fragment).refreshData();
            }
        }
    }

    /** 返回当前顶部栏的 View 引用 */
    public LinearLayout getHeaderLayoutView() {
        return headerLayout;
    }

    /**
     * All four helpers return the host activity. The click handlers call one to test the type and
     * its partner to cast.
     */
    private FragmentActivity getHideLayoutActivity() {
        return getHostActivity();
    }

    private FragmentActivity getHideLayoutActivityCheck() {
        return getHostActivity();
    }

    private FragmentActivity getHideImageActivity() {
        return getHostActivity();
    }

    private FragmentActivity getHideImageActivityCheck() {
        return getHostActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page again with no tabs built repeats the load, covering an earlier empty or
        // failed fetch.
        if (!hidden && getTitleList().isEmpty()) {
            loadTabData();
        }

        if (!hidden) {
            pageStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer, so time spent paused is not counted in the next duration.
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 统计页面浏览消息 start
        pauseTime = System.currentTimeMillis();
        // Zero or negative intervals produce no page-view event.
        if (pauseTime - pageStartTime > 0) {
            Map<String, Object> header = new HashMap<>();
            header.put("page_name", "影视");
            // Rounds up to whole seconds, e.g. 1200 ms becomes 2 and 3000 ms stays 3.
            // pageStartTime is reset in initViews, on resume and whenever the page is shown again.
            header.put("duration", (int) Math.ceil((pauseTime - pageStartTime) / 1000f));
            EventTracker.trackEvent("page_view", header);
        }
        // 统计页面浏览消息 end
    }
}
