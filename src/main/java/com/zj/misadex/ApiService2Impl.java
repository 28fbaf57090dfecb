/*
 * Serves ApiService2 calls from local sources: bottom tabs come from a bundled JSON asset, and
 * watch history and favourite videos are read and written through greenDAO DAOs taken from the
 * app's DaoSession at construction. Each implemented call wraps its work in an RxJava Observable
 * and passes it, with the caller's callback, to ApiCallbacks.execute, which delivers the result.
 * The history and list queries turn database errors into ordinary values (an empty list, false,
 * null). The favourite-state, add and remove calls have no catch, so their exceptions reach the
 * stream as errors.
 */
package com.zj.misadex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.ApiCallbacks;
import com.misadex.ApiService2;
import com.misadex.AppInfo;
import com.misadex.AppUtils;
import com.misadex.ChannelUtils;
import com.misadex.DaoSession;
import com.misadex.DeviceChecks;
import com.misadex.DisplayUtil;
import com.misadex.JsonResultCallback;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.greendao.gen.FavoriteVideoDataDao;
import com.zensatro.chinatv.iptv.greendao.gen.WatchHistoryDao;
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
import com.zensatro.chinatv.iptv.widget.bottomview.DrawableWrapper;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabData;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabDataWrapper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class ApiService2Impl implements ApiService2 {
    public TelneRiaApp app;
    public DaoSession daoSession;
    /**
     * Shared by the favourite calls below; rows are keyed by the title id, which is the cid those
     * calls pass.
     */
    public FavoriteVideoDataDao favoriteVideoDao;
    /**
     * Shared by every watch-history call; rows carry a cid, a type and a play time used for
     * lookup, filtering and ordering.
     */
    public WatchHistoryDao watchHistoryDao;

    /**
     * Needs TelneRiaApp.getApp() to return an app that already holds its DaoSession. The two DAOs
     * are fetched once here and reused by every query below.
     */
    public ApiService2Impl(){
        app = TelneRiaApp.getApp();
        daoSession = app.getDaoSession();
        favoriteVideoDao = daoSession.getFavoriteVideoDataDao();
        watchHistoryDao = daoSession.getWatchHistoryDao();
    }

    // Reads a JSON asset file and parses it into the given type.
    public final <T> io.reactivex.rxjava3.core.Observable<T> readJsonObservable(String fileName, TypeToken<T> typeToken) {
        // Observable.create defers the work, so the asset is read and parsed on each subscription,
        // not when this method is called.
        Observable<T> observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<T> emitter) throws Throwable {
                try {
                    String jsonStr = AppUtils.readAssetFile(TelneRiaApp.getApp(), fileName);
                    // The TypeToken keeps the generic element type, so Gson builds real
                    // HomeBottomTabDataWrapper objects instead of maps.
                    T data = new Gson().fromJson(jsonStr, typeToken.getType());
                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Throwable e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
        return observable;
    }

    @Override
    public void fetchHomeBottomTabs(JsonResultCallback<ArrayList<HomeBottomTabDataWrapper>> callback) {
        // Reads home_tab_data.json, then in flatMap localizes each tab's name, attaches bundled
        // icons and drops tabs that end up with no icons or are hidden for this device or channel.
        // The filtered list is emitted once as a single value.
        ApiCallbacks.execute(readJsonObservable("home_tab_data.json", new TypeToken<ArrayList<HomeBottomTabDataWrapper>>() {
        }).flatMap(new Function<ArrayList<HomeBottomTabDataWrapper>, ObservableSource<ArrayList<HomeBottomTabDataWrapper>>>() {
            @Override
            public ObservableSource<ArrayList<HomeBottomTabDataWrapper>> apply(@io.reactivex.rxjava3.annotations.NonNull ArrayList<HomeBottomTabDataWrapper> homeTabDataWrappers) throws Throwable {
                ArrayList<HomeBottomTabDataWrapper> dataList = new ArrayList<>();
                for (HomeBottomTabDataWrapper wrapper : homeTabDataWrappers) {
                    HomeBottomTabData homeBottomTabData = wrapper.getHomeTabData();
                    DrawableWrapper drawableWrapper = wrapper.getDrawableWrapper();
                    // The raw name is kept before setTabName overwrites it below, because the icon
                    // switch and the hide checks need the resource key rather than the translated
                    // text. For example, "tab_home" stays here while the bean receives the text of
                    // the string resource named tab_home.
                    String originalTabName = homeBottomTabData == null ? null : homeBottomTabData.getTabName();
                    String tabName = originalTabName;
                    if (homeBottomTabData != null) {
                        {
                            Context context = AppInfo.getApplication();
                            // The tab name is used as a string resource name. getIdentifier
                            // returns 0 when no resource matches, getString(0) then throws, and
                            // the whole stream ends with an error instead of just that tab being
                            // skipped.
                            int id = context.getResources().getIdentifier(tabName, "string", context.getPackageName());
                            String formatName = context.getResources().getString(id);
                            homeBottomTabData.setTabName(formatName);
                            wrapper.setHomeTabData(homeBottomTabData);
                        }
                    }
                    Drawable normalDrawable = null;
                    Drawable checkedDrawable = null;
                    // A wrapper with no size, or a zero size, counts as "no size configured" and
                    // falls back to the drawable's intrinsic size further down.
                    int width = drawableWrapper == null ? 0 : drawableWrapper.getWidth();
                    int height = drawableWrapper == null ? 0 : drawableWrapper.getHeight();
                    if (!TextUtils.isEmpty(originalTabName)) {
                        // Bundled icons are chosen only when there is no Lottie URL and at least
                        // one of the two remote icons is missing. Otherwise both drawables stay
                        // null and the tab is left out of the result.
                        if (TextUtils.isEmpty(homeBottomTabData.getLottieUrl())) {
                            if (TextUtils.isEmpty(homeBottomTabData.getSelectIcon()) || TextUtils.isEmpty(homeBottomTabData.getUnSelectIcon())) {
                                int type = -1;
                                // Maps the resource key to an index. An unlisted key leaves -1,
                                // which matches no case below, so that tab gets no icons and is
                                // dropped.
                                switch (originalTabName) {
                                    case "tab_home":
                                        type = 0;
                                        break;
                                    case "tab_live":
                                        type = 1;
                                        break;
                                    case "tab_find":
                                        type = 2;
                                        break;
                                    case "tab_adfree":
                                        type = 3;
                                        break;
                                    case "tab_watch_list":
                                        type = 4;
                                        break;
                                    case "tab_sport":
                                        type = 5;
                                        break;
                                    case "tab_me":
                                        type = 6;
                                        break;
                                }
                                switch (type) {
                                    case 0:
                                        normalDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_home_n);
                                        checkedDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_home_s);
                                        break;
                                    case 1:
                                        normalDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_live_n);
                                        checkedDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_live_s);
                                        break;
                                    case 2:
                                        normalDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_find_n);
                                        checkedDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_find_s);
                                        break;
                                    case 3:
                                        // The ad-free tab uses one drawable for both states, so
                                        // selecting it does not change its look.
                                        normalDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_adfree);
                                        checkedDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_adfree);
                                        break;
                                    case 4:
                                        normalDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_watch_list_n);
                                        checkedDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_watch_list_s);
                                        break;
                                    case 5:
                                        // On a TV device the sport tab gets no icons, so it never
                                        // reaches the list.
                                        if (!DeviceChecks.isTvDevice()) {
                                            normalDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_sport_n);
                                            checkedDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_sport_s);
                                        }
                                        break;
                                    case 6:
                                        normalDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_me_n);
                                        checkedDrawable = ContextCompat.getDrawable(AppInfo.getApplication(), R.drawable.ic_tab_me_s);
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // A tab survives only if it has both drawables and a drawableWrapper from the
                    // JSON; a tab whose JSON has no wrapper is dropped even when icons were found.
                    if (normalDrawable != null && checkedDrawable != null && drawableWrapper != null) {
                        drawableWrapper.setNormalDrawable(normalDrawable);
                        drawableWrapper.setSelectedDrawable(checkedDrawable);
                        int finalWidth;
                        int finalHeightl;
                        // The configured dip size is used only when both dimensions are positive.
                        // For example, width 24 with height 0 falls back to the normal drawable's
                        // intrinsic width and height.
                        if (width > 0 && height > 0) {
                            finalWidth = DisplayUtil.dipToPx(width);
                            finalHeightl = DisplayUtil.dipToPx(height);
                        } else {
                            finalWidth = normalDrawable.getIntrinsicWidth();
                            finalHeightl = normalDrawable.getIntrinsicHeight();
                        }
                        drawableWrapper.setWidth(finalWidth);
                        drawableWrapper.setHeight(finalHeightl);
                        wrapper.setDrawableWrapper(drawableWrapper);
                        // These hide checks run after the wrapper has been filled in, so a skipped
                        // tab's wrapper is still modified but never emitted.
                        if ((ChannelUtils.isLiveRestricted() || DeviceChecks.isTvDevice()) && "tab_live".equals(originalTabName)) {
                            continue;
                        }
                        // The sport tab is also hidden when ChannelUtils.isTyVipHidden() is true,
                        // independent of the TV check that removed its icons.
                        if (ChannelUtils.isTyVipHidden() && "tab_sport".equals(originalTabName)) {
                            continue;
                        }
                        dataList.add(wrapper);
                    }
                }
                // The list may be empty if no tab qualifies; it is still emitted as one value.
                return Observable.just(dataList);
            }
        }), callback);
    }

    @Override
    public void fetchHomeTabs(JsonResultCallback<HomeTabData> callback) {

    }

    @Override
    public void fetchTabDetail(String id, JsonResultCallback<TabDetailData> callback) {

    }

    @Override
    public void fetchLiveStream(String id, JsonResultCallback<LiveStreamData> callback) {

    }

    @Override
    public void fetchNewLiveChannels(JsonResultCallback<NewLiveChannelData> callback) {

    }

    @Override
    public void fetchAdsConfig(JsonResultCallback<AdsConfigData> callback) {

    }

    @Override
    public void postStringBody(String body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchTabData(JsonResultCallback<TabData> callback) {

    }

    @Override
    public void fetchVodPage(int typePid, JsonResultCallback<VodPageData> callback) {

    }

    @Override
    public void postDiscoverQuery(RequestBody body, JsonResultCallback<DiscoverData> callback) {

    }

    @Override
    public void postDiscoverQueryAlt(RequestBody body, JsonResultCallback<DiscoverData> callback) {

    }

    @Override
    public void fetchNewReleasesMonth(String month, int start, int size, JsonResultCallback<NewReleasesMonthData> callback) {

    }

    @Override
    public void fetchNewReleasesMonths(int start, JsonResultCallback<NewReleasesMonthsData> callback) {

    }

    @Override
    public void fetchFeedbackListAlt(JsonResultCallback<List<FeedBackBean>> callback) {

    }

    @Override
    public void fetchFeedbackList(JsonResultCallback<List<FeedBackBean>> callback) {

    }

    @Override
    public void postBodyForObjectG(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postBodyForObjectF(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postBodyForObjectB(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchCardList(JsonResultCallback<List<Card>> callback) {

    }

    @Override
    public void fetchVodInfo(long cid, JsonResultCallback<VodInfoData> callback) {

    }

    @Override
    public void fetchComments(long cid, JsonResultCallback<List<CommentBean>> callback) {

    }

    @Override
    public void postComment(PostCommentRequest body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchRecommend(long cid, JsonResultCallback<RecommendData> callback) {

    }

    @Override
    public void fetchRecommendByString(String cid, JsonResultCallback<RecommendData> callback) {

    }

    @Override
    public void postSearch(RequestBody body, JsonResultCallback<SearchResultData> callback) {

    }

    @Override
    public void fetchSearchRecommend(JsonResultCallback<SearchRecommend> callback) {

    }

    @Override
    public void fetchCardListAlt(JsonResultCallback<List<Card>> callback) {

    }

    @Override
    public void update(JsonResultCallback<UpdateInfo> callback) {

    }

    @Override
    public void fetchUpdateInfo(JsonResultCallback<UpdateInfo> callback) {

    }

    @Override
    public void postStringAlt(String param, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchByStringKey(String param, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchUserInfo(JsonResultCallback<UserInfo> callback) {

    }

    @Override
    public void fetchInviteUsers(String inviteeEmail, JsonResultCallback<InviteUsersData> callback) {

    }

    @Override
    public void fetchPendingInvites(JsonResultCallback<PendingInviteData> callback) {

    }

    @Override
    public void fetchObjectResult(JsonResultCallback<Object> callback) {

    }

    @Override
    public void postLogin(RequestBody body, JsonResultCallback<LoginData> callback) {

    }

    @Override
    public void postBodyForStatus(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postBodyForResultA(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postLoginAlt(RequestBody body, JsonResultCallback<LoginData> callback) {

    }

    @Override
    public void fetchFavoritesPage(int start, int size, JsonResultCallback<FavoriteData> callback) {

    }

    @Override
    public void fetchFavoritesPageAlt(int start, int size, JsonResultCallback<FavoriteData> callback) {

    }

    @Override
    public void postBodyForObjectD(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postIdAction(long body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postIdCommand(long body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postBodyForObjectJ(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postBodyForObjectH(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postBodyForObjectC(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchWatchHistoryByPage(int start, int size, JsonResultCallback<WatchHistoryData> callback) {

    }

    @Override
    public void fetchWatchHistoryByPageAlt(int start, int size, JsonResultCallback<WatchHistoryData> callback) {

    }

    @Override
    public void fetchWatchHistoryPage(int live, int vod, int size, JsonResultCallback<WatchHistoryData> callback) {

    }

    @Override
    public void postBodyForObjectK(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchWatchHistoryByCid(long cid, JsonResultCallback<WatchHistory> callback) {
        // Looks up the history entry for one title by its cid column; ApiCallbacks.execute
        // receives the Observable together with the callback.
        ApiCallbacks.execute(Observable.create(new ObservableOnSubscribe<WatchHistory>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<WatchHistory> emitter) throws Throwable {
                try {
                    // greenDAO's unique() returns null when no row matches and throws when more
                    // than one does; that exception lands in the catch, which emits null as well.
                    WatchHistory w = watchHistoryDao.queryBuilder().where(WatchHistoryDao.Properties.cidProperty.eq(cid)).unique();
                    emitter.onNext(w);
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.onNext(null);
                    emitter.onComplete();
                }
            }
        }), callback);
    }

    @Override
    public void fetchFilters(JsonResultCallback<List<FilterData>> callback) {

    }

    @Override
    public void postBodyForObjectAlt(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postBodyForObjectI(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchActorData(long id, JsonResultCallback<ActorData> callback) {

    }

    @Override
    public void fetchAlbum(int id, JsonResultCallback<AlbumData> callback) {

    }

    @Override
    public void fetchFilterRelated(long cid, JsonResultCallback<FilterRelatedData> callback) {

    }

    @Override
    public void fetchCardListPage(String cataId, int uno, int count, JsonResultCallback<CardListData> callback) {

    }

    @Override
    public void postStringCommandAlt(String cid, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchImportChannelGroups(JsonResultCallback<ImportChannelGroupData> callback) {

    }

    @Override
    public void deleteById(String id, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postBodyWithAnnotation(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postStringCommand(String id, JsonResultCallback<Object> callback) {

    }

    @Override
    public void postBodyForObject(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchSelfBuildChannelGroups(JsonResultCallback<SelfBuildChannelGroupData> callback) {

    }

    @Override
    public void postStringAction(String id, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchBuildChannelGroup(String id, JsonResultCallback<BuildChannelGroup> callback) {

    }

    @Override
    public void postBodyForObjectE(RequestBody body, JsonResultCallback<Object> callback) {

    }

    @Override
    public void fetchFavoriteVideos(int type, boolean update, JsonResultCallback<List<FavoriteVideoData>> callback) {
        Observable<List<FavoriteVideoData>> observable = io.reactivex.rxjava3.core.Observable.create(new ObservableOnSubscribe<List<FavoriteVideoData>>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<List<FavoriteVideoData>> emitter) throws Throwable {
                List<FavoriteVideoData> vodVideoDataList = null;
                try {
                    // All favourites are loaded newest-collected first and then filtered in
                    // memory, so the filtered list keeps that order. For example, rows of types 1,
                    // 2, 2 with type 2 requested give the two type-2 rows, latest collectionTime
                    // first.
                    vodVideoDataList = favoriteVideoDao.queryBuilder().orderDesc(FavoriteVideoDataDao.Properties.collectionTimeProperty).list();
                } catch (Throwable ignored) {
                }
                // A failed query is reported the same way as having no favourites: an empty list
                // and normal completion.
                if (vodVideoDataList == null) {
                    vodVideoDataList = new ArrayList<>();
                    emitter.onNext(vodVideoDataList);
                    emitter.onComplete();
                } else {
                    List<FavoriteVideoData> tempList = new ArrayList<>();
                    for (FavoriteVideoData favoriteData : vodVideoDataList) {
                        // type must match exactly; unlike fetchWatchHistoryList, no value here
                        // means "all types".
                        if (favoriteData.getType() == type) {
                            tempList.add(favoriteData);
                        }
                    }
                    emitter.onNext(tempList);
                    emitter.onComplete();
                }
            }
        });

        ApiCallbacks.execute(observable, callback);
    }

    @Override
    public void saveWatchHistory(WatchHistory watchHistory, JsonResultCallback<Boolean> callback) {
        // A null entry is rejected synchronously through onFail(-1, "data null") before any
        // Observable is built, so ApiCallbacks never sees it.
        if(watchHistory == null){
            callback.onFail(-1,"data null");
            return;
        }
        io.reactivex.rxjava3.core.Observable<Boolean> observable = io.reactivex.rxjava3.core.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Boolean> emitter) throws Throwable {
                try {
                    // insertOrReplace overwrites the row with the same primary key, so saving an
                    // entry again updates it instead of adding a duplicate.
                    watchHistoryDao.insertOrReplace(watchHistory);
                    emitter.onNext(true);
                    emitter.onComplete();
                } catch (Throwable e){
                    e.printStackTrace();
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        });
        ApiCallbacks.execute(observable,callback);
    }

    @Override
    public void fetchWatchHistoryList(int type, boolean refresh, JsonResultCallback<List<WatchHistory>> callback) {
        Observable<List<WatchHistory>> observable = io.reactivex.rxjava3.core.Observable.create(new ObservableOnSubscribe<List<WatchHistory>>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<List<WatchHistory>> emitter) throws Throwable {
                List<WatchHistory> watchHistoryList = null;
                try {
                    // Sorted by playTime descending, so the most recently played entry comes first
                    // in every result below.
                    watchHistoryList = watchHistoryDao.queryBuilder().orderDesc(WatchHistoryDao.Properties.playTimeProperty).list();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (watchHistoryList == null) {
                    watchHistoryList = new ArrayList<>();
                    emitter.onNext(watchHistoryList);
                    emitter.onComplete();
                } else {
                    // type 0 returns every entry unfiltered. Any other value keeps only rows of
                    // that exact type in playTime order; for example, rows of types 1, 2, 1 with
                    // type 1 give two rows.
                    if (type == 0) {
                        emitter.onNext(watchHistoryList);
                        emitter.onComplete();
                        return;
                    }
                    List<WatchHistory> tempList = new ArrayList<>();
                    for (WatchHistory obj : watchHistoryList) {
                        if (obj.getType() == type) {
                            tempList.add(obj);
                        }
                    }
                    emitter.onNext(tempList);
                    emitter.onComplete();
                }
            }
        });
        ApiCallbacks.execute(observable, callback);
    }

    @Override
    public void fetchVodFavoriteState(long cid, JsonResultCallback<Boolean> callback) {
        // A guest's favourite is a row of type 2 under the title's id.
        ApiCallbacks.execute(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Boolean> emitter) throws Throwable {
                // load looks up by primary key, the same key addVodFavorite writes and
                // removeVodFavorite deletes. A row of any type other than 2 yields false, and a
                // database exception goes to onError because nothing catches it.
                FavoriteVideoData row = favoriteVideoDao.load(cid);
                emitter.onNext(row != null && row.getType() == 2);
                emitter.onComplete();
            }
        }), callback);
    }

    @Override
    public void addVodFavorite(FavoriteVideoData data, JsonResultCallback<Object> callback) {
        ApiCallbacks.execute(Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Object> emitter) throws Throwable {
                // collectionTime is stamped just before the write, so a new or re-added favourite
                // sorts first in fetchFavoriteVideos. Re-adding an existing key refreshes its time
                // through insertOrReplace.
                data.setCollectionTime(System.currentTimeMillis());
                favoriteVideoDao.insertOrReplace(data);
                // The callback receives the row id after the write, not the data object.
                emitter.onNext(data.getId());
                emitter.onComplete();
            }
        }), callback);
    }

    @Override
    public void removeVodFavorite(long cid, JsonResultCallback<Object> callback) {
        ApiCallbacks.execute(Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Object> emitter) throws Throwable {
                // The cid is emitted after the delete whether or not a row with that key existed.
                favoriteVideoDao.deleteByKey(cid);
                emitter.onNext(cid);
                emitter.onComplete();
            }
        }), callback);
    }
}
