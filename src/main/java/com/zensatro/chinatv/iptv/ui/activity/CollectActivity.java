/*
 * Shows the favourites screen as a tab bar over a view pager. In limited or lite channel mode the
 * pager holds only the VOD watch list; otherwise it holds the VOD list and then the live list.
 * Time between onResume and onPause is reported as a page_view event. onStart and onStop are
 * forwarded to ActivityStatsTracker. On API 26 and above, activity results are handed to the
 * APK-install helper.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.ui.fragment.sub.LiveWatchListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.VodWatchListFragment;
import com.zensatro.chinatv.iptv.util.CoreExtKt;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.misadex.ChannelUtils;
import com.misadex.StatusBarUtils;
import com.misadex.ActivityStatsTracker;
import com.misadex.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏夹
 */
public class CollectActivity extends BaseNewActivity {

    /**
     * These fields are public and unannotated at runtime because CollectActivity_ViewBinding
     * assigns them directly.
     */
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.tb_layout)
    public DsjTabLayout tbLayout;
    @BindView(R.id.view_pager)
    public FixFlashViewPager viewPager;

    public FragmentLazyStatePageAdapter pagerAdapter;
    /**
     * This list is appended to and is never cleared, while titles in setupViewPager is a local
     * list; both receive the same strings in the same order.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    public long startTime;
    public long endTime;
    /**
     * Both fragments are created on every setup, but liveFragment is placed in the pager only when
     * neither limited nor lite mode is active.
     */
    public VodWatchListFragment vodFragment;
    public LiveWatchListFragment liveFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void initViews() {
        setupViewPager();
    }

    @Override
    public void initData() {
        // startTime is set here and again in onResume, so each onPause measures only the current visit.
        startTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
    }

    public final void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        vodFragment = new VodWatchListFragment();
        liveFragment = new LiveWatchListFragment();

        // Fragments and titles are added in step, so title i labels page i. In normal mode page 0
        // is VOD under tab_home and page 1 is live under live_channel.
        if (ChannelUtils.isLimitedMode() || ChannelUtils.isLiteMode()){
            fragmentList.add(vodFragment);
            titles.add(getString(R.string.tab_home));
            tabTitles.add(getString(R.string.tab_home));
        }else {
            fragmentList.add(vodFragment);
            fragmentList.add(liveFragment);
            titles.add(getString(R.string.tab_home));
            tabTitles.add(getString(R.string.tab_home));
            titles.add(getString(R.string.live_channel));
            tabTitles.add(getString(R.string.live_channel));
        }

        pagerAdapter = new FragmentLazyStatePageAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(pagerAdapter);

        // The tab layout takes the pager and a String array copied from tabTitles, so there is one
        // tab per page.
        tbLayout.setViewPager(viewPager, tabTitles.toArray(new String[tabTitles.size()]));
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        // back is the only id this method handles; any other view that reaches it does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop are forwarded as a pair, each after the matching super call.
        ActivityStatsTracker.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityStatsTracker.onStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", getString(R.string.personal_center));
            // Milliseconds are divided as a float and rounded up, so any part of a second counts
            // as a whole one. For example, 2500 ms gives 2.5 and then 3, and 0 ms gives 0.
            params.put("duration", (int)Math.ceil((endTime-startTime)/1000f));
            EventTracker.trackEvent("page_view", params);
        } catch (Exception e) {
            // 统计失败不影响正常功能
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper receives only the request code; resultCode and data are not passed on.
        if (Build.VERSION.SDK_INT >= 26) {
            CoreExtKt.installApkOnActivityResult(this, requestCode);
        }
    }
    
}
