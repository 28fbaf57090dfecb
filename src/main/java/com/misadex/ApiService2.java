/*
 * Declares the app's server calls as one callback interface. Every method returns void and hands
 * its outcome to the JsonResultCallback passed last, whose type argument is the result type that
 * callback receives. Inputs come as a prepared OkHttp RequestBody, a model object such as
 * WatchHistory, PostCommentRequest or FavoriteVideoData, or plain longs, ints, strings and
 * booleans. Several methods share an identical signature, so the name alone decides which call
 * runs.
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

import okhttp3.RequestBody;

/**
 * Implementations decide how each call is carried out; since nothing is returned, callers can read
 * results only inside the callback.
 */
public interface ApiService2 {
  /**
   * Takes an already built RequestBody, so the caller chooses its content and media type;
   * postLoginAlt accepts the same arguments and also yields LoginData.
   */
  void postLogin(RequestBody requestBody, JsonResultCallback<LoginData> paramJsonResultCallback);
  
  void postLoginAlt(RequestBody requestBody, JsonResultCallback<LoginData> paramJsonResultCallback);
  
  /**
   * Takes the WatchHistory model itself rather than a RequestBody, so turning it into a request is
   * left to the implementation; success arrives as a Boolean.
   */
  void saveWatchHistory(WatchHistory watchHistory, JsonResultCallback<Boolean> paramJsonResultCallback);
  
  /**
   * The id travels as a String tagged ParamKey("id"), while most id-taking calls below use long,
   * so a numeric id must be converted first.
   */
  void deleteById(@ParamKey("id") String paramString, JsonResultCallback<Object> paramJsonResultCallback);
  
  /**
   * Same signature as postIdCommand, so swapping the two still compiles.
   */
  void postIdAction(long paramLong, JsonResultCallback<Object> paramJsonResultCallback);
  
  /**
   * Takes the id as a primitive long, so a null id cannot be passed; the result is untyped.
   */
  void postIdCommand(long paramLong, JsonResultCallback<Object> paramJsonResultCallback);
  
  /**
   * Needs no input beyond the callback.
   */
  void fetchAdsConfig(JsonResultCallback<AdsConfigData> paramJsonResultCallback);
  
  void postComment(PostCommentRequest paramPostCommentRequest, JsonResultCallback<Object> paramJsonResultCallback);
  
