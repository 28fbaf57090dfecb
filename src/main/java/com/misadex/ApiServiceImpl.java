/*
 * Serves the ApiService2 interface over two lazily built API clients: nearly every method passes
 * its arguments to one endpoint and hands the resulting call, with the caller's callback, to
 * ApiCallbacks.enqueue or enqueueRaw, so results arrive later through JsonResultCallback.
 * fetchUpdateInfo is the only method that uses the alternate client; every other request goes to
 * the one from ApiClientFactory. postStringBody and addVodFavorite build their JSON bodies here.
 * fetchVodFavoriteState chains page requests, calling itself again from each reply until the id
 * turns up or a short page ends the list.
 */
package com.misadex;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiServiceImpl implements ApiService2 {

    /**
     * Client from ApiClientFactory, null until getCacheApi first runs; go through that getter
     * rather than the field.
     */
    public ApiService cacheApi;

    /**
     * Builds the client from ApiService.class on the first call and returns that same instance on
     * every later call.
     */
    public final ApiService getCacheApi() {
        if (cacheApi == null) {
            cacheApi = ApiClientFactory.getInstance().create(ApiService.class);
        }
        return cacheApi;
    }

    /**
     * Second client, from AltApiClientFactory, built lazily the same way; fetchUpdateInfo is its
     * only user.
     */
    public ApiService altApi;

    public final ApiService getAltApi() {
        if (altApi == null) {
            altApi = AltApiClientFactory.getInstance().create(ApiService.class);
        }
        return altApi;
    }

    /**
     * The caller builds the body; it goes unchanged to reportZhiboErrorLog, and nothing here
     * checks its content.
     */
    @Override
    public void postBodyForObject(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().reportZhiboErrorLog(body), callback);
    }

    /**
     * The letter suffixes on these post methods say nothing about the endpoint, so read the call
     * to see which one each reaches.
     */
    @Override
    public void postBodyForObjectF(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().reportPlayRecord(body), callback);
    }

    @Override
    public void postBodyForObjectC(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().recordVodCollection(body), callback);
    }

    /**
     * One of seven methods that use enqueueRaw instead of enqueue; the others are suffixes D, H,
     * I, J and K and postIdAction.
     */
    @Override
    public void postBodyForObjectAlt(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueueRaw(getCacheApi().reportPlayMetrics(body), callback);
    }

    @Override
    public void fetchActorData(long id, JsonResultCallback<ActorData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getCollectionActors(id), callback);
    }

    @Override
    public void fetchAdsConfig(JsonResultCallback<AdsConfigData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getAdConfig(), callback);
    }

    /**
     * Takes an int id, where most lookups here take a long, and passes it to getActorAlbums.
     */
    @Override
    public void fetchAlbum(int id, JsonResultCallback<AlbumData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getActorAlbums(id), callback);
    }

    /**
     * The build id string is sent as is to getSourceManage.
     */
    @Override
    public void fetchBuildChannelGroup(String buildId, JsonResultCallback<BuildChannelGroup> callback) {
        ApiCallbacks.enqueue(getCacheApi().getSourceManage(buildId), callback);
    }

    /**
     * The list comes from getRecentPlay; the Alt variant below reads getHotZhibo and returns the
     * same List<Card> type.
     */
    @Override
    public void fetchCardList(JsonResultCallback<List<Card>> callback) {
        ApiCallbacks.enqueue(getCacheApi().getRecentPlay(), callback);
    }

    @Override
    public void fetchCardListAlt(JsonResultCallback<List<Card>> callback) {
        ApiCallbacks.enqueue(getCacheApi().getHotZhibo(), callback);
    }

    /**
     * Label, page and size all go to getLabelCollection, so paging is the caller's job, and each
     * reply is one page.
     */
    @Override
    public void fetchCardListPage(String label, int page, int size, JsonResultCallback<CardListData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getLabelCollection(label, page, size), callback);
    }

    @Override
    public void fetchComments(long cid, JsonResultCallback<List<CommentBean>> callback) {
        ApiCallbacks.enqueue(getCacheApi().getComments(cid), callback);
    }

    @Override
    public void fetchFavoriteVideos(int type, boolean isLive, JsonResultCallback<List<FavoriteVideoData>> callback) {

    }

    /**
     * Pages through getZhiboFavorites; the Alt variant calls getDianboFavorites with the same
     * arguments and result type, and fetchVodFavoritePage uses that one too.
     */
    @Override
    public void fetchFavoritesPage(int page, int size, JsonResultCallback<FavoriteData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getZhiboFavorites(page, size), callback);
    }

    @Override
    public void fetchFavoritesPageAlt(int page, int size, JsonResultCallback<FavoriteData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getDianboFavorites(page, size), callback);
    }

    @Override
    public void fetchFeedbackList(JsonResultCallback<List<FeedBackBean>> callback) {
        ApiCallbacks.enqueue(getCacheApi().getErrorLogTypes(), callback);
    }

    @Override
    public void fetchFeedbackListAlt(JsonResultCallback<List<FeedBackBean>> callback) {
        // Calls getZhiboErrorTypes, which is a separate endpoint from the one
        // fetchFeedbackList uses.
        ApiCallbacks.enqueue(getCacheApi().getZhiboErrorTypes(), callback);
    }

    @Override
    public void fetchHomeBottomTabs(JsonResultCallback<ArrayList<HomeBottomTabDataWrapper>> callback) {

    }

    @Override
    public void fetchHomeTabs(JsonResultCallback<HomeTabData> callback) {

    }

    @Override
    public void fetchImportChannelGroups(JsonResultCallback<ImportChannelGroupData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getImportSources(), callback);
    }

    /**
     * The account string goes straight to getInviteUsers.
     */
    @Override
    public void fetchInviteUsers(String account, JsonResultCallback<InviteUsersData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getInviteUsers(account), callback);
    }

    @Override
    public void fetchLiveStream(String channelId, JsonResultCallback<LiveStreamData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getLiveStreams(channelId), callback);
    }

    @Override
    public void fetchNewLiveChannels(JsonResultCallback<NewLiveChannelData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getLiveChannels(), callback);
    }

    /**
     * month is passed as a string in the form the server expects; the list of months comes from
     * fetchNewReleasesMonths, which takes only a page size.
     */
    @Override
    public void fetchNewReleasesMonth(String month, int page, int pageSize, JsonResultCallback<NewReleasesMonthData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getNewReleasesMonth(month, page, pageSize), callback);
    }

    @Override
    public void fetchNewReleasesMonths(int pageSize, JsonResultCallback<NewReleasesMonthsData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getNewReleaseMonths(pageSize), callback);
    }

    /**
     * This generic name sits on the logout call; the reply is passed on as a plain Object.
     */
    @Override
    public void fetchObjectResult(JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().logout(), callback);
    }

    @Override
    public void fetchPendingInvites(JsonResultCallback<PendingInviteData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getPendingInvites(), callback);
    }

    @Override
    public void fetchRecommend(long cid, JsonResultCallback<RecommendData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getRecommendations(cid), callback);
    }

    /**
     * Sends a string of ids to getRecommendForUser; the reply has the same RecommendData type as
     * fetchRecommend.
     */
    @Override
    public void fetchRecommendByString(String ids, JsonResultCallback<RecommendData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getRecommendForUser(ids), callback);
    }

    @Override
    public void fetchSearchRecommend(JsonResultCallback<SearchRecommend> callback) {
        ApiCallbacks.enqueue(getCacheApi().getSearchOptions(), callback);
    }

    @Override
    public void fetchSelfBuildChannelGroups(JsonResultCallback<SelfBuildChannelGroupData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getSelfBuildSources(), callback);
    }

    @Override
    public void fetchTabData(JsonResultCallback<TabData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getTabs(), callback);
    }

    /**
     * The string tab id goes to getHomePage.
     */
    @Override
    public void fetchTabDetail(String tabId, JsonResultCallback<TabDetailData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getHomePage(tabId), callback);
    }

    /**
     * The request to the alternate client; update() further down calls the endpoint of the same
     * name on the main client.
     */
    @Override
    public void fetchUpdateInfo(JsonResultCallback<UpdateInfo> callback) {
        ApiCallbacks.enqueue(getAltApi().update(), callback);
    }

    @Override
    public void fetchUserInfo(JsonResultCallback<UserInfo> callback) {
        ApiCallbacks.enqueue(getCacheApi().getUserInfo(), callback);
    }

    @Override
    public void fetchVodInfo(long cid, JsonResultCallback<VodInfoData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getVodCollection(cid), callback);
    }

    @Override
    public void fetchVodPage(int tabId, JsonResultCallback<VodPageData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getVodPage(tabId), callback);
    }

    @Override
    public void fetchWatchHistoryList(int type, boolean isLive, JsonResultCallback<List<WatchHistory>> callback) {

    }

    /**
     * Takes separate page numbers for the zhibo and dianbo lists, so each can advance on its own
     * in one request, and sends one size value with them.
     */
    @Override
    public void fetchWatchHistoryPage(int zhiboPage, int dianboPage, int size, JsonResultCallback<WatchHistoryData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getWatchRecord(zhiboPage, dianboPage, size), callback);
    }

    @Override
    public void fetchWatchHistoryByPage(int page, int size, JsonResultCallback<WatchHistoryData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getZhiboRecord(page, size), callback);
    }

    @Override
    public void fetchWatchHistoryByPageAlt(int page, int size, JsonResultCallback<WatchHistoryData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getDianboRecord(page, size), callback);
    }

    /**
     * Looks up a dianbo record for one cid and returns a single WatchHistory.
     */
    @Override
    public void fetchWatchHistoryByCid(long cid, JsonResultCallback<WatchHistory> callback) {
        ApiCallbacks.enqueue(getCacheApi().getDianboRecordByCid(cid), callback);
    }

    @Override
    public void fetchFilters(JsonResultCallback<List<FilterData>> callback) {
        ApiCallbacks.enqueue(getCacheApi().getFilterConditions(), callback);
    }

    @Override
    public void fetchFilterRelated(long cid, JsonResultCallback<FilterRelatedData> callback) {
        ApiCallbacks.enqueue(getCacheApi().getLabelDetail(cid), callback);
    }

    /**
     * Sources can be deleted two ways: here by id through deleteSourceById, and in
     * postStringAction through deleteSource.
     */
    @Override
    public void deleteById(String id, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().deleteSourceById(id), callback);
    }

    @Override
    public void postBodyForObjectB(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().reportErrorLog(body), callback);
    }

    /**
     * Adds a zhibo favourite from a body the caller builds; postIdAction removes one by numeric
     * id, and postIdCommand checks for one.
     */
    @Override
    public void postBodyForObjectD(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueueRaw(getCacheApi().addZhiboFavorite(body), callback);
    }

    @Override
    public void postBodyForObjectE(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().updateSource(body), callback);
    }

    @Override
    public void postBodyForObjectG(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().manageSource(body), callback);
    }

    @Override
    public void postBodyForObjectH(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueueRaw(getCacheApi().recordDianboHistory(body), callback);
    }

    @Override
    public void postBodyForObjectI(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueueRaw(getCacheApi().reportBusiness(body), callback);
    }

    @Override
    public void postBodyForObjectJ(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueueRaw(getCacheApi().recordZhiboHistory(body), callback);
    }

    @Override
    public void postBodyForObjectK(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueueRaw(getCacheApi().deleteWatchRecord(body), callback);
    }

    @Override
    public void postBodyForResultA(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().validateCode(body), callback);
    }

    @Override
    public void postBodyForStatus(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().confirmQrLogin(body), callback);
    }

    @Override
    public void postBodyWithAnnotation(RequestBody body, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().reportSourceAlive(body), callback);
    }

    /**
     * Takes a typed PostCommentRequest instead of a prebuilt body and passes it as is to
     * syncComment.
     */
    @Override
    public void postComment(PostCommentRequest request, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().syncComment(request), callback);
    }

    @Override
    public void postDiscoverQuery(RequestBody body, JsonResultCallback<DiscoverData> callback) {
        ApiCallbacks.enqueue(getCacheApi().filterVod(body), callback);
    }

    /**
     * Same DiscoverData result as postDiscoverQuery, but the query goes to filterByCustomLabel
     * instead of filterVod.
     */
    @Override
    public void postDiscoverQueryAlt(RequestBody body, JsonResultCallback<DiscoverData> callback) {
        ApiCallbacks.enqueue(getCacheApi().filterByCustomLabel(body), callback);
    }

    @Override
    public void postIdAction(long id, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueueRaw(getCacheApi().removeZhiboFavorite(id), callback);
    }

    @Override
    public void postIdCommand(long id, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().checkZhiboFavorite(id), callback);
    }

    @Override
    public void postLogin(RequestBody body, JsonResultCallback<LoginData> callback) {
        ApiCallbacks.enqueue(getCacheApi().login(body), callback);
    }

    /**
     * The reply from changePassword is read as LoginData, the same type that login returns.
     */
    @Override
    public void postLoginAlt(RequestBody body, JsonResultCallback<LoginData> callback) {
        ApiCallbacks.enqueue(getCacheApi().changePassword(body), callback);
    }

    @Override
    public void postSearch(RequestBody body, JsonResultCallback<SearchResultData> callback) {
        ApiCallbacks.enqueue(getCacheApi().search(body), callback);
    }

    @Override
    public void postStringAction(String id, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().deleteSource(id), callback);
    }

    /**
     * Checks an email with checkEmailExists; fetchByStringKey sends an email to
     * getVerifyCodeByEmail.
     */
    @Override
    public void postStringAlt(String email, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().checkEmailExists(email), callback);
    }

    @Override
    public void postStringBody(String taskId, JsonResultCallback<Object> callback) {

        try {
            JSONObject json = new JSONObject();
            // With a null taskId, org.json's put removes the key, so the body becomes an empty
            // object.
            json.put("taskId", taskId);

            // For a taskId of abc the text sent is {"taskId":"abc"}, marked as UTF-8 JSON.
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString()
            );
            // The enqueue call is inside the try as well, so anything it throws at once is also
            // reported through onFail.
            ApiCallbacks.enqueue(getCacheApi().completeAdReward(requestBody), callback);
        } catch (Exception e) {
            // Errors are reported as code -1 with the exception message, which may be null; with a
            // null callback the error goes nowhere.
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }

    }

    @Override
    public void postStringCommand(String id, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().checkSourceAdded(id), callback);
    }

    /**
     * The id string goes to importSource; postStringCommand first checks the same kind of id with
     * checkSourceAdded.
     */
    @Override
    public void postStringCommandAlt(String id, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().importSource(id), callback);
    }

    @Override
    public void fetchByStringKey(String email, JsonResultCallback<Object> callback) {
        ApiCallbacks.enqueue(getCacheApi().getVerifyCodeByEmail(email), callback);
    }

    /**
     * Same endpoint name as fetchUpdateInfo, but on the main client.
     */
    @Override
    public void update(JsonResultCallback<UpdateInfo> callback) {
        ApiCallbacks.enqueue(getCacheApi().update(), callback);
    }

    @Override
    public void saveWatchHistory(WatchHistory watchHistory, JsonResultCallback<Boolean> callback) {

    }

    /**
     * The result is true or false, given only after the paged lookup below ends, which may take
     * several requests.
     */
    @Override
    public void fetchVodFavoriteState(long cid, JsonResultCallback<Boolean> callback) {
        // The account's on-demand favourites, looked through for this id page by page.
        fetchVodFavoritePage(cid, 1, callback);
    }

    /**
     * Asks for one page of 200 dianbo favourites and searches it for cid; page starts at 1 and
     * goes up by one on each recursive call.
     */
    private void fetchVodFavoritePage(long cid, int page, JsonResultCallback<Boolean> callback) {
        ApiCallbacks.enqueue(getCacheApi().getDianboFavorites(page, 200), new JsonResultCallback<FavoriteData>() {
            @Override
            public void onSuccess(FavoriteData data) throws org.json.JSONException {
                boolean found = false;
                if (data != null && data.getList() != null) {
                    // The loop keeps going after a match, so every item on the page is read.
                    for (FavoriteVideoData item : data.getList()) {
                        if (item != null && item.getId() == cid) {
                            found = true;
                        }
                    }
                }
                // A full page of 200 means more may follow. For example, with 450 favourites and
                // no match, pages 1 and 2 hold 200 each and recurse, and page 3 holds 50 and ends
                // with false. Exactly 400 favourites costs one extra request, for an empty page 3.
                if (!found && data != null && data.getList() != null && data.getList().size() >= 200) {
                    fetchVodFavoritePage(cid, page + 1, callback);
                    return;
                }
                // Null data or a null list counts as not found and ends the search without further
                // requests.
                callback.onSuccess(found);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    @Override
    public void addVodFavorite(FavoriteVideoData data, JsonResultCallback<Object> callback) {
        // Builds the body by joining strings, so an id of 42 gives {"id":42}; only the id is sent,
        // and no charset is set.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"id\":" + data.getId() + "}");
        ApiCallbacks.enqueue(getCacheApi().addDianboFavorite(body), callback);
    }

    @Override
    public void removeVodFavorite(long cid, JsonResultCallback<Object> callback) {
        // Removal needs only the id, while adding takes the whole FavoriteVideoData.
        ApiCallbacks.enqueue(getCacheApi().removeDianboFavorite(cid), callback);
    }
}
