/*
 * Shows the user's saved videos in a three-column grid, loaded from DataSourceRouter in one of two
 * ways depending on login state. A logged-out user gets one full list that replaces everything and
 * ends paging at once. A logged-in user gets pages of pageSize items, with page and dataList
 * shared by the load-more listener, onResume and the response callbacks. lazyLoad has to create
 * the adapter before any response arrives, and onResume starts again from page 1 each time the
 * fragment comes back. A tap opens the detail screen unless AdState sends it to a dialog instead.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.FavoriteData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.adapter.VodWatchListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.misadex.AdState;
import com.misadex.AppSettings;
import com.misadex.ModuleDialogLauncher;
import com.misadex.ActivityStatsTracker;
import com.misadex.JsonResultCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;

import java.util.ArrayList;
import java.util.List;

public class VodWatchListFragment extends LazyFragment {

    public static final String TAG = VodWatchListFragment.class.getSimpleName() + "_TAG";

    public VodWatchListAdapter adapter;
    public SafeRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public CircleFooter footer;
    public LinearLayout loadingLayout;
    /**
     * Every item loaded so far across pages; it is cleared when page 1 arrives or when the
     * logged-out list arrives, so a reload does not duplicate items.
     */
    public List<FavoriteVideoData> dataList = new ArrayList<>();
    /**
     * 1-based number of the latest requested page; load-more raises it, onResume resets it to 1
     * and a failed later page lowers it again.
     */
    public int page = 1;
    /**
     * Items asked for per request, and also the end test: any reply shorter than this closes
     * load-more.
     */
    public int pageSize = 10;

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_watchlist_vod;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        recyclerView = root.findViewById(R.id.rv_list);
        refreshLayout = root.findViewById(R.id.srl_refresh);
        footer = root.findViewById(R.id.srl_footer);
        loadingLayout = root.findViewById(R.id.ll_loading);
        // The footer spinner stays hidden until load-more fires, and each logged-in response hides
        // it again.
        ViewUtils.hide(footer);
        // Pull-to-refresh is off, so data loads only through load-more, lazyLoad and onResume.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewUtils.show(footer);
                page++;
                loadWatchList();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VodWatchListAdapter();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While AdState reports adShown, a tap opens the dialog for AdState's fallback
                // module instead of the detail screen.
                if (AdState.getInstance().adShown) {
                    ModuleDialogLauncher.showHideModuleDialog(getHostActivity(), AdState.getInstance().fallbackModule, getParentFragmentManager());
                    return;
                }
                // position indexes the adapter's own data, which is the list last given to
                // setNewData plus any pages added with addData.
                FavoriteVideoData data = (FavoriteVideoData) adapter.getData().get(position);
                VodActivity.launch(getContext(), data.getId(), data, "收藏", "");
            }
        });

        recyclerView.setAdapter(adapter);
        // The loading layout is shown here and hidden again by whichever response callback runs.
        showLoading();
        loadWatchList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment and reloads from the first page.
        page = 1;
        // The null check covers the case where initViews has not yet set refreshLayout;
        // setNoMoreData(false) reopens load-more after an earlier reply closed it.
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
        }
        showLoading();
        loadWatchList();
    }

    public final void loadWatchList() {
        // Clears any earlier empty-state view before the request, so a retry does not keep showing
        // the old message.
        hideError();
        if (!AppSettings.getInstance().isLoggedIn()) {
            // Logged-out path: one request returns the whole list, so the result replaces dataList
            // and load-more is closed straight away.
            DataSourceRouter.getInstance().fetchFavoriteVideos(2, true, new JsonResultCallback<List<FavoriteVideoData>>() {
                @Override
                public void onSuccess(List<FavoriteVideoData> result) {
                    hideLoading();
                    // An empty list shows the same empty-collection view as a failed request.
                    if (result.size() == 0) {
                        showError(R.drawable.ic_no_collect_data, R.string.page_error_no_collection);
                    } else {
                        hideError();
                        dataList.clear();
                        dataList.addAll(result);
                        adapter.setNewData(dataList);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.loadMoreEnd();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    hideLoading();
                    showError(R.drawable.ic_no_collect_data, R.string.page_error_no_collection);
                }
            });
        } else {
            // Snapshot of the page this request is for. Both callbacks drop the reply if page has
            // changed since then. For example, if onResume resets page to 1 while page 3 is still
            // loading, the late page-3 reply is ignored.
            final int requestPage = page;
            DataSourceRouter.getInstance().fetchFavoritesPageAlt(page, pageSize, new JsonResultCallback<FavoriteData>() {
                @Override
                public void onSuccess(FavoriteData value) {
                    if (requestPage != page) {
                        return;
                    }
                    final List<FavoriteVideoData> list = value.getList();
                    hideLoading();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                    ViewUtils.hide(footer);
                    // A non-empty page is appended to dataList, which page 1 clears first.
                    if (list != null && list.size() > 0) {
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(list);
                        // The first page replaces the adapter content with this page and scrolls
                        // to the top. Later pages go through addData and loadMoreComplete.
                        if (page == 1) {
                            hideError();
                            adapter.setNewData(list);
                            recyclerView.scrollToPosition(0);
                        } else {
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                    } else {
                        if (page == 1) {
                            //没有数据
                            showError(R.drawable.ic_no_collect_data, R.string.page_error_no_collection);
                        } else {
                            // An empty later page only ends load-more and keeps the items already
                            // shown.
                            adapter.loadMoreEnd();
                        }
                    }

                    // A short page marks the end. With pageSize 10, a page of 7 items, an empty
                    // page or a null list each call loadMoreEnd and finishLoadMoreWithNoMoreData.
                    if (list == null || list.size() < pageSize) {
                        adapter.loadMoreEnd();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (requestPage != page) {
                        return;
                    }
                    hideLoading();
                    if (refreshLayout != null) {
                        // Ends the load-more spinner and reports the load as unsuccessful.
                        refreshLayout.finishLoadMore(false);
                    }
                    ViewUtils.hide(footer);
                    // A failure on a later page shows no error, so the loaded pages stay visible.
                    // page steps back so the same page is asked for again.
                    if (page == 1) {
                        showError(R.drawable.ic_no_collect_data, R.string.page_error_no_collection);
                    } else {
                        page--;
                    }
                }
            });
        }
    }

    public final void showLoading() {
        ViewUtils.show(loadingLayout);
    }

    public final void hideLoading() {
        ViewUtils.hide(loadingLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the fragment's start and stop to ActivityStatsTracker in step with the
        // lifecycle.
        ActivityStatsTracker.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityStatsTracker.onStop(this);
    }
}
