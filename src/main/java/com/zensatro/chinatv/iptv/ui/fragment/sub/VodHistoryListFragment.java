/*
 * Shows a paged list of watched videos with a multi-select delete mode. lazyLoad builds the
 * adapter and starts the first loadHistory. Pulling up raises page and loads again. historyList
 * holds the rows, and click positions index into it. In edit mode, taps toggle a row's checked
 * flag and keep selectedCount and selectedIds in step. delete posts the chosen ids, then leaves
 * edit mode and reloads from page 1. Guests get the whole stored list in one call, while signed-in
 * users are served pageSize rows per page.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.WatchHistoryData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.activity.HistoryActivity;
import com.zensatro.chinatv.iptv.ui.adapter.VodHistoryListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.misadex.AdState;
import com.misadex.AppSettings;
import com.misadex.DisplayUtil;
import com.misadex.ModuleDialogLauncher;
import com.misadex.EventBusUtils;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Needs lazyLoad to run before loadHistory, selectAll or deselectAll can change the list, because
 * the adapter they use is created there.
 */
public class VodHistoryListFragment extends LazyFragment {

    public static final String TAG = VodHistoryListFragment.class.getSimpleName();
    public SafeRecyclerView recyclerView;
    public VodHistoryListAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public CircleFooter footer;
    public LinearLayout loadingLayout;
    @BindView(R.id.btn_select_all)
    public Button btnSelectAll;
    @BindView(R.id.btn_delete)
    public Button btnDelete;
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;

