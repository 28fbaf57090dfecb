/*
 * Shows a filterable, paged grid of video cards, unless an ad flag is set, in which case only a
 * fallback image is shown. Filter options come from a cache or a fetch and fill a FilterView.
 * Every filter tap resets paging to page 1 and posts a JSON query. Results replace or extend the
 * adapter data. The single filterView instance moves between two parents: the adapter header while
 * the list is at rest, and the flContainer overlay while the user is scrolled down or the list is
 * hidden. The shared fields page, cards, the selected values and customLabel decide which query
 * runs and what it sends.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.DiscoverData;
import com.zensatro.chinatv.iptv.model.bean.FilterData;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.adapter.FilterContentListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.Logger;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.CircleHeader;
import com.zensatro.chinatv.iptv.widget.FilterView;
import com.misadex.ActivityNavigator;
import com.misadex.AdState;
import com.misadex.AppDataCache;
import com.misadex.DataSourceRouter;
import com.misadex.EventTracker;
import com.misadex.ImageLoader2;
import com.misadex.JsonResultCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.misadex.SystemBarUtils;
import com.misadex.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose state lives in public fields that the callbacks below read and write. Call order
 * matters: lazyLoad builds the adapter first, then loadFilterOptions leads to applyFilterData and
 * then loadContent.
 */
public class ExploreFragment extends LazyFragment {
    
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    
    @BindView(R.id.iv_search)
    public ImageView ivSearch;

    @BindView(R.id.tv_to_search)
    public TextView tvToSearch;

    @BindView(R.id.tv_reset_filter)
    public TextView tvResetFilter;

    @BindView(R.id.fl_content)
    public FrameLayout flContent;

    @BindView(R.id.iv_filter)
    public ImageView ivFilter;

    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    @BindView(R.id.fl_container)
    public FrameLayout flContainer;

    @BindView(R.id.hide_view)
    public ConstraintLayout hideView;

    @BindView(R.id.hide_img)
    public ImageView hideImg;

    /**
     * Built in code rather than bound from the layout, and it has only one parent at a time.
     * Android's addView throws if the view still has a parent, so every move first removes it from
     * the adapter header or from flContainer.
     */
    public FilterView filterView;

    
    public FilterContentListAdapter adapter;
    /**
     * Mirrors the adapter's data. Item clicks look up cards by position, and the empty and failure
     * paths check its size to decide whether to show the empty state.
     */
    public List<Card> cards = new ArrayList<>();

    /**
     * Channel names for the current filterData entry. A category tap at position N also selects
     * filterData entry N, when that index exists.
     */
    public List<String> tabNames = new ArrayList<>();
    /**
     * Option lists for the current tab. The first entry of each list is the default selection,
     * both in populateFilterLists and in resetFilterValues.
     */
    public List<String> labelOptions = new ArrayList<>();
    public List<String> countryOptions = new ArrayList<>();
    public List<String> timeOptions = new ArrayList<>();
    public List<String> statusOptions = new ArrayList<>();
    public List<String> sortOptions = new ArrayList<>();

    /**
     * One-based page number. Load-more increments it before the request, and a failed request
     * decrements it again so the next attempt asks for the same page.
     */
    public int page = 1;
    /**
     * A response holding fewer than pageSize items marks the end of paging. For example, 12 items
     * out of 30 stops load-more.
     */
    public int pageSize = 30;
    public int tabIndex = 0; // 记录当前选中的tab索引
    
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;
    
    @BindView(R.id.refresh_header)
    public CircleHeader refreshHeader;
    
    @BindView(R.id.refresh_footer)
    public CircleFooter refreshFooter;
    
