package com.misadex;

import com.zensatro.chinatv.iptv.model.bean.ActorData;
import com.zensatro.chinatv.iptv.model.bean.AdsConfigData;
import com.zensatro.chinatv.iptv.model.bean.AlbumData;
import com.zensatro.chinatv.iptv.model.bean.BaseResponse;
import com.zensatro.chinatv.iptv.model.bean.BuildChannelGroup;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.CardListData;
import com.zensatro.chinatv.iptv.model.bean.CommentBean;
import com.zensatro.chinatv.iptv.model.bean.DiscoverData;
import com.zensatro.chinatv.iptv.model.bean.FavoriteData;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.FilterData;
import com.zensatro.chinatv.iptv.model.bean.FilterRelatedData;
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
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service interface of the backend API.
 */
public interface ApiService {

    /**
     * Upgrade
     */
    @GET("/mobile/sys/upgrade")
    Observable<BaseResponse<UpdateInfo>> update();

    /**
     * Home page content.
     */
    @GET("/api/home/pages/{pageId}")
    Observable<BaseResponse<TabDetailData>> getHomePage(@Path("pageId") String pageId);

    /**
     * On-demand tabs.
     */
    @GET("/mobile/dianbo/tabs")
    Observable<BaseResponse<TabData>> getTabs();

    /**
     * On-demand page content.
     */
    @GET("/mobile/dianbo/pages/{id}")
    Observable<BaseResponse<VodPageData>> getVodPage(@Path("id") int id);

    /**
     * Live playback record reporting.
     */
    @POST("/mobile/zhibo/play/record")
    Observable<BaseResponse<Object>> reportPlayRecord(@Body RequestBody body);

    /**
     * On-demand collection.
     */
    @GET("/v4/api/dianbo/collection/{cid}")
    Observable<BaseResponse<VodInfoData>> getVodCollection(@Path("cid") long cid);

    /**
     * Collection video record.
     */
    @POST("/metadata/v1/collection/video/record")
    Observable<BaseResponse<Object>> recordVodCollection(@Body RequestBody body);

    /**
     * On-demand recommendations.
     */
    @GET("/mobile/dianbo/recommend/{cid}")
    Observable<BaseResponse<RecommendData>> getRecommendations(@Path("cid") long cid);

    /**
     * Live channel list.
     */
    @GET("/mobile/zhibo/channels")
    Observable<BaseResponse<NewLiveChannelData>> getLiveChannels();

    /**
     * Live Streaming Sources.
     *
     * @param id Live channel ID
     */
    @GET("/mobile/zhibo/streams/{channelId}")
    Observable<BaseResponse<LiveStreamData>> getLiveStreams(@Path("channelId") String id);

    /**
     * Popular live content.
     */
    @GET("/mobile/zhibo/hot")
    Observable<BaseResponse<List<Card>>> getHotZhibo();

    /**
     * Recently Watched.
     */
    @GET("/mobile/zhibo/getRecentPlay")
    Observable<BaseResponse<List<Card>>> getRecentPlay();

    /**
     * Search.
     */
    @POST("/mobile/search")
    Observable<BaseResponse<SearchResultData>> search(@Body RequestBody body);

    /**
     * Search Recommendations or Filters
     */
    @GET("/mobile/getSearchOptions")
    Observable<BaseResponse<SearchRecommend>> getSearchOptions();

    /**
     * Live Channel Error Reporting Category Options
     */
    @GET("/mobile/zhibo/errlog/type")
    Observable<BaseResponse<List<FeedBackBean>>> getZhiboErrorTypes();

