/*
 * Shows the user's favorite live channels in a vertical list and picks its data path by login
 * state. Logged-out users get the whole list from one call, and load-more is then closed.
 * Logged-in users get pages of ten: the refresh layout's load-more raises `page`, and each resume
 * resets it to one. `favorites` mirrors the adapter's rows so that a tap can look up the channel,
 * open its detail screen and record a click event. The adapter is created in lazyLoad, and the
 * load callbacks write to it.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.FavoriteData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.adapter.LiveWatchListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.misadex.AdState;
import com.misadex.AppSettings;
import com.misadex.DataSourceRouter;
import com.misadex.DisplayUtil;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.ActivityStatsTracker;
import com.misadex.ModuleDialogLauncher;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.misadex.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveWatchListFragment extends LazyFragment {
    public static final String TAG = LiveWatchListFragment.class.getSimpleName() + "_TAG";
    public SafeRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public CircleFooter footer;
    public LiveWatchListAdapter adapter;

    public LinearLayout loadingLayout;
    /**
     * Holds the same items in the same order as the adapter, so a click position indexes straight
     * into it; page one replaces it and later pages append to it.
     */
    public List<FavoriteVideoData> favorites = new ArrayList<>();
    /**
     * One-based page for the logged-in request; raised before a load-more request and lowered
     * again if that request fails.
     */
    public int page = 1;
    public int pageSize = 10;

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_watchlist_live;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        recyclerView = rootView.findViewById(R.id.rv_list);
        refreshLayout = rootView.findViewById(R.id.srl_refresh);
        footer = rootView.findViewById(R.id.srl_footer);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        // The footer shows only while a load-more request is running and is hidden when its page
        // response arrives.
        ViewUtils.hide(footer);
        // Pull-to-refresh is off; the list reloads from onResume instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewUtils.show(footer);
                page++;
                loadFavorites();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from the first page every time the fragment resumes, not only on the
        // first lazy load.
        page = 1;
        // Clears the no-more-data state left by an earlier short page, so load-more works again
        // after the reset to page one.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        showLoading4();
        loadFavorites();
    }
    public final void loadFavorites() {
        hideError();
        // The logged-out path has no paging, so its result replaces the whole list.
        if (!AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().fetchFavoriteVideos(1, true, new JsonResultCallback<List<FavoriteVideoData>>() {
                @Override
                public void onSuccess(List<FavoriteVideoData> datas) {
                    hideLoading4();
                    if(datas.size()==0){
                        showError(R.drawable.ic_no_collect_data, R.string.page_error_no_collection);
                    }else {
                        hideError();
                        favorites.clear();
                        favorites.addAll(datas);

                        adapter.setNewData(favorites);
                        //不需要加载更多
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.loadMoreEnd();

                    }
                }

                @Override
                public void onFail(int code, String message) {
                    hideLoading4();
                    showError(R.drawable.ic_no_collect_data, R.string.page_error_no_collection);
                }
            });
            // Keeps the logged-out path from also sending the paged request below.
            return;

        }
        // Records which page this request asked for. If onResume resets page to 1 while a request
        // for page 3 is still running, the late page-3 response is dropped and is not appended to
        // the fresh list.
        final int requestPage = page;
        DataSourceRouter.getInstance().fetchFavoritesPage(LiveWatchListFragment.this.page, LiveWatchListFragment.this.pageSize, new JsonResultCallback<FavoriteData>() {
            @Override
            public void onSuccess(FavoriteData pageData) {
                if (requestPage != page) {
                    return;
                }
                List<FavoriteVideoData> favoriteVideoDataList = pageData.getList();
                hideLoading4();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                ViewUtils.hide(footer);
                if (favoriteVideoDataList != null && favoriteVideoDataList.size() > 0) {
                    // Page one replaces both the mirror and the adapter rows and scrolls to the
                    // top; later pages append to both.
                    if (page == 1) {
                        favorites.clear();
                    }
                    favorites.addAll(favoriteVideoDataList);

                    if (page == 1) {
                        hideError();
                        adapter.setNewData(favoriteVideoDataList);
                        recyclerView.scrollToPosition(0);
                    } else {
                        adapter.addData(favoriteVideoDataList);
                        adapter.loadMoreComplete();
                    }
                } else if (page == 1) {
                    showError(R.drawable.ic_no_collect_data, R.string.page_error_no_collection);

                } else {
                    adapter.loadMoreEnd();
                }
                // A short page ends paging: with pageSize 10, a reply of 7 items closes load-more,
                // while exactly 10 leaves it open, so the next request may come back empty.
                if (favoriteVideoDataList == null || favoriteVideoDataList.size() < pageSize) {
                    adapter.loadMoreEnd();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (requestPage != page) {
                    return;
                }
                hideLoading4();
                if (refreshLayout != null) {
                    // Passing false marks the load-more as failed rather than finished.
                    refreshLayout.finishLoadMore(false);
                }
                ViewUtils.hide(footer);
                if (page == 1) {
                    showError(R.drawable.ic_no_collect_data, R.string.page_error_no_collection);

                } else {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    page--;
                }
            }
        });
    }

    @Override
    public void lazyLoad() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(
                DisplayUtil.dipToPx(8.0F)));
        recyclerView.setHasFixedSize(false);
        adapter = new LiveWatchListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While the ad flag is on, a tap only opens the module dialog; the channel does
                // not open and no click is recorded.
                if (AdState.getInstance().adEnabled) {
                    ModuleDialogLauncher.showHideModuleDialog(
                            getHostActivity(),
                            AdState.getInstance().adModule,
                            getParentFragmentManager()
                    );
                    return;
                }
                // The adapter position indexes favorites directly, which holds because both lists
                // are filled together.
                LiveNewActivity.launch(getContext(), favorites.get(position).getId(), favorites.get(position));
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("group_name", "");
                stringObjectMap.put("channel_name", favorites.get(position).getName());
                // Tags the click as coming from the favorites list, with an empty group name.
                stringObjectMap.put("channelclick_source", "收藏");
                EventTracker.trackEvent("channel_click", stringObjectMap);

            }
        });

        showLoading4();
         loadFavorites();
    }

    public final void showLoading4() {
        ViewUtils.show(loadingLayout);
    }

    public final void hideLoading4() {
        ViewUtils.hide(loadingLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are reported to ActivityStatsTracker in matching pairs.
        ActivityStatsTracker.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityStatsTracker.onStop(this);
    }

}