  /**
   * One of the RequestBody-to-Object calls (postBodyForObject and its lettered and Alt variants);
   * with an Object result the caller can only tell success from failure or inspect the value at
   * runtime.
   */
  void postBodyForObjectB(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void fetchFilterRelated(long paramLong, JsonResultCallback<FilterRelatedData> paramJsonResultCallback);
  
  void fetchFilters(JsonResultCallback<List<FilterData>> paramJsonResultCallback);
  
  /**
   * Keyed by an int, unlike fetchVodInfo and fetchActorData, which take long ids.
   */
  void fetchAlbum(int paramInt, JsonResultCallback<AlbumData> paramJsonResultCallback);
  
  void postStringAction(String paramString, JsonResultCallback<Object> paramJsonResultCallback);
  
  void fetchNewReleasesMonths(int paramInt, JsonResultCallback<NewReleasesMonthsData> paramJsonResultCallback);
  
  /**
   * Combines a String with two ints and returns NewReleasesMonthData, the singular counterpart of
   * the NewReleasesMonthsData that fetchNewReleasesMonths returns for a single int.
   */
  void fetchNewReleasesMonth(String paramString, int paramInt1, int paramInt2, JsonResultCallback<NewReleasesMonthData> paramJsonResultCallback);
  
  void fetchFavoritesPageAlt(int paramInt1, int paramInt2, JsonResultCallback<FavoriteData> paramJsonResultCallback);
  
  void postBodyForObjectF(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void fetchObjectResult(JsonResultCallback<Object> paramJsonResultCallback);
  
  void postBodyForObjectI(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void postBodyForObjectH(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void fetchUserInfo(JsonResultCallback<UserInfo> paramJsonResultCallback);
  
  /**
   * fetchFavoritesPageAlt accepts exactly the same two ints and result type.
   */
  void fetchFavoritesPage(int paramInt1, int paramInt2, JsonResultCallback<FavoriteData> paramJsonResultCallback);
  
  /**
   * Takes three ints, one more than fetchWatchHistoryByPage, yet returns the same WatchHistoryData
   * type.
   */
  void fetchWatchHistoryPage(int paramInt1, int paramInt2, int paramInt3, JsonResultCallback<WatchHistoryData> paramJsonResultCallback);
  
  void postBodyForObjectD(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void postBodyForObjectAlt(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void fetchFeedbackList(JsonResultCallback<List<FeedBackBean>> paramJsonResultCallback);
  
  void postBodyForObjectJ(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void fetchWatchHistoryByPageAlt(int paramInt1, int paramInt2, JsonResultCallback<WatchHistoryData> paramJsonResultCallback);
  
  /**
   * Identical in arguments and result to fetchWatchHistoryByPageAlt.
   */
  void fetchWatchHistoryByPage(int paramInt1, int paramInt2, JsonResultCallback<WatchHistoryData> paramJsonResultCallback);
  
  void fetchPendingInvites(JsonResultCallback<PendingInviteData> paramJsonResultCallback);
  
  void postBodyForObjectG(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  /**
   * update and fetchUpdateInfo both take only a callback for UpdateInfo, so only the name tells
   * them apart.
   */
  void update(JsonResultCallback<UpdateInfo> paramJsonResultCallback);
  
  void fetchUpdateInfo(JsonResultCallback<UpdateInfo> paramJsonResultCallback);
  
  /**
   * postDiscoverQueryAlt shares this RequestBody input and DiscoverData result.
   */
  void postDiscoverQuery(RequestBody paramRequestBody, JsonResultCallback<DiscoverData> paramJsonResultCallback);
  
  void fetchHomeTabs(JsonResultCallback<HomeTabData> paramJsonResultCallback);
  
  void fetchTabData(JsonResultCallback<TabData> paramJsonResultCallback);
  
  void fetchBuildChannelGroup(String paramString, JsonResultCallback<BuildChannelGroup> paramJsonResultCallback);
  
  void fetchSelfBuildChannelGroups(JsonResultCallback<SelfBuildChannelGroupData> paramJsonResultCallback);
  
  void fetchImportChannelGroups(JsonResultCallback<ImportChannelGroupData> paramJsonResultCallback);
  
  /**
   * RecommendData can be fetched by a String here or by a long through fetchRecommend.
   */
  void fetchRecommendByString(String paramString, JsonResultCallback<RecommendData> paramJsonResultCallback);
  
  void fetchRecommend(long paramLong, JsonResultCallback<RecommendData> paramJsonResultCallback);
  
  void fetchNewLiveChannels(JsonResultCallback<NewLiveChannelData> paramJsonResultCallback);
  
  /**
   * The body is marked with ParameterAnnotation; apart from ParamKey, this is the only parameter
   * annotation in this interface.
   */
  void postBodyForObject(@ParameterAnnotation RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void fetchSearchRecommend(JsonResultCallback<SearchRecommend> paramJsonResultCallback);
  
  void postDiscoverQueryAlt(RequestBody paramRequestBody, JsonResultCallback<DiscoverData> paramJsonResultCallback);
  
  void fetchLiveStream(String paramString, JsonResultCallback<LiveStreamData> paramJsonResultCallback);
  
  /**
   * Delivers a plain List of WatchHistory models rather than the WatchHistoryData wrapper the
   * paged history calls use.
   */
  void fetchWatchHistoryList(int paramInt, boolean paramBoolean, JsonResultCallback<List<WatchHistory>> paramJsonResultCallback);
  
  void fetchCardList(JsonResultCallback<List<Card>> paramJsonResultCallback);
  
  void fetchCardListAlt(JsonResultCallback<List<Card>> paramJsonResultCallback);
  
  void postBodyForObjectC(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  /**
   * Adds a String and two ints and returns a CardListData wrapper, where fetchCardList and
   * fetchCardListAlt return a bare List of Card.
   */
  void fetchCardListPage(String paramString, int paramInt1, int paramInt2, JsonResultCallback<CardListData> paramJsonResultCallback);
  
  void fetchVodInfo(long paramLong, JsonResultCallback<VodInfoData> paramJsonResultCallback);
  
  void fetchInviteUsers(String paramString, JsonResultCallback<InviteUsersData> paramJsonResultCallback);
  
  /**
   * Same int and boolean shape as fetchWatchHistoryList, but yields FavoriteVideoData items.
   */
  void fetchFavoriteVideos(int paramInt, boolean paramBoolean, JsonResultCallback<List<FavoriteVideoData>> paramJsonResultCallback);
  
  void postBodyForResultA(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void postBodyForObjectE(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void fetchTabDetail(String paramString, JsonResultCallback<TabDetailData> paramJsonResultCallback);
  
  void postBodyForObjectK(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void postBodyForStatus(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);
  
  void postSearch(RequestBody paramRequestBody, JsonResultCallback<SearchResultData> paramJsonResultCallback);
  
  void fetchVodPage(int paramInt, JsonResultCallback<VodPageData> paramJsonResultCallback);
  
  void fetchByStringKey(String paramString, JsonResultCallback<Object> paramJsonResultCallback);
  
  void fetchActorData(long paramLong, JsonResultCallback<ActorData> paramJsonResultCallback);
  
  void fetchComments(long paramLong, JsonResultCallback<List<CommentBean>> paramJsonResultCallback);
  
  /**
   * Declared with ArrayList rather than List, so the callback receives a concrete, resizable list
   * type.
   */
  void fetchHomeBottomTabs(JsonResultCallback<ArrayList<HomeBottomTabDataWrapper>> paramJsonResultCallback);
  
  void postStringCommandAlt(String paramString, JsonResultCallback<Object> paramJsonResultCallback);
  
  /**
   * Same result type as fetchFeedbackList, with no arguments other than the callback.
   */
  void fetchFeedbackListAlt(JsonResultCallback<List<FeedBackBean>> paramJsonResultCallback);
  
  void postStringBody(String paramString, JsonResultCallback<Object> paramJsonResultCallback);
  
  void postStringAlt(String paramString, JsonResultCallback<Object> paramJsonResultCallback);
  
  void postStringCommand(String paramString, JsonResultCallback<Object> paramJsonResultCallback);
  
  /**
   * Looks up one WatchHistory by a long tagged ParamKey("cid"), while saveWatchHistory sends a
   * whole WatchHistory.
   */
  void fetchWatchHistoryByCid(@ParamKey("cid") long paramLong, JsonResultCallback<WatchHistory> paramJsonResultCallback);
  
  /**
   * Takes a request body and returns an untyped Object.
   */
  void postBodyWithAnnotation(RequestBody paramRequestBody, JsonResultCallback<Object> paramJsonResultCallback);

  /**
   * Whether the on-demand title is among the favourites (the account's, or the guest's on the device).
   */
  void fetchVodFavoriteState(long cid, JsonResultCallback<Boolean> callback);

  /**
   * Adding sends the full FavoriteVideoData object, while removal needs only the long cid that
   * fetchVodFavoriteState also takes.
   */
  void addVodFavorite(FavoriteVideoData data, JsonResultCallback<Object> callback);

  /**
   * Yields an untyped Object rather than the Boolean state fetchVodFavoriteState reports.
   */
  void removeVodFavorite(long cid, JsonResultCallback<Object> callback);
}