    /**
     * The title and the filter icon both toggle the floating panel. The search icon and the search
     * text both open SearchActivity and record a tracking event whose failure is swallowed.
     */
    @OnClick({R.id.iv_filter, R.id.iv_search, R.id.tv_reset_filter,R.id.tv_to_search, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_filter:
            case R.id.tv_title:
                toggleFilterPanel();
                break;
            case R.id.iv_search:
            case R.id.tv_to_search:
                ActivityNavigator.startActivity(getContext(), SearchActivity.class);
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("search_position", "发现");
                    EventTracker.trackEvent("searchbox_click", map);
                }catch (Exception e){

                }
                break;
            case R.id.tv_reset_filter:
                resetFilter();
                break;
        }
    }

    /**
     * Moves filterView between the list header and the overlay. It does nothing unless filterOpen
     * was set by scrolling past the panel's height. If the overlay is showing, the panel returns
     * to the header; otherwise it is lifted into the overlay.
     */
    public final void toggleFilterPanel() {
        if(!filterOpen){//如果没有筛选则直接return
            return;
        }
        try {

            if (flContainer.getVisibility() == View.VISIBLE) {
                if (flContainer != null) {
                    flContainer.removeView(filterView);
                    ViewUtils.hide(flContainer);
                }
                addFilterHeader();
                ViewUtils.hide(flContainer);
            } else {
                // The cast is sound because the list uses a GridLayoutManager, which extends
                // LinearLayoutManager.
                if (rvList != null && rvList.getLayoutManager() != null) {
                    if (rvList.getLayoutManager().getChildCount() > 0) {
                        // When the header at position 0 is fully visible, the panel can already be
                        // seen inline, so it is not lifted into the overlay.
                        if (((LinearLayoutManager) rvList.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {//列表有数据且处于顶端时不添加筛选面板
                            return;
                        }
                    }
                }
                if(srlRefresh.isLoading()){
                    // Any running load-more is ended before the header is removed and the list
                    // contents shift.
                    srlRefresh.finishLoadMore();
                }
                // The header must be detached before the addView below, or the view would have two
                // parents.
                adapter.removeHeaderView(filterView);

                flContainer.addView(filterView);
                ViewUtils.show(flContainer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断列表是否回到顶部
    public boolean atTop = true;
    public boolean firstLoad = true;
    //是否允许打开筛选弹窗
    public boolean filterOpen = false;
    /**
     * Accumulated vertical scroll since the last page-1 load reset it to 0. onScrolled compares it
     * with filterView's height to decide whether the filter icon and toggling are available.
     */
    public int scrollY = 0;


    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_explore;
    }

    /**
     * Records the page start time, pads the top by the status bar height, creates the FilterView,
     * hides the filter icon until the user scrolls, and installs the filter callbacks.
     */
    @Override
    public void initViews(View root) {
        super.initViews(root);
        pageStartTime = System.currentTimeMillis();

        root.setPadding(0, SystemBarUtils.getStatusBarHeight(getHostActivity()), 0, 0);


        filterView = new FilterView(getContext());
        filterView.setClipChildren(false);
        filterView.setClipToPadding(false);

        ViewUtils.hide(ivFilter);

        // Each callback follows the same steps. It clears the no-more-data flag, resets page and
        // cards, drops customLabel, shows the loader, strips the adapter headers and puts
        // filterView in the overlay so the filters stay visible while the list is hidden. It then
        // queries and records a tracking event.
        filterView.setOnFilterClick(new FilterView.onFilterClick() {
            @Override
            public void onCategoryClick(int position) {
                // Handle category click
                if(srlRefresh != null){
                    srlRefresh.resetNoMoreData();
                }
                page = 1;
                cards.clear();
                customLabel = "";

                // An out-of-range position still clears page, cards and customLabel above, but
                // starts no reload.
                if (tabNames != null && position >= 0 && position < tabNames.size()) {
                    channelName = tabNames.get(position);
                    // updateTitle posts its work, so the text is set after this handler returns.
                    // It therefore shows the sort chosen by populateFilterLists below.
                    updateTitle();
                    showLoading2();
                    refreshAdapter();
                    if (flContainer != null && filterView != null) {
                        // Emptying the container first keeps filterView as its only child.
                        if (flContainer.getChildCount() > 0) {
                            flContainer.removeAllViews();
                        }
                        flContainer.addView(filterView);
                        ViewUtils.show(flContainer);
                    }
                    // Switching tabIndex makes populateFilterLists reload every option list from
                    // filterData[position] and reset each selection to that list's first entry.
                    if (filterData != null && position >= 0 && position < filterData.size()) {
                        tabIndex = position;
                        populateFilterLists(); // 重新初始化下面的筛选列表
                    }
                    loadContent();
                    return;
                }
            }

            @Override
            public void onLabelClick(int position) {
                // Handle label click
                if(srlRefresh != null){
                    srlRefresh.resetNoMoreData();
                }
                // The position is used directly as an index, so it must lie within labelOptions.
                selectedLabel = labelOptions.get(position);
                page = 1;
                cards.clear();
                customLabel = "";
                // Start time for the load_time value that loadContent reports on page 1.
                loadStartTime = System.currentTimeMillis();
                showLoading2();
                refreshAdapter();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewUtils.show(flContainer);
                }
                loadContent();
                Map<String,Object> map = new HashMap<>();
                map.put("content_label",selectedLabel);
                map.put("tab_name",channelName);
                EventTracker.trackEvent("conditions_click",map);
            }

            @Override
            public void onCountryClick(int position) {
                // Handle country click
                if(srlRefresh != null){
                    srlRefresh.resetNoMoreData();
                }
                // Same flow as the label tap, with the country as the changed filter.
                selectedCountry = countryOptions.get(position);
                page = 1;
                cards.clear();
                customLabel = "";
                loadStartTime = System.currentTimeMillis();
                showLoading2();
                refreshAdapter();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewUtils.show(flContainer);
                }
                loadContent();
                Map<String,Object> map = new HashMap<>();
                map.put("content_country",selectedCountry );
                map.put("tab_name",channelName);
                EventTracker.trackEvent("country_click",map);
            }

            @Override
            public void onTimeClick(int position) {
                // Handle time click
                if(srlRefresh != null){
                    srlRefresh.resetNoMoreData();
                }
                // Same flow as the label tap, with the time filter changed.
                selectedTime = timeOptions.get(position);
                page = 1;
                cards.clear();
                customLabel = "";
                loadStartTime = System.currentTimeMillis();
                showLoading2();
                refreshAdapter();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewUtils.show(flContainer);
                }
                loadContent();
                Map<String,Object> map = new HashMap<>();
                map.put("content_time",selectedTime );
                map.put("tab_name",channelName);
                EventTracker.trackEvent("time_click",map);
            }

            @Override
            public void onStatusClick(int position) {
                // Handle status click
                if(srlRefresh != null){
                    srlRefresh.resetNoMoreData();
                }
                // Same flow as the label tap, with the status filter changed. The tracking event
                // name differs from the field name.
                selectedStatus = statusOptions.get(position);
                page = 1;
                cards.clear();
                customLabel = "";
                loadStartTime = System.currentTimeMillis();
                showLoading2();
                refreshAdapter();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewUtils.show(flContainer);
                }
                loadContent();
                Map<String,Object> map = new HashMap<>();
                map.put("content_status",selectedStatus );
                map.put("tab_name",channelName);
                EventTracker.trackEvent("ep_click",map);
            }

            @Override
            public void onSortClick(int position) {
                // Handle sort click
                if(srlRefresh != null){
                    srlRefresh.resetNoMoreData();
                }
                selectedSort = sortOptions.get(position);
                page = 1;
                cards.clear();
                customLabel = "";
                // The title combines the sort and the channel, so a sort change refreshes it.
                updateTitle();
                loadStartTime = System.currentTimeMillis();
                showLoading2();
                refreshAdapter();
                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewUtils.show(flContainer);
                }
                loadContent();
                Map<String,Object> map = new HashMap<>();
                map.put("content_sort",selectedSort );
                map.put("tab_name",channelName);
                EventTracker.trackEvent("sort_click",map);
            }

            // Switches to label-only mode. resetFilterValues(true) keeps the current channel but
            // returns the other selections to their first options. A non-empty customLabel then
            // routes load-more and pull-to-refresh through loadContentByLabel.
            @Override
            public void onCustomLabelClick(int position) {
                if(srlRefresh != null){
                    srlRefresh.resetNoMoreData();
                }
                resetFilterValues(true);
                customLabel = labelOptions.get(position);
                refreshAdapter();

                if (flContainer != null && filterView != null) {
                    if (flContainer.getChildCount() > 0) {
                        flContainer.removeAllViews();
                    }
                    flContainer.addView(filterView);
                    ViewUtils.show(flContainer);
                }

                showLoading2();
                // Start time for the load_time value that loadContentByLabel reports on page 1.
                labelLoadStartTime = System.currentTimeMillis();
                page = 1;
                cards.clear();
                loadContentByLabel(customLabel);
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("tab_name", channelName);
                    map.put("p_tag", customLabel);
                    EventTracker.trackEvent("personalized_click", map);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Posts the text change to tvTitle's message queue, so it reads the fields when the runnable
     * runs. For example, a sort of "A" and a channel of "B" give "A·B".
     */
    public final void updateTitle() {
        try{
            if(tvTitle != null){
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        tvTitle.setText(selectedSort +"·"+ channelName);
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * removeAllHeaderView is called only when the adapter has items.
     */
    public final void refreshAdapter(){
        try{
            if(adapter != null && adapter.getItemCount() > 0){
                adapter.removeAllHeaderView();
            }
        }catch (Exception e){

        }
    }

    /**
     * Pull-to-refresh restarts at page 1, and load-more requests page+1. Both pick the query by
     * whether customLabel is set. TextUtils.isEmpty treats both null and "" as empty, so the
     * initial null value means regular filtering.
     */
    public final void initRefresh(){
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewUtils.show(refreshFooter);
                page++;
                if(!TextUtils.isEmpty(customLabel)){
                    loadContentByLabel(customLabel);
                } else{
                    loadContent();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ViewUtils.show(refreshHeader);
                // Handle refresh
                if(!TextUtils.isEmpty(customLabel)){
                    page = 1;
                    cards.clear();
                    loadContentByLabel(customLabel);
                } else{
                    cards.clear();
                    page = 1;
                    loadContent();
                }
            }
        });
    }

    /**
     * One entry per category tab, indexed by tabIndex. It is read from AppDataCache first, and the
     * fetched list is stored back there.
     */
    public List<FilterData> filterData = new ArrayList<>();

    @BindView(R.id.ll_empty)
    public LinearLayout llEmpty;

    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;


    /**
     * pageStartTime and pageEndTime measure visible time for the page_view event in onPause.
     * loadStartTime and loadEndTime measure the first page of a filter query.
     */
    public long pageStartTime;
    public long pageEndTime;
    public long loadStartTime;
    public long loadEndTime;
    public boolean contentLoaded;

    /**
     * Total count from the latest successful response; -1 until one arrives.
     */
    public int total = -1;



    /**
     * Used when the list is empty or a load failed. It pulls the panel out of the adapter and
     * shows it in the overlay, so the filters stay reachable while rvList is hidden. The
     * hide-and-remove step runs first so that the later addView finds filterView without a parent.
     */
    public final void reattachFilterView() {
        refreshAdapter();
        if (flContainer.getVisibility() == View.VISIBLE) {
            if (flContainer != null) {
                ViewUtils.hide(flContainer);
                flContainer.removeView(filterView);
            }
        }
        if (flContainer != null && filterView != null) {
            flContainer.addView(filterView);
            ViewUtils.show(flContainer);
        }
    }

    /**
     * Puts the panel back as the list header. Every caller first removes it from flContainer.
     */
    public final void addFilterHeader() {
        try{
            if (adapter != null) {
                adapter.addHeaderView(filterView);
            }
        }catch (Exception e){

        }
    }

    /**
     * Posts every current selection plus page and pageSize. On a non-empty page 1 it replaces the
     * data, returns the panel to the header and scrolls to the top. Later pages append. On an
     * empty or failed result with nothing listed, it shows the empty state and moves the panel to
     * the overlay.
     */
    public final void loadContent() {
        // 构建请求数据json字符串
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("chName", channelName);
            requestData.put("label", selectedLabel);
            requestData.put("country", selectedCountry);
            requestData.put("time", selectedTime);
            requestData.put("status", selectedStatus);
            requestData.put("sort", selectedSort);
            requestData.put("page", page);
            requestData.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                requestData.toString());

        DataSourceRouter.getInstance().postDiscoverQuery(requestBody, new JsonResultCallback<DiscoverData>() {
            @Override
            public void onSuccess(DiscoverData data) {
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                ViewUtils.hide(refreshHeader);
                ViewUtils.hide(refreshFooter);
                hideLoading2();
                contentLoaded = true;
                loadEndTime = System.currentTimeMillis();
                // A null or empty list is handled like the end of data. Earlier pages stay on
                // screen, and the empty state appears only when cards is empty.
                if(data != null && data.getList() != null && !data.getList().isEmpty()){
                    if(page == 1){
                        cards.clear();
                        // Resetting scrollY keeps the filter-icon threshold in onScrolled aligned
                        // with the new list, which starts at its top.
                        scrollY = 0;
                        refreshAdapter();
                        // 先移除filterView
                        if (flContainer.getVisibility() == View.VISIBLE) {
                            if (flContainer != null) {
                                ViewUtils.hide(flContainer);
                                flContainer.removeView(filterView);
                            }
                        }
                        // 移除可能存在的header
                        addFilterHeader();
                    }

                    ViewUtils.show(rvList);
                    ViewUtils.hide(llEmpty);
                    cards.addAll(data.getList());
                    if(page == 1){
                        adapter.setNewData(data.getList());
                        rvList.scrollToPosition(0);
                    }else{
                        adapter.addData(data.getList());
                        adapter.loadMoreComplete();
                    }
                    total = data.getTotal();
                    // Fewer than pageSize items ends paging in both the adapter and the refresh
                    // layout. A full page of exactly 30 allows one more request, and if that one
                    // comes back empty the else branch leaves the list unchanged.
                    if(data.getList().size() < pageSize){
                        adapter.loadMoreEnd();
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else{
                    if(cards.size() == 0){
                        ViewUtils.show(llEmpty);
                        ViewUtils.hide(ivFilter);
                        filterOpen = false;
                        ViewUtils.hide(rvList);
                        reattachFilterView();
                    }
                }
                try {
                    if (page == 1) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("suc_display", contentLoaded);
                        // Rounds the elapsed time up to whole seconds. For example, 1200 ms gives
                        // ceil(1.2) = 2, and 0 ms gives 0.
                        map.put("load_time",(int)Math.ceil((float) (loadEndTime - loadStartTime)/1000.0F));
                        EventTracker.trackEvent("content_get", map);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if(srlRefresh != null){
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                }
                ViewUtils.hide(refreshHeader);
                ViewUtils.hide(refreshFooter);
                hideLoading2();
                contentLoaded = false;
                loadEndTime = System.currentTimeMillis();
                if(cards.size() == 0){
                    ViewUtils.show(llEmpty);
                    ViewUtils.hide(ivFilter);
                    filterOpen = false;
                    ViewUtils.hide(rvList);
                    reattachFilterView();
                }

                try {
                    if (page == 1) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("suc_display", contentLoaded);
                        map.put("load_time","失败");
                        EventTracker.trackEvent("content_get", map);
                    }
                }catch (Exception e){

                }
                // Rolls back the increment from onLoadMore. If page 3 fails, page returns to 2,
                // and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    public long labelLoadStartTime;
    public long labelLoadEndTime;
    /**
     * When non-empty, the fragment is in label-only mode. Every regular filter tap clears it to
     * "".
     */
    public String customLabel;

    /**
     * Label-only query sent to a separate endpoint. Only channel, label, page and pageSize are
     * posted. Success and failure handling matches loadContent, except that timing uses the label
     * fields and success always reports suc_display as true.
     */
    public final void loadContentByLabel(String currentLabel) {
        // 使用自定义json字符串构建请求体
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("chName",channelName);
            requestData.put("label", currentLabel);
            requestData.put("page", page);
            requestData.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                requestData.toString()
        );

        DataSourceRouter.getInstance().postDiscoverQueryAlt(requestBody, new JsonResultCallback<DiscoverData>() {
            @Override
            public void onSuccess(DiscoverData data) {
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                ViewUtils.hide(refreshHeader);
                ViewUtils.hide(refreshFooter);
                hideLoading2();
                contentLoaded = true;
                labelLoadEndTime = System.currentTimeMillis();
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    ViewUtils.show(rvList);
                    ViewUtils.hide(llEmpty);
                    if(page == 1){
                        // Clearing on page 1 here drops anything added before a refresh or tab
                        // change finished.
                        cards.clear();
                    }
                    cards.addAll(data.getList());
                    if(page == 1){
                        scrollY = 0;
                        refreshAdapter();
                        // 先移除filterView
                        if (flContainer.getVisibility() == View.VISIBLE) {
                            if (flContainer != null) {
                                ViewUtils.hide(flContainer);
                                flContainer.removeView(filterView);
                            }
                        }
                        // 移除可能存在的header
                        addFilterHeader();


                        ViewUtils.show(rvList);
                        ViewUtils.hide(llEmpty);
                    }
                    if(page == 1){
                        adapter.setNewData(data.getList());
                        rvList.scrollToPosition(0);
                    }else{
                        adapter.addData(data.getList());
                        adapter.loadMoreComplete();
                    }
                    total = data.getTotal();
                    if(data.getList().size() < pageSize){
                        adapter.loadMoreEnd();
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if(cards.size() == 0){
                        ViewUtils.show(llEmpty);
                        ViewUtils.hide(ivFilter);
                        filterOpen = false;
                        ViewUtils.hide(rvList);
                        reattachFilterView();
                    }
                }
                if (page == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("suc_display", true);
                    map.put("load_time",(int)Math.ceil((float) (labelLoadEndTime - labelLoadStartTime)/1000.0F));
                    EventTracker.trackEvent("content_get", map);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if(srlRefresh != null){
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                }
                ViewUtils.hide(refreshHeader);
                ViewUtils.hide(refreshFooter);
                hideLoading2();
                contentLoaded = false;
                labelLoadEndTime = System.currentTimeMillis();
                if(cards.size() == 0){
                    ViewUtils.show(llEmpty);
                    ViewUtils.hide(ivFilter);
                    filterOpen = false;
                    ViewUtils.hide(rvList);
                    reattachFilterView();
                }


                if (page == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("suc_display", false);
                    map.put("load_time","失败");
                    EventTracker.trackEvent("content_get", map);
                }
                // Same rollback as in loadContent, so a retry requests the failed page again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 重写Onhiddenchange方法，实现每次切换展示时自动刷新
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 页面切换到前台时调用
            pageStartTime = System.currentTimeMillis();
            if (adapter == null) {
                return;
            }
            // 切换回发现页时，重新加载数据，确保筛选区域正常展示
            cards.clear();
            customLabel = "";
            if(srlRefresh != null){
                srlRefresh.resetNoMoreData();
            }
            // Passing false also restores the first channel, so every return to the page starts
            // from default filters in regular mode.
            resetFilterValues(false);
            page = 1;
            loadStartTime = System.currentTimeMillis();
            showLoading2();
            ViewUtils.hide(llEmpty);
            loadContent();
            updateTitle();
        }
    }

    /**
     * Sends the visible time, rounded up to whole seconds, as a page_view event. For example,
     * 61500 ms gives 62. A zero or negative span is skipped.
     */
    @Override
    public void onPause() {
        super.onPause();
        pageEndTime = System.currentTimeMillis();
        // 只统计发现页面的使用时长
        if ((pageEndTime - pageStartTime) > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("page_name", "发现");
            map.put("duration", (int)Math.ceil((float) (pageEndTime - pageStartTime)/1000.0F));
            EventTracker.trackEvent("page_view", map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pageStartTime = System.currentTimeMillis();
    }



    /**
     * In ad mode the content and title are hidden and the cached fallback module's image is shown.
     * Taps on it go to HomeActivity.openJumpUrl, and the method returns without building the list.
     * Otherwise it builds the three-column grid and its listeners, then starts loading the filter
     * options.
     */
    @Override
    public void lazyLoad() {

        //判断广告是否展示
        if (AdState.getInstance().adShown) {
            ViewUtils.hide(flContent,tvTitle);
            if (AdState.getInstance().fallbackModule != null && !TextUtils.isEmpty(AdState.getInstance().fallbackModule.getMobilePic())) {
                ModuleBean bean = AdState.getInstance().fallbackModule;

                // Both the image and its container forward taps, so a tap anywhere in the fallback
                // area opens the module's target.
                if (bean != null && !TextUtils.isEmpty(bean.getMobilePic()) && hideView != null) {
                    ImageLoader2.load(hideImg, bean.getMobilePic(), true);
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger.logDebug("-----111");
                            if (getHostActivity() instanceof HomeActivity) {
                                HomeActivity homeActivity = (HomeActivity) getHostActivity();
                                homeActivity.openJumpUrl(bean.getPackageName(), bean.getDownloadUrl(), bean.getLaunchUrl());
                            }
                        }
                    });
                    hideImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getHostActivity() instanceof HomeActivity) {
                                HomeActivity homeActivity = (HomeActivity) getHostActivity();
                                homeActivity.openJumpUrl(bean.getPackageName(), bean.getDownloadUrl(), bean.getLaunchUrl());
                            }
                        }
                    });
                }
            }
            return;
        }

        // Provisional channel until the filter data arrives. When no tab names exist yet, a fixed
        // default name is used.
        channelName = tabNames != null && tabNames.size() > 0 ? tabNames.get(0) : "电影";

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvList.setLayoutManager(gridLayoutManager);

        adapter = new FilterContentListAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position beyond cards, for example while the adapter and cards
                // are briefly out of step during a reload.
                if(position >= cards.size()){
                    return;
                }
                Card videoData = cards.get(position);
                // Records which mode produced the click: the full filter set in regular mode, or
                // only the custom label in label-only mode.
                if(TextUtils.isEmpty(customLabel)){
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("content_name", videoData.getName());
                        map.put("tab_name", channelName);
                        map.put("c_tag", selectedLabel);
                        map.put("content_country", selectedCountry);
                        map.put("content_time", selectedTime);
                        map.put("content_ep", selectedStatus);
                        map.put("content_order", selectedSort);
                        EventTracker.trackEvent("screenvod_click", map);
                    } catch (Exception e) {
                    }
                } else{
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("content_name", videoData.getName());
                        map.put("tab_name", channelName);
                        map.put("p_tag", customLabel);
                        EventTracker.trackEvent("personalvod_click", map);
                    } catch (Exception e) {

                    }
                }

                VodActivity.launch(getContext(), videoData.getId(), new FavoriteVideoData(), "发现","");
            }
        });
        rvList.setAdapter(adapter);


        // Touching the list while the overlay is showing puts the panel back into the list header.
        rvList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.d("ExploreFragment","motionEvent:"+motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //如果过滤器打开，则隐藏
                    if (flContainer.getVisibility() == View.VISIBLE) {
                        if (flContainer != null) {

                            ViewUtils.hide(flContainer);
                            flContainer.removeView(filterView);

                        }
                        addFilterHeader();
                    }
                    return true;
                }
                return false;
            }
        });

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("ExploreFragment", "onScrollStateChanged:" + newState);
                // When scrolling stops, a panel left floating in the overlay is put back as the
                // list header.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //如果过滤器显示，则隐藏
                    if (flContainer.getVisibility() == View.VISIBLE) {
                        if (flContainer != null) {

                            flContainer.removeView(filterView);
                            ViewUtils.hide(flContainer);

                        }
                        addFilterHeader();
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("ExploreFragment", "onScrolled:dx:" + dx+"dy:"+dy);

                // Example: with a filterView 400 px tall, a total scroll of 450 px shows the
                // filter icon and enables toggling, unless the empty view is visible. Scrolling
                // back to 300 px hides the icon again.
                scrollY += dy;
                if(scrollY > filterView.getHeight()){
                    ViewUtils.show(ivFilter);
                    if(llEmpty.getVisibility() != View.VISIBLE){
                        filterOpen = true;
                    }
                }else{
                    ViewUtils.hide(ivFilter);
                    filterOpen = false;
                }

                // 检查是否回到顶部
                boolean isAtTop = false;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // atTop is true only when the first item is visible and its top edge sits
                    // exactly at 0.
                    if (firstVisibleItemPosition == 0) {
                        // 判断第一个 item 的 top 是否为 0
                        View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
                        isAtTop = view.getTop() == 0;
                    }
                }

                atTop = isAtTop;
            }
        });

        // Makes the adapter's preload trigger when one item from the end is reached.
        adapter.setPreLoadNumber(1);
        initRefresh();

        // Load filter options
        loadFilterOptions();
    }

    /**
     * Uses the cached filter list when it is non-empty, and otherwise fetches the list and caches
     * it. Either way applyFilterData then loads the first page. A fetch failure shows the empty
     * state with the panel in the overlay.
     */
    public final void loadFilterOptions() {
        showLoading2();
        // 尝试从AppDataCache中读取
        filterData = AppDataCache.getFilterList();

        if (filterData != null && !filterData.isEmpty()) {
            applyFilterData();
        } else {
            DataSourceRouter.getInstance().fetchFilters(new JsonResultCallback<List<FilterData>>() {
                @Override
                public void onSuccess(List<FilterData> data) {
                    // Save filter data
                    filterData = data;
                    //接口获取后保存到缓存中
                    AppDataCache.setFilterList(filterData);
                    // Populate UI with filter data
                    applyFilterData();
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Handle failure
                    hideLoading2();
                    ViewUtils.show(llEmpty);
                    ViewUtils.hide(ivFilter);
                    filterOpen = false;
                    ViewUtils.hide(rvList);
                    reattachFilterView();
                }
            });
        }
    }

    /**
     * Clamps tabIndex into range, takes that entry's tab names, and selects the first one as the
     * channel. It then fills the option lists, updates the title and queries. Nothing happens when
     * filterData is null or empty.
     */
    public final void applyFilterData(){
        if (filterData != null && !filterData.isEmpty()) {
            // Set initial tab index, defaulting to 0 if invalid
            if (tabIndex < 0 || tabIndex >= filterData.size()) {
                tabIndex = 0;
            }
            // Populate tab names from options
            tabNames = filterData.get(tabIndex).getTabName();

            if(tabNames != null && !tabNames.isEmpty()){
                channelName = tabNames.get(0);
                // Initialize FilterView with tab names
                filterView.initCategoryList(tabNames);
            }
            // Populate filter lists based on current tabIndex
            populateFilterLists();
            updateTitle();

            //接口获取后第一次展示，记录展示时间
            pageStartTime = System.currentTimeMillis();

            // Falls back to the fixed default name when the entry has no tab names, because the
            // assignment above runs only for a non-empty list.
            channelName = tabNames != null && tabNames.size() > 0 ? tabNames.get(0) : "电影";
            loadContent();
        }
    }

    // Populate filter lists based on current tabIndex
    public final void populateFilterLists() {
        if (filterData == null || filterData.isEmpty()) {
            return;
        }
        // Validate tabIndex
        if (tabIndex < 0 || tabIndex >= filterData.size()) {
            tabIndex = 0;
        }

        // Populate label options
        labelOptions = filterData.get(tabIndex).getLabel();
        if (labelOptions != null && !labelOptions.isEmpty()) {
            selectedLabel = labelOptions.get(0);
            filterView.initLabelList(labelOptions);
        }

        // Populate country options
        countryOptions = filterData.get(tabIndex).getCountry();
        if (countryOptions != null && !countryOptions.isEmpty()) {
            selectedCountry = countryOptions.get(0);
            filterView.initCountryList(countryOptions);
        }

        timeOptions = filterData.get(tabIndex).getTime();
        if (timeOptions != null && !timeOptions.isEmpty()) {
            selectedTime = timeOptions.get(0);
            filterView.initTimeList(timeOptions);
        }

        statusOptions = filterData.get(tabIndex).getStatus();
        if (statusOptions != null && !statusOptions.isEmpty()) {
            selectedStatus = statusOptions.get(0);
            filterView.initStatusList(statusOptions);
        } else{
            selectedStatus = "";
            statusOptions = new ArrayList<>();
            filterView.initStatusList(statusOptions);
        }

        sortOptions = filterData.get(tabIndex).getSort();
        if (sortOptions != null && !sortOptions.isEmpty()) {
            selectedSort = sortOptions.get(0);
            filterView.initSortList(sortOptions);
        }
    }

    /**
     * Hides the list and the empty view while loading. A successful load shows rvList again.
     */
    public final void showLoading2() {
        ViewUtils.show(llLoading);
        ViewUtils.hide(rvList);
        ViewUtils.hide(llEmpty);
    }

    public final void hideLoading2() {
        ViewUtils.hide(llLoading);
    }

    // 切换频道会使用到的filter的默认值
    public String selectedLabel;
    public String selectedCountry;
    public String channelName;
    public String selectedTime;
    public String selectedStatus;
    public String selectedSort;

    /**
     * When the flag is true the current channel is kept. Any option list that is null or empty
     * keeps its current selection instead of being reset.
     */
    public final void resetFilterValues(boolean comeFromCustomLabel){

        channelName = (!comeFromCustomLabel && tabNames != null && tabNames.size() > 0) ? tabNames.get(0) : channelName;
        selectedLabel = labelOptions != null && labelOptions.size() > 0 ? labelOptions.get(0) : selectedLabel;
        selectedCountry = countryOptions != null && countryOptions.size() > 0 ? countryOptions.get(0) : selectedCountry;
        selectedTime = timeOptions != null && timeOptions.size() > 0 ? timeOptions.get(0) : selectedTime;
        selectedStatus = statusOptions != null && statusOptions.size() > 0 ? statusOptions.get(0) : selectedStatus;
        selectedSort = sortOptions != null && sortOptions.size() > 0 ? sortOptions.get(0) : selectedSort;
        if(filterView != null){
            filterView.resetFilter(comeFromCustomLabel);
        }
    }

    /**
     * Restores default selections, then reloads the filter options, usually from the cache. That
     * path calls applyFilterData, which queries again and resets the title.
     */
    public final void resetFilter() {
        try {
            // 将所有筛选条件重置为默认值
            resetFilterValues(false);
            loadStartTime = System.currentTimeMillis();
            loadFilterOptions();
            ViewUtils.hide(llEmpty);
            updateTitle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
