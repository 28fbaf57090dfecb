/*
 * Shows the user's live-channel watch history as a vertical list with a bulk-delete edit mode.
 * lazyLoad builds the list and adapter and starts loadData. When the user is not logged in,
 * loadData asks DataSourceRouter for one unpaged list; when logged in, it asks for page-sized
 * slices, and the load-more listener increments page and calls loadData again. dataList mirrors
 * what the adapter shows, and the tap handler, selectAll, deselectAll and delete all act on it
 * together with selectedIds and selectedCount. A successful delete leaves edit mode, resets page
 * to 1 and reloads from scratch.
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
import com.zensatro.chinatv.iptv.ui.adapter.LiveHistoryListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.misadex.DisplayUtil;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.misadex.AdState;
import com.misadex.AppSettings;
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

public class LiveHistoryListFragment extends LazyFragment {

    public static final String TAG = LiveHistoryListFragment.class.getSimpleName() + "_TAG";
    public SafeRecyclerView recyclerView;
    public LiveHistoryListAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public CircleFooter footer;
    public LinearLayout loadingLayout;
    /**
     * Rows the adapter shows; taps index into it by adapter position, so its order must match the
     * adapter's data.
     */
    public List<WatchHistory> dataList = new ArrayList<>();

    /**
     * 1-based page for the logged-in request; it is incremented before each load-more and put back
     * when that page fails.
     */
    public int page = 1;
    /**
     * A response shorter than this ends paging: with 20, a page of 13 records closes load-more,
     * while a full page of 20 leaves it open.
     */
    public int pageSize = 20;

    /**
     * 是否处于编辑模式
     * 是：你可以选择删除
     * 否：点击直播播放，收藏直播播放
     */
    public boolean editMode = true; //是否编辑模式
    /**
     * The tap handler branches on this flag; applyEditMode always sets it equal to editMode.
     */
    public boolean editing = false; //是否正在编辑

    /**
     * Ids of checked records, cast to int; as a set, adding an id twice keeps one entry. Both
     * setEditMode and deselectAll empty it.
     */
    public Set<Integer> selectedIds = new HashSet<>();

    /**
     * Kept by hand next to the rows' checked flags and compared with dataList.size() to pick the
     * select-all label.
     */
    public int selectedCount = 0;
    @BindView(R.id.btn_select_all)
    public Button btnSelectAll;
    @BindView(R.id.btn_delete)
    public Button btnDelete;
    /**
     * Bound as an optional view by the view binding, unlike the two required buttons.
     */
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;


    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_history_list_live;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        recyclerView = (SafeRecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = view.findViewById(R.id.srl_refresh);
        footer = view.findViewById(R.id.srl_footer);
        loadingLayout = view.findViewById(R.id.ll_loading);
        // The footer stays hidden until a load-more starts; both load callbacks hide it again.
        ViewUtils.hide(footer);

        // Pull-to-refresh is off, so only load-more at the bottom triggers requests here; reloads
        // of page 1 come from lazyLoad and delete.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( @NonNull RefreshLayout refreshLayout) {
                ViewUtils.show(footer);
                // Incremented first so the request asks for the next page; the logged-in onFail
                // steps it back.
                page++;
                loadData();
            }
        });
    }

    public void loadData(){
        hideError();
        if (!AppSettings.getInstance().isLoggedIn()) {
            // Guest path: one request returns the whole list, which replaces dataList, and
            // load-more is closed at once, so page plays no part.
            DataSourceRouter.getInstance().fetchWatchHistoryList(1, true, new JsonResultCallback<List<WatchHistory>>() {
                @Override
                public void onSuccess(List<WatchHistory> data) {
                    hideLoading3();
                    // An empty result shows the empty state and leaves dataList and the adapter as
                    // they were.
                    if (data.size() == 0) {
                        showError(R.drawable.ic_no_collect_data, R.string.page_error_no_history);
                    } else {
                        hideError();
                        dataList.clear();
                        dataList.addAll(data);
                        adapter.setNewData(dataList);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        adapter.loadMoreEnd();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    hideLoading3();
                }
            });
        } else {
            // Logged-in path: the result is merged into dataList according to the current page.
            DataSourceRouter.getInstance().fetchWatchHistoryByPage(page, pageSize, new JsonResultCallback<WatchHistoryData>() {
                @Override
                public void onSuccess(WatchHistoryData data) {
                    // getRecords may give null; every use below checks for it.
                    List<WatchHistory> list = data.getRecords();

                    hideLoading3();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                    ViewUtils.hide(footer);
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the rows; any later page is appended to them.
                        if (LiveHistoryListFragment.this.page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(list);
                        //刷新
                        if (LiveHistoryListFragment.this.page == 1) {
                            hideError();
                            adapter.setNewData(list);
                            recyclerView.scrollToPosition(0);
                        } else {
                            //加载下一页
                            adapter.addData(list);
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // Nothing returned: on page 1 this is the empty state, on a later page it
                        // only ends load-more.
                        if (page == 1) {
                            showError(R.drawable.ic_no_collect_data, R.string.page_error_no_history);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    // Example with pageSize 20: 20 records keep load-more open, while 7 records or
                    // null close it. A last page that is exactly full therefore costs one more
                    // request, which comes back empty and ends through the branch above.
                    if (list == null || list.size() < pageSize) { //加载完了，但是没有达到一个页面要求的页数了
                        adapter.loadMoreEnd();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                }

                @Override
                public void onFail(int code, String msg) {
                    hideLoading3();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                    ViewUtils.hide(footer);
                    // If page 1 fails, the error state is shown; if a later page fails, page goes
                    // back one, e.g. from 3 to 2, so the next pull asks for 3 again.
                    if (page == 1) {
                        showError(R.drawable.ic_no_collect_data, R.string.page_error_no_history);
                    } else {
                        page--;
                    }
                }
            });
        }
    }

    @Override
    public void lazyLoad() {
        // The adapter does not exist until this runs, which is why applyEditMode, selectAll and
        // deselectAll check it for null.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(8.0F)));
        recyclerView.setHasFixedSize(false);
        adapter = new LiveHistoryListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // In edit mode a tap toggles the row's checked flag, its id in selectedIds and
                // selectedCount together.
                if (editing) {
                    boolean isSelect = dataList.get(position).isChecked();
                    if (!isSelect) {
                        selectedCount++;
                        dataList.get(position).setChecked(true);
                        selectedIds.add((int)dataList.get(position).getId());
                    } else {
                        //如果已经勾选，则取消
                        dataList.get(position).setChecked(false);
                        selectedCount--;
                        selectedIds.remove((int)dataList.get(position).getId());
                    }
                    // Labels follow selectedCount: at 0 the delete button is plain and gray; when
                    // every row is checked the select-all button offers to cancel; otherwise the
                    // count is shown, e.g. 3 of 10 checked gives "删除(3)".
                    if (selectedCount == 0) {
                        btnSelectAll.setText("全选");
                        btnDelete.setText("删除");
                        btnDelete.setTextColor(getResources().getColor(R.color.gray4));
                    } else {
                        if (selectedCount == dataList.size()) {
                            btnSelectAll.setText("取消全选");
                        } else {
                            btnSelectAll.setText("全选");
                        }
                        btnDelete.setText("删除(" + selectedCount + ")");
                        btnDelete.setTextColor(getResources().getColor(R.color.color_FF8032));
                    }
                } else {
                    //无编辑，直接跳转到详情页
                    if(AdState.getInstance().adEnabled){
                        ModuleDialogLauncher.showHideModuleDialog(getHostActivity(), AdState.getInstance().adModule, getParentFragmentManager());
                        return;
                    }else{
                        // Builds the detail-page argument from the record: cid as the id, image
                        // and name only when they are non-empty, and the type; the record's own id
                        // goes to launch separately.
                        FavoriteVideoData videoData = new FavoriteVideoData();
                        WatchHistory watchHistory = dataList.get(position);
                        videoData.setId((int)watchHistory.getCid());
                        if (!TextUtils.isEmpty(watchHistory.getImg())) {
                            videoData.setImg(watchHistory.getImg());
                        }
                        if (!TextUtils.isEmpty(watchHistory.getName())) {
                            videoData.setName(watchHistory.getName());
                        }
                        videoData.setType((int)watchHistory.getType());
                        LiveNewActivity.launch(LiveHistoryListFragment.this.getContext(), (int) dataList.get(position).getId(), videoData);
                        // Tracks the click with an empty group name and the record's name as the
                        // channel.
                        Map<String, Object> params = new HashMap<>();
                        params.put("group_name", "");
                        params.put("channel_name", dataList.get(position).getName());
                        params.put("channelclick_source", "收藏");
                        EventTracker.trackEvent("channel_click", params);
                    }

                }
                // Redraws every row so the changed checked flag shows.
                adapter.notifyDataSetChanged(); //修改勾选状态
            }
        });

        // The first load shows the full-page spinner; the load callbacks hide it.
        showLoading3();
        loadData();
    }

    /**
     * Full-page loading overlay; hideLoading3 is called at the start of every load callback.
     */
    public final void showLoading3() {
        ViewUtils.show(loadingLayout);
    }

    public final void hideLoading3() {
        ViewUtils.hide(loadingLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts while the fragment is started and is paired with the unregister in
        // onStop.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @OnClick
            ({R.id.btn_select_all, R.id.btn_delete})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_select_all:
                // The select-all button's current label decides whether to select or deselect, so
                // every place that sets that label must use exactly these strings.
                if (btnSelectAll.getText().equals("全选")) {
                    selectAll();
                    btnSelectAll.setText("取消全选");
                } else {
                    deselectAll();
                    btnSelectAll.setText("全选");
                };
                break;
            case R.id.btn_delete:
                Log.d(TAG, "idList:" + selectedIds.toString());
                delete();
                break;

        }
    }

    private void delete(){
        // With nothing selected, only a toast is shown and no request is sent.
        if (selectedIds.isEmpty()) {
            CommonToast.showToast("请选择要删除的记录");
        } else {
            try {
                JSONObject requestData = new JSONObject();
                // ids are sent as the set's toString form, e.g. ids 5 and 9 become "[5, 9]" in the
                // set's iteration order.
                requestData.put("ids", selectedIds.toString());
                requestData.put("from", 1);

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData.toString());
                DataSourceRouter.getInstance().postBodyForObjectK(requestBody, new JsonResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        CommonToast.showToast("删除成功");
                        // On success the fragment and a HistoryActivity host both leave edit mode,
                        // then page 1 is reloaded with load-more reopened and the spinner shown.
                        setEditMode(false);
                        selectedCount = 0;
                        if(getHostActivity() instanceof HistoryActivity){
                            ((HistoryActivity)getHostActivity()).setEditMode(false);
                        }
                        page = 1;
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(false);
                        }
                        showLoading3();
                        loadData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        CommonToast.showToast("删除失败");
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while the body is being built land here; a failed request
                // arrives in onFail instead.
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置编辑模式
     * @param isEdit 是否编辑模式
     */
    public void setEditMode(boolean isEdit) {
        // Load-more is turned off while the edit bar is shown and turned back on when it is
        // hidden.
        if (isEdit) {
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
        applyEditMode(isEdit);
        // Runs after applyEditMode, so ids from an earlier selection are also dropped when edit
        // mode is entered.
        selectedIds.clear();
    }

    /**
     * Can run before lazyLoad; the two flags are still set then, and only the adapter update is
     * skipped.
     */
    public final void applyEditMode(boolean isEdit){
        editMode = isEdit;
        if (editMode) {
            editing = true;
        } else {
            editing = false;
            deselectAll();
        }
        if (adapter != null) {
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does not clear selectedIds first; since it is a set, ids that are already present are not
     * duplicated.
     */
    public final void selectAll() {
        if (adapter == null) {
            return;
        }
        //全部选中
        for (int i = 0; i < dataList.size(); i++){
            dataList.get(i).setChecked(true);
        }
        adapter.notifyDataSetChanged();
        selectedCount = dataList.size();
        btnDelete.setText("删除(" + selectedCount + ")");
        btnDelete.setTextColor(getResources().getColor(R.color.color_FF8032));
        for (int i = 0; i < dataList.size(); i++) {
            selectedIds.add((int)dataList.get(i).getId());
        }
    }

    /**
     * Resets the rows, both counters and both labels to the no-selection state in one step.
     */
    public final void deselectAll() {
        if (adapter == null) {
            return;
        }
        //取消全选
        for (int i = 0; i < dataList.size(); i++){
            dataList.get(i).setChecked(false);
        }
        adapter.notifyDataSetChanged();
        btnDelete.setText("删除");
        btnDelete.setTextColor(getResources().getColor(R.color.gray4));
        btnSelectAll.setText("全选");
        selectedCount = 0;
        selectedIds.clear();
    }


}
