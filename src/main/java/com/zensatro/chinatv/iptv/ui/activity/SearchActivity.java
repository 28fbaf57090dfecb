/*
 * Hosts a search screen with an input widget on top and two fragments, history and results, that
 * share one container; only one of the two is shown at a time. initData finds the views, wires the
 * input listener and adds both fragments. A search shows the results and hides the history, and
 * clearing the input refreshes the history and swaps back. Page time runs from initData or the
 * last resume to each pause and is sent as a page_view event, while searches typed by the user or
 * picked from history send search_click events.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseFragment;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.ui.fragment.SearchHistoryFragment;
import com.zensatro.chinatv.iptv.ui.fragment.SearchResultFragment;
import com.zensatro.chinatv.iptv.util.CoreExtKt;
import com.zensatro.chinatv.iptv.widget.SearchInputView;
import com.misadex.EventBusUtils;
import com.misadex.EventTracker;
import com.misadex.FragmentSwitcher;
import com.misadex.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseNewActivity {

    /**
     * Set in initData and again in every onResume; onPause subtracts it from pauseTime.
     */
    public long startTime;
    public ImageView back;
    public SearchInputView searchInputView;
    public LinearLayout topView;
    public long pauseTime;

    /**
     * Both fragments are created once in initData and kept for the activity's life, and every
     * later switch refers to these same two instances.
     */
    public SearchHistoryFragment historyFragment;
    public SearchResultFragment resultFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        startTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        if (Build.VERSION.SDK_INT >= 21) {
            //底部导航栏
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
        back = findViewById(R.id.back);
        searchInputView = findViewById(R.id.search_input_view);
        topView = findViewById(R.id.top_view);

        back.setOnClickListener(this::onBackClicked);
        searchInputView.keyBoardShow();
        // onClear reads historyFragment, which is assigned only further down in initData, so the
        // listener relies on no clear callback arriving before initData returns.
        searchInputView.setSearchInputListener(new SearchInputView.SearchInputLinstener() {
            @Override
            public void onSearch(String query, boolean userInput) {
                onKeywordSearch(query, userInput);
            }

            @Override
            public void onClear() {
                historyFragment.refreshHistory();
                switchFragments(SearchActivity.this, historyFragment, resultFragment);
            }
        });
        searchInputView.setEditable(true);
        historyFragment = new SearchHistoryFragment();
        resultFragment = new SearchResultFragment();
        // Adds both fragments to content_container in one call; from then on only show/hide
        // transactions switch between them, and nothing is added or removed.
        FragmentSwitcher.addFragments(this, R.id.content_container,
                0,
                historyFragment, resultFragment);
        applySearchInputStyle(Color.parseColor("#07111E"));
    }
    private void onBackClicked(View view) {
        finish();
    }
    /**
     * Static entry point used from the anonymous input listener; it only delegates to
     * showAndHideFragment on the given activity.
     */
    public static void switchFragments(SearchActivity activity, BaseFragment showFragment, BaseFragment hideFragment) {
        activity.showAndHideFragment(showFragment,hideFragment);
    }
    /**
     * Showing and hiding keep both fragments attached. Capping the hidden one at STARTED pauses it
     * without destroying it, and letting the shown one reach RESUMED resumes it, so only the
     * visible fragment is resumed. commitAllowingStateLoss lets the switch go through even after
     * state has been saved, at the cost of the change possibly not surviving a restore.
     */
    public final void showAndHideFragment(BaseFragment showFragment, BaseFragment hideFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(showFragment);
        ft.setMaxLifecycle(showFragment, Lifecycle.State.RESUMED);
        ft.hide(hideFragment);
        ft.setMaxLifecycle(hideFragment, Lifecycle.State.STARTED);
        ft.commitAllowingStateLoss();
    }
    public final void applySearchInputStyle(int backgroundColor) {
        searchInputView.setBackground(R.drawable.bg_cinema_search);
        searchInputView.setIcon(R.mipmap.search_white);
        searchInputView.setTextColor(getResources().getColor(R.color.cinema_ink), getResources().getColor(R.color.cinema_muted));
    }

    /**
     * Runs the query in the result fragment and brings it to front. An event is logged only when
     * fromInput is true; searchFromHistory logs its own event with a history source label.
     */
    public void onKeywordSearch(String keyword, boolean fromInput) {
        if (resultFragment != null) {
            resultFragment.search(keyword);
        }
        showAndHideFragment(resultFragment, historyFragment);
        if (fromInput) {
            // Any exception from building or sending the tracking event is caught and dropped, so
            // analytics cannot interrupt the search.
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("search_message", keyword);
                params.put("search_source", "手动输入");
                params.put("search_result", "有");
                EventTracker.trackEvent("search_click",  params);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Puts the keyword into the input view with false as the second argument, then logs a
     * search_click event whose source label differs from the one used for typed searches.
     */
    public void searchFromHistory(String keyword) {
        searchInputView.inputToResult(keyword, false);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("search_message", keyword);
            params.put("search_source", "搜索历史");
            params.put("search_result", "有");
            EventTracker.trackEvent("search_click",  params);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so this activity is subscribed only
        // while it is started.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }
    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", "搜索");
            // Rounded up to whole seconds, e.g. 1500 ms gives 2. startTime is set again in
            // onResume, so each pause reports the time since the last resume.
            params.put("duration", (int) Math.ceil((pauseTime - startTime )/1000f));
            EventTracker.trackEvent("page_view",  params);
        } catch (Exception e) {
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The APK install handler is called only on API 26 (O) and above; on older versions the
        // result gets only the super handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CoreExtKt.installApkOnActivityResult(this, requestCode);
        }
    }
}
