/*
 * Shows the user's saved search keywords as a wrapping group of tappable chips, plus a paged list
 * of recommended items, on a lazily loaded fragment. initViews sets up the list and its item-click
 * handling, then renders history from AppDataCache. lazyLoad fetches the recommendations, splits
 * them into pages of nine and shows the page selected by page. Tapping a keyword hands it to the
 * host SearchActivity, the clear button empties stored history and re-renders, and the refresh
 * controls cycle through the pages. Item taps open a live or on-demand detail screen depending on
 * the card label, unless restriction or ad checks divert them to a dialog.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.SearchRecommend;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.adapter.SearchRecommendListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.widget.FlowLayout;
import com.misadex.ChannelUtils;
import com.misadex.AdState;
import com.misadex.AppDataCache;
import com.misadex.DataSourceRouter;
import com.misadex.DisplayUtil;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.ModuleDialogLauncher;
import com.misadex.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryFragment extends LazyFragment {
    public static final String TAG = SearchHistoryFragment.class.getSimpleName() + "_TAG";

    @BindView(R.id.tv_history)
    public TextView tvHistory;
    @BindView(R.id.clear_history_btn)
    public ImageView clearHistoryBtn;
    @BindView(R.id.search_history_layout)
    public LinearLayout searchHistoryLayout;
    @BindView(R.id.search_history_view)
    public FlowLayout searchHistoryView;
    @BindView(R.id.tv_refresh)
    public TextView tvRefresh;
    @BindView(R.id.iv_refresh)
    public ImageView ivRefresh;
    @BindView(R.id.rv_hot_search)
    public RecyclerView rvHotSearch;
    @BindView(R.id.rl_hot_search)
    public RelativeLayout rlHotSearch;

    /**
     * Holds whatever list AppDataCache.getSearchHistory returns; refreshHistory replaces the
     * reference each time.
     */
    public List<String> historyKeywords = new ArrayList<>();

    public SearchRecommendListAdapter adapter;
    public List<Card> cards = new ArrayList<>();
    /**
     * Consecutive subList views of cards with nine per page; as subList views they stay valid only
     * while cards is not structurally modified.
     */
    public List<List<Card>> pages = new ArrayList<>();
    /**
     * Index of the page on screen; the refresh controls advance it and wrap it back to 0.
     */
    public int page = 0;

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_search_history;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvHotSearch.setLayoutManager(manager);
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // re-measuring.
        rvHotSearch.setHasFixedSize(true);
        adapter = new SearchRecommendListAdapter();
        rvHotSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Payload for the detail screen; image and name are copied only when non-empty, so
                // unset fields keep their defaults.
                FavoriteVideoData s = new FavoriteVideoData();
                Card data = (Card) adapter.getItem(position);
                s.setId(data.getId());
                if (!TextUtils.isEmpty(data.getImg())) {
                    s.setImg(data.getImg());
                }
                if (!TextUtils.isEmpty(data.getName())) {
                    s.setName(data.getName());
                }
                if (!TextUtils.isEmpty(data.getLabel())) {
                    // The label is compared with the localized live string, so any other label
                    // takes the on-demand branch.
                    if (data.getLabel().equals(getString(R.string.live))) {
                        // In restricted mode a live tap does nothing at all, because this return
                        // also skips the analytics block below.
                        if (ChannelUtils.isRestricted()) {
                            return;
                        }
                        // With ads enabled or a VIP restriction, a dialog for adModule is shown
                        // instead of the live screen, and tracking is skipped.
                        if (AdState.getInstance().adEnabled || ChannelUtils.isVipRestricted()) {
                            ModuleDialogLauncher.showHideModuleDialog(getHostActivity(), AdState.getInstance().adModule, getParentFragmentManager());
                            return;
                        }
                        // Type 1 is set on the live path and type 2 on both on-demand paths.
                        s.setType(1);
                        LiveNewActivity.launch(getContext(), data.getId(), s);
                        Map<String, Object> trackParam = new HashMap<>();
                        trackParam.put("group_name", "");
                        trackParam.put("channel_name", data.getName());
                        trackParam.put("channelclick_source", getString(R.string.hot_search));
                        EventTracker.trackEvent("channel_click", trackParam);
                    } else {
                        // On-demand items are diverted to a fallbackModule dialog when adShown is
                        // set, again without tracking.
                        if (AdState.getInstance().adShown) {
                            ModuleDialogLauncher.showHideModuleDialog(getHostActivity(), AdState.getInstance().fallbackModule, getParentFragmentManager());
                            return;
                        }
                        s.setType(2);
                        VodActivity.launch(getContext(), data.getId(), s, getString(R.string.hot_search), "");
                    }
                } else {
                    // Items with no label are treated as on-demand; the source passed here is a
                    // literal rather than the hot_search resource used in the labelled branch.
                    if (AdState.getInstance().adShown) {
                        ModuleDialogLauncher.showHideModuleDialog(getHostActivity(), AdState.getInstance().fallbackModule, getParentFragmentManager());
                        return;
                    }
                    s.setType(2);
                    VodActivity.launch(getContext(), data.getId(), s, "热搜", "");
                }
                // Reached only after a detail screen was launched; any exception from tracking is
                // swallowed so it cannot affect the tap.
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("content_name", data.getName());
                    map.put("content_type", getString(R.string.live).equals(data.getLabel()) ? getString(R.string.live):getString(R.string.vod_content));
                    // Reported 1-based and relative to the page shown, since the adapter holds
                    // only that page: the third row on any page reports 3.
                    map.put("content_number", position + 1);
                    EventTracker.trackEvent("hotsearch_click", map);
                } catch (Exception ignored) {

                }
            }
        });
        refreshHistory();
    }

    @Override
    public void lazyLoad() {
        // The callback writes to adapter, pages and rlHotSearch, so it relies on initViews having
        // created the adapter.
        DataSourceRouter.getInstance().fetchSearchRecommend(new JsonResultCallback<SearchRecommend>() {
            @Override
            public void onSuccess(SearchRecommend result) {
                cards.clear();
                // cards is replaced by the result list, so result.getData() must be non-null for
                // the size check.
                cards = result.getData();
                if (cards.size() > 0) {
                    ViewUtils.showView(rlHotSearch);
                    // split into pages of 9 cards
                    for(int i=0;i<cards.size();i=i+9){
                        pages.add(cards.subList(i,Math.min(i+9,cards.size())));
                    }
                    // Shows the page at the current index, which is 0 on the first load.
                    adapter.setNewData(pages.get(page));
                } else {
                    // Both an empty result and a failed request hide the whole hot-search section.
                    ViewUtils.hideView(rlHotSearch);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ViewUtils.hideView(rlHotSearch);
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged: " + hidden);
    }

    /**
     * Reads history from AppDataCache. An empty list hides the section; otherwise the chips are
     * rebuilt. Runs during setup and after clearing.
     */
    public void refreshHistory(){
        historyKeywords.clear();
        historyKeywords = AppDataCache.getSearchHistory();
        if(historyKeywords.size()==0){
            searchHistoryLayout.setVisibility(View.GONE);
        }else{
            searchHistoryLayout.setVisibility(View.VISIBLE);
            renderHistory();
        }
    }

    public final void renderHistory(){
        // Removing the old chips first means a repeat render does not duplicate them.
        searchHistoryView.removeAllViews();
        searchHistoryView.setIsLimitLine(true);
        if(historyKeywords!=null&&historyKeywords.size()>0){
            for (int i = 0; i < historyKeywords.size(); i++) {
                // Each chip gets 16dp side padding, 6dp vertical padding, and 12dp right and
                // bottom margins that space it from its neighbours in the flow.
                int hPadding = DisplayUtil.dipToPx(16);
                TextView local = new TextView(getHostActivity());
                local.setGravity(Gravity.CENTER);
                local.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                local.setTextColor(getHostActivity().getResources().getColor(com.kwad.sdk.R.color.white));
                local.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.shape_solid_242424_radius20));
                local.setPadding(hPadding, DisplayUtil.dipToPx(6), hPadding, DisplayUtil.dipToPx(6));
                FlowLayout.LayoutParams localLayout = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                localLayout.setMargins(0, 0, DisplayUtil.dipToPx(12), DisplayUtil.dipToPxWithContext(getHostActivity(), 12));
                local.setLayoutParams(localLayout);
                String text = historyKeywords.get(i);
                local.setText(text);
                // The lambda captures this iteration's keyword, so each chip searches for its own
                // text.
                local.setOnClickListener(view -> onKeywordClick(text, view));
                searchHistoryView.addView(local);
            }
        }
    }

    private void onKeywordClick(String keyword, View view) {
        // Hosts other than SearchActivity ignore the tap.
        if(getHostActivity() instanceof SearchActivity){
            ((SearchActivity) getHostActivity()).searchFromHistory(keyword);
        }
    }

    @OnClick({R.id.clear_history_btn, R.id.tv_refresh, R.id.iv_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history_btn:
                //清空历史记录
                AppDataCache.setSearchHistory(new ArrayList<>());
                // Re-reading the now-empty store hides the history section.
                refreshHistory();
                break;
            case R.id.tv_refresh:
            case R.id.iv_refresh:
                // Before recommendations load, pages is empty and refresh does nothing.
                if(pages!=null&&pages.size()>0){
                    // Cycles forward and wraps: with 3 pages the index goes 0, 1, 2, 0.
                    if(page<pages.size()-1){
                        page=page+1;
                    }else{
                        page=0;
                    }
                    adapter.setCurrentPage(page);
                    adapter.setNewData(pages.get(page));
                }
                break;
        }
    }
}
