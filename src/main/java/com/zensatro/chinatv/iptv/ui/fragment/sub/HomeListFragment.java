/*
 * One tab page of the home screen. It fetches a VOD page by pageId and turns its headers into
 * banner entries. On tab 0 for non-VIP users, ad banners are interleaved with those entries and ad
 * rows are added. The cards then go into a RecyclerView adapter, and a recent-watch row is
 * inserted afterwards: it is fetched remotely, with a local fallback. Scrolling fades the parent's
 * header background, and a login while on tab 0 reloads the page, from cache when one exists.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.AdCreative;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.bean.WatchHistoryData;
import com.zensatro.chinatv.iptv.model.pagedata.BannerInfo;
import com.zensatro.chinatv.iptv.model.pagedata.BannerItem;
import com.zensatro.chinatv.iptv.model.pagedata.HomeAdItem;
import com.zensatro.chinatv.iptv.model.pagedata.HomeBazyBannerItem;
import com.zensatro.chinatv.iptv.model.pagedata.RecentVodSectionItem;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.adapter.HomeCardListAdapter;
import com.zensatro.chinatv.iptv.ui.fragment.HomePageFragment;
import com.misadex.VipManager;
import com.misadex.AppLog;
import com.misadex.AppSettings;
import com.misadex.AdsManager;
import com.misadex.DataSourceRouter;
import com.misadex.DisplayUtil;
import com.misadex.EventBusUtils;
import com.misadex.HomeDataHolder;
import com.misadex.JsonResultCallback;
import com.misadex.LoginState;
import com.misadex.StatusBarHelper;
import org.greenrobot.eventbus.Subscribe;
import com.misadex.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class calls lazyLoad, which starts loading; setUserVisibleHint calls it again when the
 * adapter is still empty.
 */
public class HomeListFragment extends LazyFragment {

    private int pageId;     //首页tab对应的id
    private int position = 0;//当前Fragment的位置
    private String tabName;

    private RecyclerView recyclerView;
    private LinearLayout loadingLayout;
    private TextView retryView;
    private RelativeLayout errorLayout;

    private HomeCardListAdapter adapter;
    /**
     * Cleared at the end of every renderPage, even one that threw, so refreshData's cache shortcut
     * only applies before the first render.
     */
    private boolean initialLoad = true; // 是否为首次加载
    private int scrollThreshold = 0; //滑动距离判断阀值,这里用top banner中轮播view的高度 - header的高度 - statusBar的高度，代表滚动多少距离完全不透明
    /**
     * A default used until the parent header is measured; it is also the top padding applied when
     * the page has no banner row.
     */
    private int headerOffset = 360; //header的高度
    private LinearLayout headerLayout;
    /**
     * The last login state this fragment saw; onResume compares it with the current state to catch
     * a logged-out to logged-in change.
     */
    protected boolean loggedIn = false;