    /**
     * Backs the rows on screen: item click positions index into this list, and the select-all
     * checks compare its size with selectedCount.
     */
    public List<WatchHistory> historyList = new ArrayList<>();
    /**
     * Holds the cid of each checked row and is sent as the delete request's ids. Being a set, the
     * same cid is never listed twice.
     */
    public Set<Long> selectedIds = new HashSet<>();
    /**
     * One-based page index for the signed-in path. It is raised before each load-more and stepped
     * back when that load fails.
     */
    public int page = 1;
    public int pageSize = 10;
    public boolean checkable = true;
    public boolean isEditing = false;
    /**
     * Number of checked rows. It is kept apart from selectedIds so the button labels can compare
     * it with historyList.size().
     */
    public int selectedCount = 0;

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_history_list_vod;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        recyclerView = view.findViewById(R.id.rv_list);
        refreshLayout = view.findViewById(R.id.srl_refresh);
        footer = view.findViewById(R.id.srl_footer);
        loadingLayout = view.findViewById(R.id.ll_loading);
        // Only load-more is on; a fresh first page comes from delete's reload instead of
        // pull-to-refresh.
        refreshLayout.setEnableRefresh(false);
        // Pulling up requests the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                ViewUtils.show(footer);
                // Raised before loading, so loadHistory asks for the next page. onFail undoes this
                // if the load fails.
                page++;
                loadHistory();
            }
        });

    }

    public void loadHistory() {
        hideError();
        // Guests read the locally kept history, signed-in users page through the server's
        if (!AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().fetchWatchHistoryList(
                2, true, new JsonResultCallback<List<WatchHistory>>() {
                    @Override
                    public void onSuccess(List<WatchHistory> data) {
                        hideLoadingView();
                        // An empty stored list shows the empty-history page instead of an empty
                        // list.
                        if (data.size() == 0) {
                            showError(R.drawable.ic_no_collect_data,
                                R.string.page_error_no_history);
                        } else {
                            hideError();
                            historyList.clear();
                            historyList.addAll(data);
                            adapter.setNewData(historyList);
                            if (refreshLayout != null) {
                                // The guest list arrives whole, so paging is closed at once.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        hideLoadingView();
                        showError(R.drawable.ic_no_collect_data,
                            R.string.page_error_no_history);
                    }
                });
        } else {
            DataSourceRouter.getInstance().fetchWatchHistoryByPageAlt(page,
                pageSize, new JsonResultCallback<WatchHistoryData>() {
                    @Override
                    public void onSuccess(WatchHistoryData data) {
                        List<WatchHistory> history = data.getRecords();
                        hideLoadingView();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                        ViewUtils.hide(footer);
                        if (history != null && history.size() > 0) {
                            // Page 1 replaces both historyList and the adapter data. Later pages
                            // append, so click positions stay aligned with the adapter rows.
                            if (page == 1) {
                                historyList.clear();
                            }
                            historyList.addAll(history);
                            if (page == 1) {
                                hideError();
                                adapter.setNewData(history);
                                recyclerView.scrollToPosition(0);
                            } else {
                                adapter.addData(history);
                                adapter.loadMoreComplete();
                            }
                        } else {
                            if (page == 1) {
                                // Nothing left (all deleted): no stale rows stay selectable.
                                historyList.clear();
                                showError(R.drawable.ic_no_collect_data,
                                    R.string.page_error_no_history);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                        // A short page ends paging. For example, with pageSize 10, page 2
                        // returning 4 rows means 4 < 10, so no further load-more is offered. A
                        // full page of 10 leaves it open.
                        if (history == null || history.size() < pageSize) {
                            adapter.loadMoreEnd();
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }


                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        hideLoadingView();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                        ViewUtils.hide(footer);
                        if (page == 1) {
                            showError(R.drawable.ic_no_collect_data,
                                R.string.page_error_no_history);
                        } else {
                            // Steps back the page raised in onLoadMore, so the next pull asks for
                            // the same page again rather than skipping it.
                            page--;
                        }
                    }
                });
        }
    }

    @Override
    public void lazyLoad() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(20.0F)));
        adapter = new VodHistoryListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEditing) {
                    WatchHistory bean = historyList.get(position);
                    if (!bean.isChecked()) {
                        selectedCount++;
                        bean.setChecked(true);
                        selectedIds.add(bean.getCid());
                    } else {
                        bean.setChecked(false);
                        selectedCount--;
                        selectedIds.remove(bean.getCid());
                    }
                    // Updates the button labels from the count. For example, with 3 rows, checking
                    // 2 shows the delete count as 2 and keeps "select all". Checking the third
                    // makes 3 equal the list size, so the button flips to cancel-select-all.
                    if (selectedCount == 0) {
                        btnSelectAll.setText(getString(R.string.select_all));
                        btnDelete.setText(getString(R.string.delete));
                        btnDelete.setTextColor(getResources().getColor(R.color.gray4));
                    } else {
                        if (selectedCount == historyList.size()) {
                            btnSelectAll.setText(getString(R.string.cancel_select_all));
                        } else {
                            btnSelectAll.setText(getString(R.string.select_all));
                        }
                        btnDelete.setText(getString(R.string.delete_count, selectedCount));
                        btnDelete.setTextColor(getResources().getColor(R.color.color_FF8032));
                    }
                } else {
                    // While the ad state flag is set, a dialog is shown and playback is not
                    // started. The early return also skips the redraw below.
                    if (AdState.getInstance().adShown) {
                        ModuleDialogLauncher.showHideModuleDialog(getHostActivity(),
                            AdState.getInstance().fallbackModule,
                            getParentFragmentManager());
                        return;
                    }
                    // Builds the item passed to the player from the history row. The cid is
                    // narrowed to int for the id, and the type is fixed at 2.
                    FavoriteVideoData s = new FavoriteVideoData();
                    WatchHistory history = historyList.get(position);
                    s.setId((int) history.getCid());
                    if (!TextUtils.isEmpty(history.getImg())) {
                        s.setImg(history.getImg());
                    }
                    if (!TextUtils.isEmpty(history.getName())) {
                        s.setName(history.getName());
                    }
                    s.setType(2);
                    VodActivity.launch(getActivity(), history.getCid(), s,
                        getString(R.string.play_history), "");
                    // Any exception from the tracking block is swallowed, so an analytics failure
                    // cannot stop the tap after playback has been launched.
                    try {
                        Map<String, Object> params = new HashMap<>();
                        params.put("show_name", history.getName());
                        params.put("show_type", history.getType() == 1 ?
                            getString(R.string.live) : getString(R.string.vod_content));
                        EventTracker.trackEvent("mypage_history_click", params);
                    } catch (Exception ignored) {
                    }
                }
                // Redraws every row so the toggled check state is shown.
                adapter.notifyDataSetChanged();
            }
        });
        // The loading view stays up until the first response, success or failure, hides it.
        showLoadingView();
        loadHistory();
    }

    public final void showLoadingView() {
        ViewUtils.show(loadingLayout);
    }

    public final void hideLoadingView() {
        ViewUtils.hide(loadingLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the fragment receives bus events only while
        // started.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @OnClick({
        R.id.btn_delete,
        R.id.btn_select_all
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                Log.d(TAG, "idList:" + selectedIds.toString());
                delete();
                break;
            case R.id.btn_select_all:
                // Which action runs depends on the button's current label, so the label must stay
                // in step with the selection. The item click handler and deselectAll keep it so.
                if (btnSelectAll.getText().equals(getString(R.string.select_all))) {
                    selectAll();
                    btnSelectAll.setText(getString(R.string.cancel_select_all));
                } else {
                    deselectAll();
                    btnSelectAll.setText(getString(R.string.select_all));
                }
                break;
            default:
                break;
        }
    }

    private void delete() {
        // With nothing selected, only a toast is shown and no request is made.
        if (selectedIds.isEmpty()) {
            CommonToast.showToast(getString(R.string.select_to_delete));
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject();
            // The ids are sent as the set's string form, for example "[3, 7]", and the order is
            // whatever the HashSet gives.
            jsonObj.put("ids", selectedIds.toString());
            jsonObj.put("from", 2);

            RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonObj.toString());
            DataSourceRouter.getInstance().postBodyForObjectK(requestBody, new JsonResultCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    CommonToast.showToast(getString(R.string.delete_success));
                    // Success resets all edit state, including the host activity's edit mode when
                    // it is a HistoryActivity. It then reopens paging and reloads page 1.
                    setEditing(false);
                    selectedCount = 0;
                    if (getHostActivity() instanceof HistoryActivity) {
                        ((HistoryActivity) getHostActivity()).setEditMode(false);
                    }
                    page = 1;
                    if (refreshLayout != null) {
                        refreshLayout.setNoMoreData(false);
                    }
                    showLoadingView();
                    loadHistory();
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    CommonToast.showToast("删除失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Load-more is off while editing, so no page is appended while rows are being selected.
     * Leaving edit mode turns it back on.
     */
    public void setEditing(boolean editing) {
        if (editing) {
            ViewUtils.show(llEdit);
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            ViewUtils.hide(llEdit);
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
        }
        applyEditMode(editing);
        // Cleared in both directions, so entering edit mode always starts with no selected ids.
        selectedIds.clear();
    }

    /**
     * Sets checkable and isEditing together and passes the mode to the adapter. Turning it off
     * also clears every check through deselectAll.
     */
    public final void applyEditMode(boolean enabled) {
        checkable = enabled;
        if (enabled) {
            isEditing = true;
        } else {
            isEditing = false;
            deselectAll();
        }
        if (adapter != null) {
            adapter.setEditMode(checkable);
            adapter.notifyDataSetChanged();
        }
    }

    public final void selectAll() {
        // Does nothing before lazyLoad has created the adapter.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < historyList.size(); i++) {
            historyList.get(i).setChecked(true);
        }
        adapter.notifyDataSetChanged();
        // The count is set to the full list size, which is what lets the item click handler show
        // cancel-select-all when the count matches.
        selectedCount = historyList.size();
        btnDelete.setText(getString(R.string.delete_count, selectedCount));
        btnDelete.setTextColor(getResources().getColor(R.color.color_FF8032));

        for (int i = 0; i < historyList.size(); i++) {
            selectedIds.add(historyList.get(i).getCid());
        }
    }

    public final void deselectAll() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < historyList.size(); i++) {
            historyList.get(i).setChecked(false);
        }
        adapter.notifyDataSetChanged();
        btnDelete.setText(getString(R.string.delete));
        btnDelete.setTextColor(getResources().getColor(R.color.gray4));
        btnSelectAll.setText(getString(R.string.select_all));
        // Resets the count, the id set, the check flags and the labels all at once, so a later
        // select or delete starts from an empty selection.
        selectedCount = 0;
        selectedIds.clear();
    }
}
