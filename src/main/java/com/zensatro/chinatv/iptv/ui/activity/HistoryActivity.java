/*
 * Shows watch history in tabs: a VOD history list and, unless the channel rules disable live, a
 * live history list. The lists are paged in a FixFlashViewPager under DsjTabLayout headers. The
 * edit button toggles edit mode on whichever list currentPage points to and relabels itself. The
 * page also reports its visible time: every resume stamps startTime and every pause sends a
 * page_view event with the elapsed whole seconds.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.base.FragmentLazyStatePageAdapter;
import com.zensatro.chinatv.iptv.ui.fragment.sub.LiveHistoryListFragment;
import com.zensatro.chinatv.iptv.ui.fragment.sub.VodHistoryListFragment;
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

public class HistoryActivity extends BaseNewActivity {

    public static final String TAG = HistoryActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_history;
    }

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.tv_edit)
    public TextView tvEdit;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.tb_layout)
    public DsjTabLayout tbLayout;
    @BindView(R.id.view_pager)
    public FixFlashViewPager viewPager;

    public FragmentLazyStatePageAdapter pageAdapter;
    public VodHistoryListFragment vodFragment;
    public LiveHistoryListFragment liveFragment;
    /**
     * Holds the same titles the adapter receives; it is turned into an array for the tab layout.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Index of the shown page as onPageScrolled reports it: 0 is the VOD list and 1 is the live
     * list.
     */
    public int currentPage = 0;
    /**
     * Set in initData and again on each resume. onPause measures from here, so each pause
     * reports time since the last resume.
     */
    public long startTime;
    public long endTime;

    @Override
    public void initViews() {
        setupViewPager();
        // tvEdit is not in the @OnClick list, so its listener is attached here instead.
        tvEdit.setOnClickListener(this::onEditClicked);
    }

    /**
     * The edit button switches the shown list in and out of its edit mode (select and delete),
     * with the button's label following.
     */
    private void onEditClicked(View view) {
        boolean editing;
        // In single-tab mode only page 0 exists, so currentPage stays 0 and liveFragment is never
        // toggled.
        if (currentPage == 0) {
            editing = !vodFragment.isEditing;
            vodFragment.setEditing(editing);
        } else {
            editing = !liveFragment.editing;
            liveFragment.setEditMode(editing);
        }
        // The fragments switch modes even when setEditMode leaves the label unchanged because
        // tvEdit is hidden.
        setEditMode(editing);
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
        startTime = System.currentTimeMillis();
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
        }
    }

    /**
     * Fragment的初始化
     */
    public final void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        vodFragment = new VodHistoryListFragment();
        liveFragment = new LiveHistoryListFragment();

        // Either flag gives a single VOD tab; liveFragment is still created but never added to the
        // adapter.
        if (ChannelUtils.isVodOnlyVariant() || ChannelUtils.isLiveDisabled()) {
            fragmentList.add(vodFragment);
            titles.add(getString(R.string.tab_home));
            tabTitles.add(getString(R.string.tab_home));
        } else {
            fragmentList.add(vodFragment);
            fragmentList.add(liveFragment);
            titles.add(getString(R.string.tab_home));
            tabTitles.add(getString(R.string.tab_home));
            titles.add(getString(R.string.live_channel));
            tabTitles.add(getString(R.string.live_channel));
        }

        pageAdapter = new FragmentLazyStatePageAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled" + position);
                // onPageScrolled reports the leftmost visible page. While swiping from 0 to 1,
                // currentPage stays 0 until page 1 settles; swiping back from 1 sets it to 0 at
                // once.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The tab labels come from tabTitles, in the same order as the fragments in the adapter.
        tbLayout.setViewPager(viewPager, tabTitles.toArray(new String[tabTitles.size()]));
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
        // Any exception while building or sending the event is swallowed, so tracking cannot
        // interrupt onPause.
        try {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("page_name", getString(R.string.play_history));
            // Worked example: 2,500 ms becomes 2.5 seconds and is rounded up to 3, while a pause
            // in the same millisecond as the resume reports 0.
            eventParams.put("duration", (int) Math.ceil((endTime - startTime) / 1000.0f));
            EventTracker.trackEvent("page_view", eventParams);
        } catch (Exception e) {
        }

    }

    public static String getTag() {
        return TAG;
    }

    public void setEditMode(boolean isEditModel) {

        // The label is left alone when the button is missing or not VISIBLE.
        if (tvEdit == null || tvEdit.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isEditModel) {
            // While editing, the button offers cancel; otherwise it offers edit.
            tvEdit.setText(getString(R.string.cancel));
        } else {
            tvEdit.setText(getString(R.string.edit));
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityStatsTracker.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityStatsTracker.onStop(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code reaches CoreExtKt.installApkOnActivityResult only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CoreExtKt.installApkOnActivityResult(this, requestCode);
        }
    }

}
