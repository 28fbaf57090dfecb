/*
 * Routes every ApiService2 call to one of two lazily created back ends, the network ApiServiceImpl
 * or the local ApiService2Impl, behind one shared router. Most calls forward unchanged to the
 * network. Bottom tabs, saving and listing watch history, and listing favourites always go local,
 * while the per-video watch-history lookup and the three favourite-state calls choose by
 * AppSettings login state at call time. fetchHomeTabs alone adds a layer: each non-empty network
 * result is saved to MmkvStore as JSON, and a network failure is answered from that copy when one
 * exists.
 */
package com.misadex;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zj.misadex.ApiService2Impl;
import com.zensatro.chinatv.iptv.model.bean.ActorData;
import com.zensatro.chinatv.iptv.model.bean.AdsConfigData;
import com.zensatro.chinatv.iptv.model.bean.AlbumData;
import com.zensatro.chinatv.iptv.model.bean.BuildChannelGroup;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.CardListData;
import com.zensatro.chinatv.iptv.model.bean.CommentBean;
import com.zensatro.chinatv.iptv.model.bean.DiscoverData;
import com.zensatro.chinatv.iptv.model.bean.FavoriteData;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.FilterData;
import com.zensatro.chinatv.iptv.model.bean.FilterRelatedData;
import com.zensatro.chinatv.iptv.model.bean.HomeTabData;
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroupData;
import com.zensatro.chinatv.iptv.model.bean.InviteUsersData;
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.model.bean.NewLiveChannelData;
import com.zensatro.chinatv.iptv.model.bean.NewReleasesMonthData;
import com.zensatro.chinatv.iptv.model.bean.NewReleasesMonthsData;
import com.zensatro.chinatv.iptv.model.bean.PendingInviteData;
import com.zensatro.chinatv.iptv.model.bean.PostCommentRequest;
import com.zensatro.chinatv.iptv.model.bean.RecommendData;
import com.zensatro.chinatv.iptv.model.bean.SearchRecommend;
import com.zensatro.chinatv.iptv.model.bean.SearchResultData;
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroupData;
import com.zensatro.chinatv.iptv.model.bean.TabData;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.bean.VodPageData;
import com.zensatro.chinatv.iptv.model.bean.WatchHistoryData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabDataWrapper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;

/* 数据源路由：按登录状态选择网络或本地数据源，首页标签请求失败时回退到缓存 */
public class DataSourceRouter implements ApiService2 {

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the router, only when it
     * is first touched, which normally happens on the first getInstance call; class initialisation
     * is thread-safe, so concurrent first calls still get a single instance.
     */
    public static final class SingletonHolder {
        public static final DataSourceRouter instance = new DataSourceRouter();

        public static DataSourceRouter getInstance() {
            return instance;
        }
    }

    /**
     * All callers share this one router, so the back ends it creates lazily are shared by all of
     * them too.
     */
    public static DataSourceRouter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Public and non-final: an implementation assigned here before first use replaces the default,
     * because getNetworkApi only constructs ApiServiceImpl while the field is still null.
     */
    public ApiService2 networkApi;
    /**
     * Same rule as networkApi for the local back end; setting it to null makes the next
     * getCacheApi call build a fresh ApiService2Impl.
     */
    public ApiService2 cacheApi;

    /**
     * Every network-bound method calls this instead of reading networkApi, so the field is filled
     * on the first such call and reused afterwards.
     */
    public ApiService2 getNetworkApi() {
        if (this.networkApi == null) {
            this.networkApi = new ApiServiceImpl();
        }
        return this.networkApi;
    }

    /**
     * Local counterpart of getNetworkApi; the first call that needs local data constructs
     * ApiService2Impl.
     */
    public ApiService2 getCacheApi() {
        if (this.cacheApi == null) {
            this.cacheApi = new ApiService2Impl();
        }
        return this.cacheApi;
    }

    /**
     * Bottom-tab data is always read locally, logged in or not, with the callback passed through
     * untouched.
     */
    @Override
    public void fetchHomeBottomTabs(JsonResultCallback<ArrayList<HomeBottomTabDataWrapper>> jsonResultCallback) {
        getCacheApi().fetchHomeBottomTabs(jsonResultCallback);
    }

    /**
     * Watch history is always saved locally, even for a logged-in user, whereas
     * fetchWatchHistoryByCid reads from the network when logged in, so for an account a save here
     * and a later lookup there use different back ends.
     */
    @Override
    public void saveWatchHistory(WatchHistory watchHistory, JsonResultCallback<Boolean> jsonResultCallback) {
        getCacheApi().saveWatchHistory(watchHistory, jsonResultCallback);
    }