    @Override
    public void handlePageParams(Bundle args) {
        super.handlePageParams(args);
        // Bundle.getString returns null for a missing key, and Integer.parseInt then throws
        // NumberFormatException, so pageId must be passed as a numeric string.
        pageId = Integer.parseInt(args.getString("pageId"));
        tabName = args.getString("tabName");
        // getInt yields 0 when the key is absent, which makes the fragment act as the default
        // recommend tab.
        position = args.getInt("position");
    }

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_home_card_list;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        recyclerView = rootView.findViewById(R.id.rv_home_card_list);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        retryView = rootView.findViewById(R.id.tv_retry);
        errorLayout = rootView.findViewById(R.id.rl_error);
        // Retry re-runs refreshData, which hides the error layout and shows the loading layout
        // before fetching again.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        // With no item animator, the later insert or change of the history row shows without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeCardListAdapter(getActivity());
        // RecyclerView only accepts setHasStableIds before an observer is registered, so it must
        // stay ahead of setAdapter.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        if (getParentFragment() instanceof HomePageFragment) {
            headerLayout = ((HomePageFragment) getParentFragment()).getHeaderLayoutView();
            // post runs after the header has been laid out, so getHeight returns its measured
            // height instead of 0.
            headerLayout.post(new Runnable() {
                @Override
                public void run() {
                    headerOffset = headerLayout.getHeight();
                    // For example, at density 3, 375dp is 1125px; with a 360px header and a 72px
                    // status bar, the threshold is 693px of scroll before the header turns fully
                    // opaque.
                    scrollThreshold = DisplayUtil.dipToPx(375.0F) - headerOffset  - StatusBarHelper.getResourceStatusBarHeight(headerLayout.getContext());
                }
            });
        }
        // The threshold is taken here from the current headerOffset, and is recomputed once the
        // header has been measured.
        scrollThreshold = DisplayUtil.dipToPx(375.0F) - headerOffset  - StatusBarHelper.getResourceStatusBarHeight(getContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollY = 0;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY is the running total of dy since the listener was attached, i.e. the
                // list's vertical offset from its first scroll event.
                scrollY += dy;
                if(scrollY<=scrollThreshold){
                    //代表还在banner轮播图的位置，headerLayout的背景色change
                    float scale = (float)scrollY/scrollThreshold;
                    headerLayout.setBackgroundColor(ColorUtils.blendARGB(
                            Color.TRANSPARENT,
                            ContextCompat.getColor(getContext(), R.color.color_141414),
                            scale));
                }else {
                    //已经超出了banner轮播图滑动范围
                    headerLayout.setBackgroundColor(ColorUtils.blendARGB(
                            Color.TRANSPARENT,
                            ContextCompat.getColor(getContext(), R.color.color_141414),
                            1.0F));
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Recording the state before loading lets onResume reload only on a real transition to
        // logged in.
        loggedIn = AppSettings.getInstance().isLoggedIn();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events arrive only while resumed; since onLoginStatusChange is sticky, the last posted
        // LoginState is delivered again at each registration here.
        EventBusUtils.register(this);
        boolean currentLogin = AppSettings.getInstance().isLoggedIn();
        // position为0，然后从未登录到登录之后，需要刷新
        if (this.position == 0 && currentLogin && !loggedIn) {
            loadInitialData();
        }
        loggedIn = currentLogin;
    }

    @Override
    public void onPause() {
        EventBusUtils.unregister(this);
        super.onPause();
    }

    /**
     * Runs at each resume while a logged-in sticky LoginState is held, as well as on new posts, so
     * tab 0 may reload more than once after a login.
     */
    @Subscribe(sticky=true)
    public void onLoginStatusChange(LoginState loginState) {
        if (loginState.getLogin() && position == 0) {
            loadInitialData();
        }
    }

    public void loadInitialData() {
        // position为0，优先展示缓存数据，没有缓存时重新请求
        if (position == 0 && !VipManager.INSTANCE.isVip()) {
            VodPageData data = HomeDataHolder.getInstance().getVodPageData();
            if (data != null) {
                // Cached data still goes through showPageData, so on tab 0 it waits for the ad
                // load before rendering.
                showPageData(data);
            } else {
                refreshData();
            }
            return;
        }
    }

    public void refreshData() {
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }
        // The list stays hidden until renderPage shows it, or stays hidden with the error layout
        // on failure.
        this.recyclerView.setVisibility(View.GONE);
        showLoading();
        hideError();

        //首页默认推荐，首次加载时，展示缓存数据
        if (position == 0 && initialLoad && HomeDataHolder.getInstance().getVodPageData() != null) {
            hideLoading();
            showPageData(HomeDataHolder.getInstance().getVodPageData());
            return;
        }

        // The callbacks hide loading first; on failure only the error layout with its retry button
        // remains.
        DataSourceRouter.getInstance().fetchVodPage(pageId, new JsonResultCallback<VodPageData>() {

            @Override
            public void onSuccess(VodPageData data) {
                hideLoading();
                showPageData(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                hideLoading();
                ViewUtils.hide(recyclerView);
                showError();
            }
        });
    }

    /**
     * Decides whether rendering must wait for ads: only tab 0 for non-VIP users does.
     */
    private void showPageData(VodPageData data) {
        // position不为0，代表不是默认推荐，不需要展示广告
        if (position != 0) {
            renderPage(data);
            return;
        }

        if (VipManager.INSTANCE.isVip()) {
            renderPage(data);
            return;
        }

        // The ad callback can fire after the fragment has been detached, so it goes through the
        // isAdded check.
        AdsManager.getInstance().loadAds(() -> showPageDataIfAdded(data));
    }

    private void showPageDataIfAdded(VodPageData data) {
        // A detached fragment drops the data; the adapter is left as it was.
        if (!isAdded()) {
            return;
        }
        renderPage(data);
    }

    /**
     * The adapter is rebuilt in this order: banner row (type 6), HomeBazyBannerItem, streamer ad,
     * cards (type 4) and topic ads. The history row is then inserted asynchronously after the
     * leading banner rows.
     */
    private void renderPage(VodPageData data) {
        try {
            AppLog.errorWithTag("HomeListFragment", "freshData start, position=" + position);
            // Clearing first keeps a reload from appending a second copy of the page below the
            // first.
            if (adapter.getItemCount() > 0) {
                adapter.setItems(new ArrayList<>());
            }
            List<VodPageData.Headers> headersList = data.getHeaders();
            List<BannerInfo> bannerItemList = new ArrayList<>();

            if (headersList != null && !headersList.isEmpty()) {
                AppLog.errorWithTag("HomeListFragment", "freshData headers size=" + headersList.size());
                for (VodPageData.Headers headers : headersList) {
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setName(headers.getName());
                    bannerInfo.setSubName(headers.getFocusName());
                    bannerInfo.setImage(headers.getPhoneImg());
                    bannerInfo.setJumpId(String.valueOf(headers.getId()));
                    // Jump type 2 marks content banners; ad banners from getAdBanners use 101.
                    bannerInfo.setJumpType(2);
                    bannerItemList.add(bannerInfo);
                }
            }

            // position为0，代表是默认推荐，需要展示广告
            if (this.position == 0) {
                bannerItemList = mergeAds(bannerItemList, getAdBanners());
            }

            if (!bannerItemList.isEmpty()) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.setViewType(6);
                bannerItem.setTabName(this.tabName);
                bannerItem.setBannerInfoList(bannerItemList);
                adapter.addItem(bannerItem);
            } else {
                // With no banner row, this padding puts the first row below the header height.
                recyclerView.setPadding(0, headerOffset, 0, 0);
            }

            adapter.addItem(new HomeBazyBannerItem());
            // The streamer ad is picked by this tab's position; a null result is dropped by
            // addAdItem.
            addAdItem(HomeAdItem.streamer(getPositionAd()));

            List<VodPageData.Cards> cardsList = data.getCards();
            if (cardsList != null && !cardsList.isEmpty()) {
                AppLog.errorWithTag("HomeListFragment", "freshData cards size=" + cardsList.size());
                for (VodPageData.Cards cards : cardsList) {
                    // Cards entries whose card list is null or empty get no row.
                    if (cards.getCard() != null && cards.getCard().size() > 0) {
                        cards.setViewType(4);
                        cards.setTabName(this.tabName);
                        adapter.addItem(cards);
                    }
                }
            }
            addTopicAds();
            ViewUtils.show(recyclerView);

            //首页默认推荐，在添加完首页数据和广告之后，再加载历史记录
            if (this.position == 0) {
                AppLog.errorWithTag("HomeListFragment", "freshData position==0, start loadRecentVodSection, adapterCount=" + adapter.getItemCount());
                loadRecentVodSection();
            }
        } catch (Throwable t) {
            AppLog.errorWithTag("HomeListFragment", "freshData exception: " + t.getMessage());
            showError();
            ViewUtils.hide(recyclerView);
        }

        initialLoad = false;
    }

    // 广告与内容交替排列，剩余内容追加在末尾
    private List<BannerInfo> mergeAds(List<BannerInfo> contents, List<BannerInfo> ads) {
        // Both early returns hand back contents unchanged, so with no content there is no banner
        // row even if ads exist.
        if (ads == null || ads.isEmpty()) {
            return contents;
        }
        if (contents == null || contents.isEmpty()) {
            return contents;
        }

        List<BannerInfo> list = new ArrayList<>();
        int contentIndex = 0;
        // Pairs stop when either list runs out. With ads [A1,A2] and contents [C1,C2,C3], the
        // result is A1,C1,A2,C2,C3; with ads [A1,A2,A3] and contents [C1], it is A1,C1 and the
        // extra ads are dropped.
        for (int adIndex = 0; adIndex < ads.size() && contentIndex < contents.size(); adIndex++, contentIndex++) {
            list.add(ads.get(adIndex));
            list.add(contents.get(contentIndex));
        }
        for (; contentIndex < contents.size(); contentIndex++) {
            list.add(contents.get(contentIndex));
        }
        return list;
    }

    private List<BannerInfo> getAdBanners() {
        List<BannerInfo> banners = new ArrayList<>();
        if (position != 0 || VipManager.INSTANCE.isVip()) {
            return banners;
        }

        List<AdCreative> creatives = AdsManager.getInstance().filterCreatives(AdsManager.getInstance().getBannerSlot());
        for (AdCreative creative : creatives) {
            // Null creatives and creatives without an app image are skipped, since the banner
            // shows only that image.
            if (creative == null || TextUtils.isEmpty(creative.getAppImage())) {
                continue;
            }

            BannerInfo banner = new BannerInfo();
            banner.setImage(creative.getAppImage());
            banner.setName("");
            banner.setSubName("");
            // The creative is attached so the ad banner keeps its source; the empty names give no
            // title text.
            banner.setJumpType(101);
            banner.setAdCreative(creative);
            banners.add(banner);
        }
        return banners;
    }

    public void showError() {
        ViewUtils.show(errorLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab that is shown again with nothing loaded, for example after a failed fetch, loads
        // again.
        if (isVisibleToUser && adapter != null && adapter.getItemCount() == 0) {
            lazyLoad();
        }
        Log.d("HomeListFragment", "setUserVisibleHint:" + isVisibleToUser);

        // A hidden tab is reset to the top, so it reappears scrolled back to its start.
        if (!isVisibleToUser && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void loadRecentVodSection() {
        AppLog.errorWithTag("HomeListFragment", "loadRecentVodSection request remote history");
        // Asks the remote source for page 1 with 10 entries; an empty answer or a failure falls
        // back to local history.
        DataSourceRouter.getInstance().fetchWatchHistoryByPageAlt(1, 10, new JsonResultCallback<WatchHistoryData>() {
            @Override
            public void onSuccess(WatchHistoryData data) {
                int totalRecords = (data == null || data.getRecords() == null) ? 0 : data.getRecords().size();
                AppLog.errorWithTag("HomeListFragment", "loadRecentVodSection remote onSuccess, totalRecords=" + totalRecords);
                if (data == null || data.getRecords() == null || data.getRecords().isEmpty()) {
                    AppLog.errorWithTag("HomeListFragment", "loadRecentVodSection remote empty, try local");
                    loadRecentVodSectionFromLocal();
                    return;
                }

                int size = Math.min(data.getRecords().size(), 10);
                // The copy detaches the kept entries from the response list, since subList is only
                // a view of it.
                List<WatchHistory> vodList = new ArrayList<>(data.getRecords().subList(0, size));
                AppLog.errorWithTag("HomeListFragment", "loadRecentVodSection remote use records size=" + vodList.size());
                insertRecentVodSection(vodList);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                AppLog.errorWithTag("HomeListFragment", "loadRecentVodSection remote onFail, code=" + errCode + ", msg=" + errMsg);
                loadRecentVodSectionFromLocal();
            }
        });
    }

    private void loadRecentVodSectionFromLocal() {
        AppLog.errorWithTag("HomeListFragment", "loadRecentVodSectionFromLocal request local history");
        DataSourceRouter.getInstance().fetchWatchHistoryList(2, true, new JsonResultCallback<List<WatchHistory>>() {
            @Override
            public void onSuccess(List<WatchHistory> data) {
                int totalLocal = (data == null) ? 0 : data.size();
                AppLog.errorWithTag("HomeListFragment", "loadRecentVodSectionFromLocal onSuccess, totalLocal=" + totalLocal);
                if (data == null || data.isEmpty()) {
                    return;
                }

                int size = Math.min(data.size(), 10);
                List<WatchHistory> limitedData = data.subList(0, size);
                // Capped at 10 like the remote path and copied out of the subList view; an empty
                // or failed local answer leaves the page without a history row.
                insertRecentVodSection(new ArrayList<>(limitedData));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                AppLog.errorWithTag("HomeListFragment", "loadRecentVodSectionFromLocal onFail, code=" + errCode + ", msg=" + errMsg);
            }
        });
    }

    private void insertRecentVodSection(List<WatchHistory> vodList) {
        if (adapter == null || vodList == null || vodList.isEmpty()) {
            AppLog.errorWithTag("HomeListFragment", "insertRecentVodSection skip, adapter or vodList empty");
            return;
        }

        // 跳过列表顶部的banner类条目
        int insertIndex = 0;
        int adapterCount = adapter.getItemCount();
        // Leading rows of view types 6, 15 and 13 are skipped. For types [6,15,4,...] the row goes
        // at index 2; with only such rows it goes at the end.
        while (insertIndex < adapterCount) {
            int viewType = adapter.getItemViewType(insertIndex);
            if (viewType == 6
                    || viewType == 15
                    || viewType == 13) {
                insertIndex++;
                continue;
            }
            break;
        }

        AppLog.errorWithTag("HomeListFragment", "insertRecentVodSection, insertIndex=" + insertIndex + ", adapterCount=" + adapterCount + ", vodSize=" + vodList.size());
        // A login reloads the page from more than one place; the last history answer replaces the row.
        if (insertIndex < adapterCount && adapter.getItemViewType(insertIndex) == 12) {
            ((RecentVodSectionItem) adapter.getItem(insertIndex)).setList(vodList);
            adapter.notifyItemChanged(insertIndex);
            return;
        }
        RecentVodSectionItem sectionItem = new RecentVodSectionItem();
        sectionItem.setList(vodList);
        // With no existing history row, a new one is inserted at the found index.
        adapter.insertItem(insertIndex, sectionItem);
    }

    /**
     * Returns the creative whose index among valid creatives equals this tab's position, or null
     * for VIP users. With position 2 and creatives [valid, null, valid, valid], it returns the
     * fourth entry; tabs beyond the valid count get null.
     */
    private AdCreative getPositionAd() {
        if (VipManager.INSTANCE.isVip()) {
            return null;
        }

        List<AdCreative> creatives = AdsManager.getInstance().filterCreatives(AdsManager.getInstance().getStreamerSlot());
        int validIndex = 0;
        for (AdCreative creative : creatives) {
            if (creative == null || TextUtils.isEmpty(creative.getAppImage())) {
                continue;
            }
            if (validIndex == this.position) {
                return creative;
            }
            validIndex++;
        }
        return null;
    }

    /**
     * Appends one topic ad row after the cards for each creative with an app image, on tab 0 for
     * non-VIP users only.
     */
    private void addTopicAds() {
        if (position != 0 || VipManager.INSTANCE.isVip()) {
            return;
        }

        List<AdCreative> creatives = AdsManager.getInstance().filterCreatives(AdsManager.getInstance().getTopicSlot());
        for (AdCreative creative : creatives) {
            if (creative == null || TextUtils.isEmpty(creative.getAppImage())) {
                continue;
            }
            addAdItem(HomeAdItem.topic(creative));
        }
    }

    private void addAdItem(HomeAdItem adItem) {
        // Skips a missing item or one without a creative, as getPositionAd's null result yields.
        if (adItem == null || adItem.getCreative() == null) {
            return;
        }
        adapter.addItem(adItem);
    }

    public void showLoading() {
        ViewUtils.show(loadingLayout);
        // Showing loading also clears any earlier error, so both are never visible together.
        ViewUtils.hide(errorLayout);
    }

    public void hideLoading() {
        ViewUtils.hide(loadingLayout);
    }

}
