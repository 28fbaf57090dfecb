/*
 * Shows paged search results for a keyword that arrives as a sticky Keyword event, posting JSON
 * search requests and filling a list whose taps open a live or on-demand detail screen. A new
 * keyword, or the fragment becoming visible with a keyword set, resets page to 1 and calls
 * loadSearch. The load-more footer increments page and calls loadSearch again. Each loadSearch
 * also moves the keyword to the front of the stored search history, and a sequence counter makes
 * callbacks from superseded requests do nothing. Events are received only between onStart and
 * onStop, and onStop also removes the sticky Keyword.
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
import com.misadex.EventBusUtils;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchLiveListFragment extends LazyFragment {

    /**
     * Sent as the "flag" field of every search request; it is 2 unless a caller changes this
     * public field.
     */
    public int searchFlag = 2;

    @BindView(R.id.rv_list)
    public SafeRecyclerView rvList;
    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;
    @BindView(R.id.refreshFooter)
    public CircleFooter refreshFooter;
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;
    @BindView(R.id.e_iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.ll_no_data)
    public LinearLayout llNoData;

    /**
     * Collects every page received since the last reset; the adapter is filled separately, so
     * clearing this list does not empty the items on screen.
     */
    public List<VodInfoData> vodList = new ArrayList<>();
    public SearchListAdapter adapter;
    public String keyword = "";
    /**
     * Page number for the next request, starting at 1; load-more increments it before requesting,
     * and a failed load-more decrements it again.
     */
    public int page = 1;
    /**
     * Page size sent with each request; a reply with fewer items than this is treated as the last
     * page, so 20 asked and 7 returned ends load-more.
     */
    public int pageSize = 20;
    /**
     * Incremented by every loadSearch call; each callback compares its captured value with this
     * and returns early if a newer request has started, so a slow reply for an old keyword cannot
     * overwrite newer results.
     */
    private int loadSeq = 0;

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_search_result_list;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Sticky, so a keyword posted before registration in onStart is still delivered; paging and
     * the no-more-data footer state are reset so the new keyword starts from page 1.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(Keyword keyword) {
        this.keyword = keyword.getKeyword();
        page = 1;
        vodList.clear();
        if (srlRefresh != null) {
            srlRefresh.resetNoMoreData();
        }
        loadSearch(this.keyword);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // Pull-to-refresh is off; the layout is used only for its load-more footer.
        srlRefresh.setEnableRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        // Adds 20 dp of spacing, converted to pixels, between list items.
        rvList.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(20.0F)));
        adapter = new SearchListAdapter();
        rvList.setAdapter(adapter);
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewUtils.show(refreshFooter);
                // The page is advanced before loading; onFail rolls it back if this request fails.
                page++;
                loadSearch(keyword);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If either check is true, a module dialog is shown and no detail screen is
                // opened.
                if (AdState.getInstance().adEnabled || ChannelUtils.isRestricted()) {
                    ModuleDialogLauncher.showHideModuleDialog(SearchLiveListFragment.this.getHostActivity(), AdState.getInstance().adModule, getParentFragmentManager());
                } else {
                    FavoriteVideoData favoriteVideoData = new FavoriteVideoData();

                    // FavoriteVideoData is built from the tapped item, copying image and name only
                    // when they are non-empty, and handed to the detail screen.
                    VodInfoData vodInfoData = (VodInfoData) adapter.getItem(position);
                    favoriteVideoData.setId(vodInfoData.getId());
                    if (!TextUtils.isEmpty(vodInfoData.getPicurl())) {
                        favoriteVideoData.setImg(vodInfoData.getPicurl());
                    }
                    if (!TextUtils.isEmpty(vodInfoData.getName())) {
                        favoriteVideoData.setName(vodInfoData.getName());
                    }
                    if (!TextUtils.isEmpty(vodInfoData.getCountStr())) {
                        // An item whose count string equals the R.string.live text is a live
                        // channel: type 1, a channel_click event with an empty group name, then
                        // LiveNewActivity; any other count string gives type 2 and VodActivity.
                        if (vodInfoData.getCountStr().equals(getString(R.string.live))) {
                            favoriteVideoData.setType(1);
                            Map<String, Object> params = new HashMap<>();
                            params.put("group_name", "");
                            params.put("channel_name", vodInfoData.getName());
                            params.put("channelclick_source", getString(R.string.search_source));
                            EventTracker.trackEvent("channel_click", params);
                            LiveNewActivity.launch(getContext(), vodInfoData.getId(), favoriteVideoData);
                        } else {
                            favoriteVideoData.setType(2);
                            VodActivity.launch(getContext(), vodInfoData.getId(), favoriteVideoData, getString(R.string.search_source), "");
                        }
                    } else {
                        // With no count string the item is also type 2, but the source argument
                        // passed is a literal rather than the R.string.search_source text.
                        favoriteVideoData.setType(2);
                        VodActivity.launch(getContext(), vodInfoData.getId(), favoriteVideoData, "搜索", "");
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("SearchListFragment", "setUserVisibleHint: " + isVisibleToUser);
        // Each time the page becomes visible with a keyword already set, results are reloaded from
        // page 1; with an empty keyword nothing is requested.
        if (isVisibleToUser && !TextUtils.isEmpty(keyword)) {
            page = 1;
            vodList.clear();
            if (srlRefresh != null) {
                srlRefresh.resetNoMoreData();
            }
            loadSearch(keyword);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the sticky event keeps the same Keyword from being delivered again on the next
        // onStart.
        EventBusUtils.removeStickyEvent(Keyword.class);
        EventBusUtils.unregister(this);
    }

    public void loadSearch(String keyword) {
        // Runs on every page load, including load-more, so the history is rewritten each time.
        ViewUtils.hide(llNoData);
        // 历史
        List<String> cacheHis = AppDataCache.getSearchHistory();
        if (cacheHis != null) {
            // The keyword is moved to index 0 and the list cut to 10 entries: with 10 entries not
            // containing it, it goes first and the 11th, oldest, is dropped; if already present it
            // is only moved.
            if (cacheHis.contains(keyword)) {
                cacheHis.remove(keyword);
            }
            cacheHis.add(0, keyword);
            if (cacheHis.size() > 10) {
                cacheHis.remove(cacheHis.size() - 1);
            }
        }
        // A null history is passed back unchanged.
        AppDataCache.setSearchHistory(cacheHis);

        // The full-screen loading view is used only for the first page; later pages rely on the
        // footer.
        if (page == 1) {
            showLoading6();
        }
        JSONObject keywordJson = new JSONObject();
        // Builds the JSON body from word, page, pageSize and flag; the catch only prints the stack
        // trace.
        try {
            keywordJson.put("word", keyword);
            keywordJson.put("page", page);
            keywordJson.put("pageSize", pageSize);
            keywordJson.put("flag", searchFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), keywordJson.toString());
        // Captured so both callbacks can tell whether a newer loadSearch call has started since
        // this one.
        final int requestSeq = ++loadSeq;
        DataSourceRouter.getInstance().postSearch(body, new JsonResultCallback<SearchResultData>() {
            @Override
            public void onSuccess(SearchResultData data) {
                if (requestSeq != loadSeq) {
                    return;
                }
                ViewUtils.hide(refreshFooter);
                showResultList();
                ViewUtils.hide(llNoData);
                if (srlRefresh != null) {
                    srlRefresh.finishLoadMore();
                }
                // Missing or empty list: on page 1 the no-data view replaces the list, on later
                // pages the footer switches to no more data; page stays advanced in that case.
                if (data.getData() == null || data.getData().getList() == null || data.getData().getList().size() == 0) {
                    if (page == 1) {
                        ViewUtils.show(llNoData);
                        ViewUtils.hide(rvList);
                    } else if (srlRefresh != null) {
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                    return;
                }
                ViewUtils.show(rvList);
                // 处理数据
                vodList.addAll(data.getData().getList());

                if (page == 1) {
                    adapter.setNewData(data.getData().getList());
                    // A new search shows its first page from the top.
                    rvList.scrollToPosition(0);
                } else {
                    adapter.addData(data.getData().getList());
                    adapter.loadMoreComplete();
                }
                if (data.getData().getList().size() < pageSize) {
                    adapter.loadMoreEnd();
                    if (srlRefresh != null) {
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (requestSeq != loadSeq) {
                    return;
                }
                ViewUtils.hide(refreshFooter);
                // The list is shown even on failure; a failed first page then hides it again in
                // favour of the no-data view.
                showResultList();
                if (srlRefresh != null) {
                    srlRefresh.finishLoadMore();
                }
                // A failed later page undoes the increment from onLoadMore so the next load-more
                // asks for the same page again, and items already shown stay visible.
                if (page > 1) {
                    page--;
                    return;
                }
                // 无结果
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
     * Loading state for page 1: loading view shown and list hidden, the reverse of showResultList.
     */
    public final void showLoading6() {
        ViewUtils.show(llLoading);
        ViewUtils.hide(rvList);
    }

    public final void showResultList() {
        ViewUtils.hide(llLoading);
        ViewUtils.show(rvList);
    }
}
