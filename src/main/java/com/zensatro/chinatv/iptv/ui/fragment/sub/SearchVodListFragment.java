/*
 * Shows paged search results for a keyword in a vertical list, and loads more pages as the user
 * scrolls past the end. A new keyword arrives as a sticky Keyword event, or the current one is
 * reused when the fragment becomes visible. Both paths reset to page 1 and call loadSearchResults,
 * which records the keyword in search history, posts a JSON search request, and fills or extends
 * the adapter in the callback. The page, keyword and loadSeq fields are shared between these entry
 * points and the callbacks, and loadSeq lets only the newest request update the views. Tapping a
 * result opens either a live channel or a video detail screen.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.SearchResultData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.adapter.SearchListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.misadex.DisplayUtil;
import org.greenrobot.eventbus.Subscribe;
import com.misadex.ChannelUtils;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.misadex.AdState;
import com.misadex.AppDataCache;
import com.misadex.Keyword;
import com.misadex.ModuleDialogLauncher;
import com.misadex.VodReporter;
import com.misadex.EventBusUtils;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchVodListFragment extends LazyFragment {

    @BindView(R.id.rv_list)
    SafeRecyclerView rvList;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.refreshFooter)
    CircleFooter refreshFooter;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.e_iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Sent as the "flag" field of every search request; nothing in this class changes it.
     */
    private int requestFlag = 1;
    private SearchListAdapter adapter;
    /**
     * Collects the items added across pages and is cleared whenever the search restarts at page 1.
     */
    private List<VodInfoData> vodList = new ArrayList<>();
    private String keyword = "";

    private int page = 1;
    /**
     * Also marks the last page: a reply with fewer items than this calls srlRefresh.finishLoadMoreWithNoMoreData().
     */
    private int pageSize = 20;
    /**
     * Bumped on each request, so a reply whose captured number no longer matches is ignored and an
     * older reply cannot overwrite a newer search.
     */
    private int loadSeq = 0;

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_search_result_list;
    }

    /**
     * Because the subscription is sticky, a Keyword posted before onStart registers this fragment
     * is still delivered on registration. It restarts the search from page 1 and clears any
     * no-more-data state that an earlier search's last page may have set.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(Keyword event) {
        keyword = event.getKeyword();
        page = 1;
        vodList.clear();
        // The views may not be bound yet when the event arrives, so srlRefresh can be null here.
        if (srlRefresh != null)
            srlRefresh.resetNoMoreData();
        loadSearchResults(keyword);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Pull-to-refresh is off, and only load-more at the bottom of the list is used.
        srlRefresh.setEnableRefresh(false);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(20.0F)));
        adapter = new SearchListAdapter();
        rvList.setAdapter(adapter);
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is shown before the request, and both callbacks hide it again.
                ViewUtils.show(refreshFooter);
                // The page advances before the request and steps back when the request fails.
                page++;
                loadSearchResults(keyword);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While adShown is set, a tap only opens the fallback module dialog and never
                // opens a detail screen.
                if (AdState.getInstance().adShown) {
                    ModuleDialogLauncher.showHideModuleDialog(getHostActivity(), AdState.getInstance().fallbackModule, getParentFragmentManager());
                    return;
                }
                FavoriteVideoData s = new FavoriteVideoData();
                VodInfoData data = (VodInfoData) adapter.getItem(position);
                s.setId(data.getId());
                if (!TextUtils.isEmpty(data.getPicurl()))
                    s.setImg(data.getPicurl());
                if (!TextUtils.isEmpty(data.getName()))
                    s.setName(data.getName());
                // An item whose countStr equals the live label is treated as a live channel (type
                // 1). Any other item, including one with an empty countStr, opens as a video (type
                // 2).
                if (!TextUtils.isEmpty(data.getCountStr())) {
                    if (data.getCountStr().equals(getString(R.string.live))) {
                        // A tap on a blocked channel is ignored with no feedback.
                        if (ChannelUtils.isBlocked())
                            return;
                        if (AdState.getInstance().adEnabled || ChannelUtils.isRestricted()) {
                            ModuleDialogLauncher.showHideModuleDialog(getHostActivity(),
                                    AdState.getInstance().adModule, getParentFragmentManager());
                            return;
                        }
                        s.setType(1);
                        Map<String, Object> paramsForAction = new HashMap<>();
                        paramsForAction.put("group_name", "");
                        paramsForAction.put("channel_name", data.getName());
                        paramsForAction.put("channelclick_source", getString(R.string.search_source));
                        EventTracker.trackEvent("channel_click", paramsForAction);
                        LiveNewActivity.launch(getContext(), data.getId(), s);
                    } else {
                        s.setType(2);
                        VodActivity.launch(getContext(), data.getId(), s, getString(R.string.search_source), "");
                    }
                } else {
                    s.setType(2);
                    VodActivity.launch(getContext(), data.getId(), s, "搜索", "");
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("SearchListFragment", "setUserVisibleHint: "+ isVisibleToUser);
        // Becoming visible with a keyword already set reruns the search from page 1, so the list
        // is fetched again each time this page is shown.
        if (isVisibleToUser && !TextUtils.isEmpty(keyword)) {
            page = 1;
            vodList.clear();
            if (srlRefresh != null)
                srlRefresh.resetNoMoreData();
            loadSearchResults(keyword);
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the sticky Keyword here keeps the same keyword from being delivered again on
        // the next onStart.
        EventBusUtils.removeStickyEvent(Keyword.class);
        EventBusUtils.unregister(this);
    }

    /**
     * 加载搜索结果
     *
     * @param keyword 搜索关键词
     */
    public void loadSearchResults(String keyword) {
        ViewUtils.hide(llNoData);

        // 保存搜索历史记录
        List<String> searchList = AppDataCache.getSearchHistory();
        // Moves the keyword to the front of the history and caps the history at 10 entries. For
        // example, with 10 entries and a new keyword the list grows to 11 and the oldest entry is
        // dropped, while a repeated keyword is only moved. This runs on every call, including
        // load-more pages.
        if (searchList != null) {
            if (searchList.contains(keyword)) {
                searchList.remove(keyword);
            }
            searchList.add(0, keyword);
            if (searchList.size() > 10) {
                searchList.remove(searchList.size() - 1);
            }
        }
        AppDataCache.setSearchHistory(searchList);

        // 显示加载中状态并隐藏结果列表
        if (page == 1)
            showLoading7();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("word", keyword);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", requestFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonObject.toString());
        // The callbacks below capture this value and compare it with loadSeq when the reply
        // arrives.
        final int requestSeq = ++loadSeq;

        DataSourceRouter.getInstance().postSearch(requestBody, new JsonResultCallback<SearchResultData>() {

            @Override
            public void onSuccess(SearchResultData searchResult) {
                if (requestSeq != loadSeq)
                    return;
                // 停止刷新
                ViewUtils.hide(refreshFooter);
                showResults();
                ViewUtils.hide(llNoData);
                if (srlRefresh != null) {
                    srlRefresh.finishLoadMore();
                }
                // An empty reply means no results on page 1, and the end of the list on any later
                // page.
                if (searchResult.getData() == null
                        || searchResult.getData().getList() == null
                        || searchResult.getData().getList().size() == 0) {
                    if (page == 1) {
                        ViewUtils.show(llNoData);
                        ViewUtils.hide(rvList);
                    } else if (srlRefresh != null) {
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ViewUtils.show(rvList);
                    vodList.addAll(searchResult.getData().getList());
                    // Page 1 replaces the adapter data, scrolls to the top and reports the
                    // results; later pages append to the list.
                    if (page == 1) {
                        adapter.setNewData(searchResult.getData().getList());
                        rvList.scrollToPosition(0);
                        VodReporter.reportSearchResults(keyword, searchResult.getData().getList());
                    } else
                        adapter.addData(searchResult.getData().getList());
                    // With pageSize 20, a reply of 7 items ends load-more. A reply of exactly 20
                    // leaves load-more open until a later reply comes back short or empty.
                    if (searchResult.getData().getList().size() < pageSize) {
                        if (srlRefresh != null) {
                            srlRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (requestSeq != loadSeq)
                    return;
                ViewUtils.hide(refreshFooter);
                showResults();
                if (srlRefresh != null) {
                    srlRefresh.finishLoadMore();
                }
                // A failed later page steps back and leaves the results already shown in place.
                if (page > 1) {
                    page--;
                    return;
                }
                // A failed first page shows the no-data view in place of the list.
                ViewUtils.show(llNoData);
                ViewUtils.hide(rvList);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 显示加载中状态并隐藏结果列表
     */
    private void showLoading7() {
        ViewUtils.show(llLoading);
        ViewUtils.hide(rvList);
    }

    /**
     * 显示结果
     */
    private void showResults() {
        ViewUtils.hide(llLoading);
        ViewUtils.show(rvList);
    }
}