    /**
     * Current List of Favorite Live Channels
     *
     * @param pageNo   Page number
     * @param pageSize Number of items per page
     */
    @GET("/user/v1/zhibo/collect")
    Observable<BaseResponse<FavoriteData>> getZhiboFavorites(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Add to Favorites
     */
    @POST("/user/v1/zhibo/collect")
    Observable<Object> addZhiboFavorite(@Body RequestBody body);

    /**
     * Check Whether In Favorites
     *
     * @param id Live channel ID
     */
    @GET("/user/v1/zhibo/collect/{id}")
    Observable<BaseResponse<Object>> checkZhiboFavorite(@Path("id") long id);

    /**
     * Delete From Favorites
     *
     * @param id ID to delete
     */
    @DELETE("/user/v1/zhibo/collect")
    Observable<Object> removeZhiboFavorite(@Query("id") long id);

    /**
     * On-demand Error Reporting.
     */
    @POST("/mobile/dianbo/errlog/report")
    Observable<BaseResponse<Object>> reportErrorLog(@Body RequestBody body);

    /**
     * Error Reporting Category Options
     */
    @GET("/mobile/dianbo/errlog/type")
    Observable<BaseResponse<List<FeedBackBean>>> getErrorLogTypes();

    /**
     * Discover On-demand
     */
    @POST("/mobile/discover/filterByCustomLabel")
    Observable<BaseResponse<DiscoverData>> filterByCustomLabel(@Body RequestBody body);

    /**
     * Label details.
     */
    @GET("/metadata/v1/label/{id}")
    Observable<BaseResponse<FilterRelatedData>> getLabelDetail(@Path("id") long id);

    /**
     * Filter conditions.
     */
    @GET("/filter/v1/condition")
    Observable<BaseResponse<List<FilterData>>> getFilterConditions();


    /**
     * Pages through the collections tied to one label. The server reads the keys "label", "pageNo"
     * and "pageSize" exactly as written in the annotations. Renaming the Java parameters changes
     * nothing on the wire, but editing the annotation strings does. Retrofit URL-encodes the label
     * value and skips the parameter entirely when label is null, so a null label sends only the
     * two paging keys. The leading slash resolves the path from the host root, dropping any path
     * segment carried by the base URL. Example: ("x", 1, 20) requests
     * /metadata/v1/label/collection?label=x&pageNo=1&pageSize=20.
     */
    @GET("/metadata/v1/label/collection")
    Observable<BaseResponse<CardListData>> getLabelCollection(@Query("label") String label,
                                                              @Query("pageNo") int pageNo,  @Query("pageSize") int pageSize);

    /**
     * Filter.
     */
    @POST("/filter/v1/filter")
    Observable<BaseResponse<DiscoverData>> filterVod(@Body RequestBody body);

    /**
     * Recently Updated
     */
    @GET("/v3/api/discover/newReleases/months")
    Observable<BaseResponse<NewReleasesMonthsData>> getNewReleaseMonths(@Query("pageSize") int pageSize);

    /**
     * Fetches one page of new releases for a single month. Unlike the other paged calls in this
     * interface, the page number goes out under the key "page", not "pageNo". A call site copied
     * from another list endpoint must keep this key. The month string is URL-encoded and is left
     * out of the query when null. Both ints are always sent, including zero or negative values,
     * because nothing on this side checks their range. Example: (m, 2, 20) requests
     * /v3/api/discover/newReleases/month?month=m&page=2&pageSize=20.
     */
    @GET("/v3/api/discover/newReleases/month")
    Observable<BaseResponse<NewReleasesMonthData>> getNewReleasesMonth(
        @Query("month") String month,
        @Query("page") int page,
        @Query("pageSize") int pageSize
    );

    /**
     * Current List of Favorite On-demand Channels
     *
     * @param pagNo   Page number
     * @param pageSize Number of items per page
     */
    @GET("/user/v1/dianbo/collect")
    Observable<BaseResponse<FavoriteData>> getDianboFavorites(@Query("pageNo") int pagNo, @Query("pageSize") int pageSize);

    /**
     * Adds an on-demand title to the account's favourites; the body is {"id": cid}.
     */
    @POST("/user/v1/dianbo/collect")
    Observable<BaseResponse<Object>> addDianboFavorite(@Body RequestBody body);

    /**
     * Removes an on-demand title from the account's favourites.
     */
    @DELETE("/user/v1/dianbo/collect")
    Observable<BaseResponse<Object>> removeDianboFavorite(@Query("id") long id);

    /**
     * Actors of a collection.
     *
     * @param cid Collection ID
     */
    @GET("/metadata/v1/collection/actors/{id}")
    Observable<BaseResponse<ActorData>> getCollectionActors(@Path("id") long cid);

    /**
     * Collections of an actor.
     */
    @GET("/metadata/v1/actor/collection/{id}")
    Observable<BaseResponse<AlbumData>> getActorAlbums(@Path("id") int cid);


    /**
     * Checking Watch History
     * cid：On-demand program ID
     */
    @GET("/user/v1/dianbo/recordByCid")
    Observable<BaseResponse<WatchHistory>> getDianboRecordByCid(@Query("cid") long cid);

    /**
     * Recording On-demand Watch History.
     */
    @POST("/user/v1/dianbo/record")
    Observable<Object> recordDianboHistory(@Body RequestBody body);

    /**
     * Recording Live TV Watch History.
     */
    @POST("/user/v1/zhibo/record")
    Observable<Object> recordZhiboHistory(@Body RequestBody body);

    /**
     * Getting Watch History.
     */
    @GET("/user/v1/record")
    Observable<BaseResponse<WatchHistoryData>> getWatchRecord(
        @Query("zhiBoStart") int zhiBoStart,
        @Query("dianBoStart") int dianBoStart,
        @Query("pageSize") int pageSize
    );

    /**
     * Syncing Comments.
     */
    @POST("/web/v2/dianbo/comment/sync")
    Observable<BaseResponse<Object>> syncComment(@Body PostCommentRequest body);

    /**
     * Getting Comments.
     */
    @GET("/web/v2/dianbo/comment/{cid}")
    Observable<BaseResponse<List<CommentBean>>> getComments(@Path("cid") long cid);

    /**
     * Deleting Watch History.
     */
    @HTTP(method = "DELETE", path = "/user/v1/record", hasBody = true)
    Observable<Object> deleteWatchRecord(@Body RequestBody body);

    /**
     * Getting On-demand Watch History List.
     *
     * @param pageNo   Page number
     * @param pageSize Number of items per page
     */
    @GET("/user/v1/dianbo/record")
    Observable<BaseResponse<WatchHistoryData>> getDianboRecord(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Getting Live TV Watch History List.
     *
     * @param pageNo   Page number
     * @param pageSize Number of items per page
     */
    @GET("/user/v1/zhibo/record")
    Observable<BaseResponse<WatchHistoryData>> getZhiboRecord(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Exit login.
     */
    @GET("/user/v1/logout")
    Observable<BaseResponse<Object>> logout();

    /**
     * Report Playback Metrics
     */
    @POST("/metrics/v1/play")
    Observable<Object> reportPlayMetrics(@Body RequestBody body);

    /**
     * Login
     */
    @POST("/user/v1/login")
    Observable<BaseResponse<LoginData>> login(@Body RequestBody body);

    /**
     * Verifying Registration Account is Used
     *
     * @param email Email
     */
    @GET("/user/v1/exist/{email}")
    Observable<BaseResponse<Object>> checkEmailExists(@Path("email") String email);

    /**
     * Email Verification Code Verification
     */
    @POST("/user/v1/validateCode")
    Observable<BaseResponse<Object>> validateCode(@Body RequestBody body);

    /**
     * Sending Verification Code
     *
     * @param email Email
     */
    @GET("/user/v1/getCodeByEmail/{email}")
    Observable<BaseResponse<Object>> getVerifyCodeByEmail(@Path("email") String email);

    /**
     * Changing Password
     */
    @POST("/user/v1/changePwd")
    Observable<BaseResponse<LoginData>> changePassword(@Body RequestBody body);

    /**
     * Loads the ad configuration and takes no arguments, so every caller receives the same
     * request. The returned Observable sends nothing until it is subscribed. Each subscription
     * issues a fresh HTTP call, so subscribing twice fetches the configuration twice. Unlike
     * reportBusiness just below, the result is typed as BaseResponse<AdsConfigData> rather than
     * Object. Callers therefore receive it already deserialized into that wrapper.
     */
    @GET("/v3/api/ad/vod/config")
    Observable<BaseResponse<AdsConfigData>> getAdConfig();

    /**
     * Business event reporting
     */
    @POST("/v3/api/business")
    Observable<Object> reportBusiness(@Body RequestBody body);

    /**
     * Getting User Information.
     */
    @GET("/user/v1/detail")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    /**
     * Getting Added Sources.
     */
    @GET("/user/v1/source")
    Observable<BaseResponse<ImportChannelGroupData>> getImportSources();

    /**
     * Importing Sources
     *
     * @param id Source ID
     */
    @GET("/user/v1/source/import/{id}")
    Observable<BaseResponse<Object>> importSource(@Path("id") String id);

    /**
     * Self-built Sources List.
     */
    @GET("/user/v1/source/manage")
    Observable<BaseResponse<SelfBuildChannelGroupData>> getSelfBuildSources();

    //Reward
    @POST("/v3/api/ad/reward/complete")
    Observable<BaseResponse<Object>> completeAdReward(@Body RequestBody body);
    //Pending invites
    @GET("/user/v1/invite/pending")
    Observable<BaseResponse<PendingInviteData>> getPendingInvites();
    /**
     * Source Details.
     */
    @GET("/user/v1/source/manage/{id}")
    Observable<BaseResponse<BuildChannelGroup>> getSourceManage(@Path("id") String id);

    /**
     * Check if the source has been added.
     *
     * @param id Source ID
     */
    @GET("/user/v1/source/added/{id}")
    Observable<BaseResponse<Object>> checkSourceAdded(@Path("id") String id);

    /**
     * Creating a self-built source.
     */
    @POST("/user/v1/source/manage")
    Observable<BaseResponse<Object>> manageSource(@Body RequestBody body);

    /**
     * Updating a self-built source.
     */
    @PUT("/user/v1/source/manage")
    Observable<BaseResponse<Object>> updateSource(@Body RequestBody body);

    /**
     * Deleting Sources.
     *
     * @param id ID
     */
    @DELETE("/user/v1/source/{id}")
    Observable<BaseResponse<Object>> deleteSource(@Path("id") String id);

    /**
     * Source access heartbeat reporting.
     */
    @POST("/user/v1/source/alive")
    Observable<BaseResponse<Object>> reportSourceAlive(@Body RequestBody body);

    /**
     * Live Error Reporting.
     */
    @POST("/mobile/zhibo/errlog/report")
    Observable<BaseResponse<Object>> reportZhiboErrorLog(@Body RequestBody body);

    /**
     * Deleting Self-built Sources.
     *
     * @param id ID
     */
    @DELETE("/user/v1/source/manage/{id}")
    Observable<BaseResponse<Object>> deleteSourceById(@Path("id") String id);

    /**
     * Recommendations for the user.
     *
     * @param ids IDs, already encoded
     */
    @GET("/v3/api/dianbo/recommendforuser/{ids}")
    Observable<BaseResponse<RecommendData>> getRecommendForUser(@Path(value = "ids", encoded = true) String ids);

    /**
     * Invited users of an account.
     *
     * @param account Account
     */
    @GET("/user/v1/invite/users")
    Observable<BaseResponse<InviteUsersData>> getInviteUsers(@Query("account") String account);

    /**
     * Scan QR code - Confirm login
     */
    @POST("/v2/api/user/tv/qr/confirm")
    Observable<BaseResponse<Object>> confirmQrLogin(@Body RequestBody body);
}