    /**
     * type and refresh pass through unchanged; the list comes from the local back end regardless
     * of login state.
     */
    @Override
    public void fetchWatchHistoryList(int type, boolean refresh, JsonResultCallback<List<WatchHistory>> jsonResultCallback) {
        getCacheApi().fetchWatchHistoryList(type, refresh, jsonResultCallback);
    }

    /**
     * Listing favourites always reads locally, but addVodFavorite and removeVodFavorite go to the
     * network when logged in, so for an account the list and the add or remove calls use different
     * back ends.
     */
    @Override
    public void fetchFavoriteVideos(int type, boolean refresh, JsonResultCallback<List<FavoriteVideoData>> jsonResultCallback) {
        getCacheApi().fetchFavoriteVideos(type, refresh, jsonResultCallback);
    }

    @Override
    public void fetchHomeTabs(final JsonResultCallback<HomeTabData> callback) {
        getNetworkApi().fetchHomeTabs(new JsonResultCallback<HomeTabData>() {
            @Override
            public void onSuccess(HomeTabData data) throws JSONException {
                // A null callback is allowed on this path; the data is still cached below.
                if (callback != null) {
                    // Runs before the cache write, so a JSONException thrown by the caller's
                    // onSuccess propagates out of this method and that response is never cached.
                    callback.onSuccess(data);
                }
                // Only a non-empty list is cached, so an empty reply never overwrites an earlier
                // good copy and a later fallback still has tabs to show.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    // Any failure while serialising or storing is swallowed; the caller has
                    // already received the data, so only the cache update is lost.
                    try {
                        // The whole HomeTabData object is stored, not just its list, so fromJson
                        // below can rebuild the same type.
                        String dataJsonStr = new Gson().toJson(data);
                        MmkvStore.put("CACHE_HOME_TAB_DATA", dataJsonStr);
                    } catch (Throwable e) { }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Stays null unless a usable cache is found; the success call comes after this try
                // so that an exception from the caller's onSuccess is not caught by the handler
                // below and turned into an onFail after a success.
                HomeTabData cachedTabData = null;
                try {
                    String cacheDataJsonStr = MmkvStore.getString("CACHE_HOME_TAB_DATA");
                    // TextUtils.isEmpty is true for null and for an empty string, so either counts
                    // as no cache and the network error is passed on.
                    if (TextUtils.isEmpty(cacheDataJsonStr)) {
                        // callback is not checked for null here: a null callback makes this line
                        // throw NullPointerException, which the catch below prints and then,
                        // finding callback null, reports nothing further.
                        callback.onFail(errCode, errMsg);
                    } else {
                        // Malformed JSON makes Gson throw; the catch below then reports the
                        // original network errCode and errMsg, not the parse error.
                        HomeTabData homeTabData = new Gson().fromJson(cacheDataJsonStr, HomeTabData.class);
                        // A cache that parses to null or to an empty list ends the call here
                        // without invoking the callback, so the caller gets neither onSuccess nor
                        // onFail.
                        if (homeTabData == null || homeTabData.getData() == null || homeTabData.getData().isEmpty()) {
                            return;
                        }
                        cachedTabData = homeTabData;
                    }
                } catch (Throwable e) {
                    // Reached for a parse failure or for an exception thrown by callback.onFail
                    // above; either way onFail receives the network error, so when onFail itself
                    // threw it is called a second time.
                    e.printStackTrace();
                    JsonResultCallback jsonResultCallback2 = callback;
                    if (jsonResultCallback2 != null) {
                        jsonResultCallback2.onFail(errCode, errMsg);
                    }
                }
                // On this path the caller sees a success carrying the cached tabs, and the network
                // errCode and errMsg are never reported to it.
                if (cachedTabData != null && callback != null) {
                    try {
                        // Any Throwable from the caller's onSuccess, JSONException included, is
                        // printed and swallowed, so this onFail returns normally to whatever
                        // invoked it.
                        callback.onSuccess(cachedTabData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * This and each following method up to fetchWatchHistoryByCid forward their arguments and
     * callback unchanged to the network back end whatever the login state; there is no caching or
     * fallback, so the callback gets whatever that implementation delivers.
     */
    @Override
    public void fetchTabDetail(String pageId, JsonResultCallback<TabDetailData> jsonResultCallback) {
        getNetworkApi().fetchTabDetail(pageId, jsonResultCallback);
    }

    @Override
    public void fetchLiveStream(String channelId, JsonResultCallback<LiveStreamData> jsonResultCallback) {
        getNetworkApi().fetchLiveStream(channelId, jsonResultCallback);
    }

    @Override
    public void fetchNewLiveChannels(JsonResultCallback<NewLiveChannelData> jsonResultCallback) {
        getNetworkApi().fetchNewLiveChannels(jsonResultCallback);
    }

    @Override
    public void fetchAdsConfig(JsonResultCallback<AdsConfigData> jsonResultCallback) {
        getNetworkApi().fetchAdsConfig(jsonResultCallback);
    }

    @Override
    public void postStringBody(String taskId, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postStringBody(taskId, jsonResultCallback);
    }

    @Override
    public void fetchTabData(JsonResultCallback<TabData> jsonResultCallback) {
        getNetworkApi().fetchTabData(jsonResultCallback);
    }

    @Override
    public void fetchVodPage(int id, JsonResultCallback<VodPageData> jsonResultCallback) {
        getNetworkApi().fetchVodPage(id, jsonResultCallback);
    }

    @Override
    public void postDiscoverQuery(RequestBody requestBody, JsonResultCallback<DiscoverData> jsonResultCallback) {
        getNetworkApi().postDiscoverQuery(requestBody, jsonResultCallback);
    }

    @Override
    public void postDiscoverQueryAlt(RequestBody requestBody, JsonResultCallback<DiscoverData> jsonResultCallback) {
        getNetworkApi().postDiscoverQueryAlt(requestBody, jsonResultCallback);
    }

    @Override
    public void fetchNewReleasesMonth(String month, int page, int pageSize, JsonResultCallback<NewReleasesMonthData> jsonResultCallback) {
        getNetworkApi().fetchNewReleasesMonth(month, page, pageSize, jsonResultCallback);
    }

    @Override
    public void fetchNewReleasesMonths(int pageSize, JsonResultCallback<NewReleasesMonthsData> jsonResultCallback) {
        getNetworkApi().fetchNewReleasesMonths(pageSize, jsonResultCallback);
    }

    @Override
    public void fetchFeedbackListAlt(JsonResultCallback<List<FeedBackBean>> jsonResultCallback) {
        getNetworkApi().fetchFeedbackListAlt(jsonResultCallback);
    }

    @Override
    public void fetchFeedbackList(JsonResultCallback<List<FeedBackBean>> jsonResultCallback) {
        getNetworkApi().fetchFeedbackList(jsonResultCallback);
    }

    @Override
    public void postBodyForObject(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObject(requestBody, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectF(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectF(requestBody, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectB(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectB(requestBody, jsonResultCallback);
    }

    @Override
    public void fetchCardList(JsonResultCallback<List<Card>> jsonResultCallback) {
        getNetworkApi().fetchCardList(jsonResultCallback);
    }

    @Override
    public void fetchVodInfo(long cid, JsonResultCallback<VodInfoData> jsonResultCallback) {
        getNetworkApi().fetchVodInfo(cid, jsonResultCallback);
    }

    @Override
    public void fetchComments(long cid, JsonResultCallback<List<CommentBean>> jsonResultCallback) {
        getNetworkApi().fetchComments(cid, jsonResultCallback);
    }

    @Override
    public void postComment(PostCommentRequest postCommentRequest, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postComment(postCommentRequest, jsonResultCallback);
    }

    @Override
    public void fetchRecommend(long cid, JsonResultCallback<RecommendData> jsonResultCallback) {
        getNetworkApi().fetchRecommend(cid, jsonResultCallback);
    }

    @Override
    public void fetchRecommendByString(String ids, JsonResultCallback<RecommendData> jsonResultCallback) {
        getNetworkApi().fetchRecommendByString(ids, jsonResultCallback);
    }

    @Override
    public void postSearch(RequestBody requestBody, JsonResultCallback<SearchResultData> jsonResultCallback) {
        getNetworkApi().postSearch(requestBody, jsonResultCallback);
    }

    @Override
    public void fetchSearchRecommend(JsonResultCallback<SearchRecommend> jsonResultCallback) {
        getNetworkApi().fetchSearchRecommend(jsonResultCallback);
    }

    @Override
    public void fetchCardListAlt(JsonResultCallback<List<Card>> jsonResultCallback) {
        getNetworkApi().fetchCardListAlt(jsonResultCallback);
    }

    /**
     * update and fetchUpdateInfo take the same callback type but call separate network methods;
     * the router neither merges nor orders them.
     */
    @Override
    public void update(JsonResultCallback<UpdateInfo> jsonResultCallback) {
        getNetworkApi().update(jsonResultCallback);
    }

    @Override
    public void fetchUpdateInfo(JsonResultCallback<UpdateInfo> jsonResultCallback) {
        getNetworkApi().fetchUpdateInfo(jsonResultCallback);
    }

    @Override
    public void postStringAlt(String email, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postStringAlt(email, jsonResultCallback);
    }

    @Override
    public void fetchByStringKey(String email, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().fetchByStringKey(email, jsonResultCallback);
    }

    @Override
    public void fetchUserInfo(JsonResultCallback<UserInfo> jsonResultCallback) {
        getNetworkApi().fetchUserInfo(jsonResultCallback);
    }

    @Override
    public void fetchInviteUsers(String account, JsonResultCallback<InviteUsersData> jsonResultCallback) {
        getNetworkApi().fetchInviteUsers(account, jsonResultCallback);
    }

    @Override
    public void fetchPendingInvites(JsonResultCallback<PendingInviteData> jsonResultCallback) {
        getNetworkApi().fetchPendingInvites(jsonResultCallback);
    }

    @Override
    public void fetchObjectResult(JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().fetchObjectResult(jsonResultCallback);
    }

    @Override
    public void postLogin(RequestBody requestBody, JsonResultCallback<LoginData> jsonResultCallback) {
        getNetworkApi().postLogin(requestBody, jsonResultCallback);
    }

    @Override
    public void postBodyForStatus(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForStatus(requestBody, jsonResultCallback);
    }

    @Override
    public void postBodyForResultA(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForResultA(requestBody, jsonResultCallback);
    }

    @Override
    public void postLoginAlt(RequestBody requestBody, JsonResultCallback<LoginData> jsonResultCallback) {
        getNetworkApi().postLoginAlt(requestBody, jsonResultCallback);
    }

    /**
     * fetchFavoritesPage and fetchFavoritesPageAlt always use the network, even for a guest,
     * unlike fetchFavoriteVideos, which always reads locally.
     */
    @Override
    public void fetchFavoritesPage(int pageNo, int pageSize, JsonResultCallback<FavoriteData> jsonResultCallback) {
        getNetworkApi().fetchFavoritesPage(pageNo, pageSize, jsonResultCallback);
    }

    @Override
    public void fetchFavoritesPageAlt(int pageNo, int pageSize, JsonResultCallback<FavoriteData> jsonResultCallback) {
        getNetworkApi().fetchFavoritesPageAlt(pageNo, pageSize, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectD(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectD(requestBody, jsonResultCallback);
    }

    @Override
    public void postIdAction(long id, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postIdAction(id, jsonResultCallback);
    }

    @Override
    public void postIdCommand(long id, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postIdCommand(id, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectJ(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectJ(requestBody, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectH(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectH(requestBody, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectC(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectC(requestBody, jsonResultCallback);
    }

    /**
     * The paged watch-history calls also go to the network for guests; of the watch-history reads,
     * only fetchWatchHistoryByCid switches on login state.
     */
    @Override
    public void fetchWatchHistoryByPage(int pageNo, int pageSize, JsonResultCallback<WatchHistoryData> jsonResultCallback) {
        getNetworkApi().fetchWatchHistoryByPage(pageNo, pageSize, jsonResultCallback);
    }

    @Override
    public void fetchWatchHistoryByPageAlt(int pageNo, int pageSize, JsonResultCallback<WatchHistoryData> jsonResultCallback) {
        getNetworkApi().fetchWatchHistoryByPageAlt(pageNo, pageSize, jsonResultCallback);
    }

    /**
     * The two start offsets are forwarded as separate arguments with one shared pageSize; the
     * router never combines them.
     */
    @Override
    public void fetchWatchHistoryPage(int zhiBoStart, int dianBoStart, int pageSize, JsonResultCallback<WatchHistoryData> jsonResultCallback) {
        getNetworkApi().fetchWatchHistoryPage(zhiBoStart, dianBoStart, pageSize, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectK(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectK(requestBody, jsonResultCallback);
    }

    /**
     * Login state is read on each call, so logging in or out between calls switches the back end,
     * and history saved locally by saveWatchHistory is looked up here only while logged out.
     */
    @Override
    public void fetchWatchHistoryByCid(long cid, JsonResultCallback<WatchHistory> jsonResultCallback) {
        if (AppSettings.getInstance().isLoggedIn()) {
            getNetworkApi().fetchWatchHistoryByCid(cid, jsonResultCallback);
        } else {
            getCacheApi().fetchWatchHistoryByCid(cid, jsonResultCallback);
        }
    }

    /**
     * From here to the end, every method except the three favourite-state calls forwards unchanged
     * to the network, as above.
     */
    @Override
    public void fetchFilters(JsonResultCallback<List<FilterData>> jsonResultCallback) {
        getNetworkApi().fetchFilters(jsonResultCallback);
    }

    @Override
    public void postBodyForObjectAlt(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectAlt(requestBody, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectI(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectI(requestBody, jsonResultCallback);
    }

    @Override
    public void fetchActorData(long id, JsonResultCallback<ActorData> jsonResultCallback) {
        getNetworkApi().fetchActorData(id, jsonResultCallback);
    }

    @Override
    public void fetchAlbum(int id, JsonResultCallback<AlbumData> jsonResultCallback) {
        getNetworkApi().fetchAlbum(id, jsonResultCallback);
    }

    @Override
    public void fetchFilterRelated(long id, JsonResultCallback<FilterRelatedData> jsonResultCallback) {
        getNetworkApi().fetchFilterRelated(id, jsonResultCallback);
    }

    @Override
    public void fetchCardListPage(String label, int pageNo, int pageSize, JsonResultCallback<CardListData> jsonResultCallback) {
        getNetworkApi().fetchCardListPage(label, pageNo, pageSize, jsonResultCallback);
    }

    @Override
    public void postStringCommandAlt(String id, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postStringCommandAlt(id, jsonResultCallback);
    }

    @Override
    public void fetchImportChannelGroups(JsonResultCallback<ImportChannelGroupData> jsonResultCallback) {
        getNetworkApi().fetchImportChannelGroups(jsonResultCallback);
    }

    @Override
    public void deleteById(String id, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().deleteById(id, jsonResultCallback);
    }

    @Override
    public void postBodyWithAnnotation(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyWithAnnotation(requestBody, jsonResultCallback);
    }

    @Override
    public void postStringCommand(String id, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postStringCommand(id, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectG(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectG(requestBody, jsonResultCallback);
    }

    @Override
    public void fetchSelfBuildChannelGroups(JsonResultCallback<SelfBuildChannelGroupData> jsonResultCallback) {
        getNetworkApi().fetchSelfBuildChannelGroups(jsonResultCallback);
    }

    @Override
    public void postStringAction(String id, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postStringAction(id, jsonResultCallback);
    }

    @Override
    public void fetchBuildChannelGroup(String id, JsonResultCallback<BuildChannelGroup> jsonResultCallback) {
        getNetworkApi().fetchBuildChannelGroup(id, jsonResultCallback);
    }

    @Override
    public void postBodyForObjectE(RequestBody requestBody, JsonResultCallback<Object> jsonResultCallback) {
        getNetworkApi().postBodyForObjectE(requestBody, jsonResultCallback);
    }

    /**
     * An account's favourites live on the server, a guest's on the device, as with
     * fetchWatchHistoryByCid.
     */
    @Override
    public void fetchVodFavoriteState(long cid, JsonResultCallback<Boolean> callback) {
        if (AppSettings.getInstance().isLoggedIn()) {
            getNetworkApi().fetchVodFavoriteState(cid, callback);
        } else {
            getCacheApi().fetchVodFavoriteState(cid, callback);
        }
    }

    /**
     * A favourite added while logged out goes to the local back end; after login,
     * fetchVodFavoriteState asks the network, so that locally added entry is not consulted.
     */
    @Override
    public void addVodFavorite(FavoriteVideoData data, JsonResultCallback<Object> callback) {
        if (AppSettings.getInstance().isLoggedIn()) {
            getNetworkApi().addVodFavorite(data, callback);
        } else {
            getCacheApi().addVodFavorite(data, callback);
        }
    }

    /**
     * Removal follows the login state at call time, so it targets the back end
     * fetchVodFavoriteState would use at that moment, not necessarily the one the favourite was
     * added to.
     */
    @Override
    public void removeVodFavorite(long cid, JsonResultCallback<Object> callback) {
        if (AppSettings.getInstance().isLoggedIn()) {
            getNetworkApi().removeVodFavorite(cid, callback);
        } else {
            getCacheApi().removeVodFavorite(cid, callback);
        }
    }
}
