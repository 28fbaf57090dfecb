/*
 * Drives a live-TV screen: it loads channel groups from a cache or the network into a horizontal
 * category row and channel row, fetches the chosen channel's stream list, and plays the first
 * source through LivePlayController. A 10-second start watchdog and the player's error callbacks
 * step to the next source, and show an error panel when none remain. Channel changes go through
 * loadChannel, which closes the outgoing play session (endPlaySession, reportPlay,
 * reportWatchHistory) before fetching streams, and drops stream replies for a channel that is no
 * longer current. Shared fields such as channelId, currentCard, streamList, currentSourceIndex and
 * playerActive carry state between adapter clicks, player callbacks, dialogs and lifecycle
 * methods. A review path fetches per-date EPG data on a worker thread, filters it in epgHandler
 * and replays past programs from currentReviewUrl, while playUrl puts non-VIP users on paid
 * channels behind a paywall.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.manager.ChannelListDialog;
import com.zensatro.chinatv.iptv.manager.FeedBackDialog;
import com.zensatro.chinatv.iptv.manager.ProgramListDialog;
import com.zensatro.chinatv.iptv.manager.SourceListDialog;
import com.zensatro.chinatv.iptv.manager.ViewTypeDialog;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.ChannelGroups;
import com.zensatro.chinatv.iptv.model.bean.FavoriteData;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.LiveStreamData;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.zensatro.chinatv.iptv.model.bean.NewLiveChannelData;
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.share.ShareActivity;
import com.zensatro.chinatv.iptv.share.ShareExtKt;
import com.zensatro.chinatv.iptv.ui.activity.CollectActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.adapter.CategoryListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ChannelListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.CommonChannelAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ProgramAdapter;
import com.zensatro.chinatv.iptv.util.Logger;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.widget.SearchInputView;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.telneria.playersdk.api.ViewType;
import com.misadex.ActivityNavigator;
import com.misadex.AdState;
import com.misadex.AppDataCache;
import com.misadex.AppLog;
import com.misadex.AppSettings;
import com.misadex.AppUtils;
import com.misadex.ChannelUtils;
import com.misadex.FavoriteChangedEvent;
import com.misadex.ColorHelper;
import com.misadex.DataSourceRouter;
import com.misadex.DateInfo;
import com.misadex.DateFormatUtils;
import com.misadex.DisplayUtil;
import com.misadex.EpgUtils;
import com.misadex.EventBusUtils;
import com.misadex.EventTracker;
import com.misadex.HistoryRefreshEvent;
import com.misadex.ImageLoader2;
import com.misadex.OrientationUtils;
import com.misadex.JsonResultCallback;
import com.misadex.LivePlayController;
import com.misadex.LoginNavigator;
import com.misadex.HandlerUtils;
import com.misadex.NetworkSpeedMonitor;
import com.misadex.PlaybackConfig;
import org.greenrobot.eventbus.Subscribe;
import com.misadex.SystemBarUtils;
import com.misadex.ViewUtils;
import com.misadex.VipManager;
import com.misadex.VipStrategyCenter;
import com.misadex.VipStateListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveFragment extends LazyFragment implements View.OnTouchListener, VipStateListener {
    public static final String TAG = LiveFragment.class.getSimpleName();
    /**
     * Groups as last applied by applyChannelData. loadChannel and selectChannelById scan them in
     * order, so if one id appears in two groups the first group holding it wins.
     */
    public List<ChannelGroups> channelGroups = new ArrayList<>();
    /**
     * Shallow copy of channelGroups for the channel dialog. toggleChannelDialog may insert a
     * favorites group at index 0 of this copy without touching channelGroups, and applyChannelData
     * clears and refills it on every apply.
     */
    public List<ChannelGroups> channelGroupsCopy = new ArrayList<>();
    /**
     * Channel list of the selected group, taken directly from that group. The channel adapter's
     * click positions index into this list, so it must be the list last given to channelAdapter.
     */
    public List<Card> currentChannels = new ArrayList<>();

    /**
     * Positions of the current group in channelGroups and of the current channel inside
     * currentChannels. selectChannelById and loadChannel set both together with currentCard, so
     * they describe the same card.
     */
    public int currentGroupIndex = 0;
    public int currentChannelIndex = 0;

    public ChannelListAdapter channelAdapter;
    public CategoryListAdapter categoryAdapter;
    /**
     * Shared speed monitor. It is started while loading or stalling and stopped once a stream is
     * prepared or every source has failed. playUrl replaces its callback on each call.
     */
    public NetworkSpeedMonitor speedMonitor = NetworkSpeedMonitor.getInstance();
    /**
     * Sources of the current channel, replaced on each successful stream fetch. currentSourceIndex
     * points at the one playing. Automatic fallback advances it one step at a time, while
     * switchSource can set any index.
     */
    public List<LiveStreamData.LiveStream> streamList = new ArrayList<>();
    public int currentSourceIndex = 0;

    /**
     * Main-looper handler used only for timeoutRunnable. playUrl reposts the watchdog, and the
     * prepare, first-frame, failure and info callbacks remove it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Start watchdog posted 10 s after each playUrl. If playerActive is still false and the
     * fragment is visible, it moves to the next source. Past the last source it shows the
     * play-error panel, and with no sources it shows the network-error panel. Example: with 3
     * sources at index 2, the test 2 < 2 fails, so the error panel appears instead of another
     * switch.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any other pending post of this runnable, so one timeout leads to exactly one
            // action.
            handler.removeCallbacks(this);
            // A stream that has already prepared or rendered, or a hidden fragment, ends the
            // watchdog with no action.
            if (playerActive || !isVisible()) return;
            if (streamList != null && streamList.size() > 0) {
                if (currentSourceIndex < streamList.size() - 1) {
                    currentSourceIndex++;
                    Log.d(TAG, "起播超时，自动切第" + (currentSourceIndex + 1) + "个源");
                    // The stuck source is stopped first. playUrl then posts a fresh watchdog for
                    // the next source, so the ladder continues until sources run out.
                    stopPlayer();
                    playUrl(streamList.get(currentSourceIndex).getUrl(), 0);
                } else {
                    if (speedMonitor != null) speedMonitor.stop();
                    ViewUtils.hide(rlLoading);
                    ViewUtils.show(rlPlayError);
                    // Self-built channels get their own fixed message and never show the
                    // join-group button. Other channels show the resource message and the button
                    // unless exchange mode is on.
                    if (AppUtils.isSelfBuildChannel(channelId)) {
                        tvPlayError.setText("该自建源失效了，请换台或是继续寻找自建源");
                        ViewUtils.hide(tvJoinGroup);
                    } else {
                        tvPlayError.setText(getString(R.string.channel_source_failed));
                        if (!ChannelUtils.isExchangeMode()) {
                            ViewUtils.show(tvJoinGroup);
                        }
                    }
                }
            } else {
                if (speedMonitor != null) speedMonitor.stop();
                ViewUtils.hide(rlLoading);
                ViewUtils.show(rlNetworkError);
            }
        }
    };

    /**
     * Set true by every playUrl and false once the first frame renders.
     */
    public boolean sourceSwitchEnabled = true;

    /**
     * Time-shift URL from the first timeShift entry of the stream response. It is reset to empty
     * on each fetch, and the review paths refuse to play while it is empty.
     */
    public String currentReviewUrl = "";
    /**
     * True while a past program plays from currentReviewUrl. loadChannel resets it, and
     * onPlayCompleted reloads the live channel only while it is set.
     */
    public boolean isReview = false;
    /**
     * Cards behind the recent, favorites and hot lists. Their click handlers index them by adapter
     * position, so each must stay the list last passed to its adapter.
     */
    public List<Card> recentCards = new ArrayList<>();
    public List<Card> collectCards = new ArrayList<>();
    public List<Card> hotCards = new ArrayList<>();
    /**
     * Relative-day label, set to today's string in initViews. It is matched against each date
     * tab's week text to choose the preselected tab, and initProgramList maps it to a yyyyMMdd
     * date for the EPG request.
     */
    public String selectedDate;

    /**
     * True from onPrepared or onRenderStart until the next stall or error, or until its session is
     * reported on a channel change or hide. It gates the watchdog, the history entry and the play
     * reports.
     */
    public boolean playerActive = false;
    /**
     * Card of the current channel, set together with the indices when a channel id is found in
     * channelGroups. Reports, favorites, sharing and the fullscreen layout read it.
     */
    public Card currentCard;
    /**
     * Recomputed on each channel-dialog open by scanning channelGroupsCopy for a group named like
     * the favorites label, so the favorites group is inserted into a given copy at most once.
     */
    public boolean hasCollectGroup = false;
    /**
     * Favorite descriptor built from currentCard by updateFavoriteFromCard. Its id is used for the
     * favorite-state query and for the add and remove requests in onClick.
     */
    public FavoriteVideoData currentFavorite;
    /**
     * The three scaling choices offered by the view-type dialog, filled once by initViewTypes.
     */
    public List<ViewTypeData> viewTypeList = new ArrayList<>();
    public LivePlayController livePlayController;
    /**
     * User-chosen scaling. enterFullScreen may apply MATCH_PARENT on very large screens without
     * changing this field, and exitFullScreen reapplies this value.
     */
    public ViewType viewType = ViewType.INTELLIGENT_MATCH_PARENT;
    /**
     * Last user-dragged progress of the fullscreen seek bar, in bar steps (seconds).
     * onStopTrackingTouch adds it to the program start to get the seek point.
     */
    public int seekProgress = 0;

    public ChannelListDialog channelListDialog;
    public SourceListDialog sourceListDialog;
    public FeedBackDialog feedbackDialog;
    public ViewTypeDialog viewTypeDialog;
    public CommonChannelAdapter collectAdapter;
    public CommonChannelAdapter recentAdapter;
    public CommonChannelAdapter hotAdapter;

    /**
     * URL last passed to playUrl, stored before the token is appended. Failure and stall reports
     * send this form.
     */
    public String playUrl;
    /**
     * Wall-clock stamps in milliseconds. playStartTime is set when a stream is prepared and
     * playEndTime when the session ends, and their difference is the reported play time.
     * requestTime and readyTime give load time, and bufferStartTime and bufferEndTime give stall
     * length.
     */
    public long playStartTime;
    public long playEndTime;
    public long bufferStartTime;
    public long bufferEndTime;
    public long requestTime;
    public long readyTime;
    /**
     * Id of the current or requested channel, with 0 meaning none. Stream replies are compared
     * with it so that a reply for an earlier request is dropped.
     */
    public long channelId = 0L;
    public long seekStartTime;
    /**
     * Stalls counted during the current session. onStall increments it, reportPlay sends it, and
     * endPlaySession resets it to 0.
     */
    public int frozenCount = 0;

    /**
     * Hiding closes a playing session and stops the player. Showing restarts the page timer,
     * refreshes the channel groups from the network, and reloads the last channel if one is set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Log.d(TAG, "onHiddenChanged: " + hidden);
        if (hidden) {
            if (livePlayController != null) {
                if (livePlayController.isPlaying()) {
                    if (!livePlayController.isPlaying()) {
                        readyTime = System.currentTimeMillis();
                    }
                    endPlaySession();
                }
                stopPlayer();
            }
        } else {
            pageStartTime = System.currentTimeMillis();
            // A refresh never autoplays (applyChannelData receives false), so playback on show
            // comes only from the loadChannel call below and the stream is not started twice.
            loadChannelGroups(true);
            if (channelId > 0) {
                loadChannel(channelId);
            }
        }
    }

    /**
     * With the ad state enabled, the content scroll is hidden and only the ad banner is prepared.
     * The method returns before any list or player setup, so livePlayController stays null on that
     * path. Otherwise it builds the adapters and loads channels, favorites, recents, hot channels
     * and feedback types, then the view types, and finally creates the player.
     */
    @Override
    public void lazyLoad() {
        if (AdState.getInstance().adEnabled) {
            //客户端隐藏，不显示业务数据
            ViewUtils.hide(nsvContent);
            ModuleBean bean = AdState.getInstance().adModule;
            if (bean != null && !TextUtils.isEmpty(bean.getMobilePic()) && hideView != null) {
                ImageLoader2.load(hideImg, bean.getMobilePic(), true);
                hideView.setVisibility(View.VISIBLE);
                // The banner and its image both open the module's package, download or launch
                // target through HomeActivity. Other host activities ignore the clicks.
                hideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.logDebug("-----111");
                        if (getHostActivity() instanceof HomeActivity) {
                            HomeActivity a = (HomeActivity) getHostActivity();
                            a.openJumpUrl(bean.getPackageName(), bean.getDownloadUrl(), bean.getLaunchUrl());
                        }
                    }
                });
                hideImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getHostActivity() instanceof HomeActivity) {
                            HomeActivity a = (HomeActivity) getHostActivity();
                            a.openJumpUrl(bean.getPackageName(), bean.getDownloadUrl(), bean.getLaunchUrl());
                        }
                    }
                });

            }
            return;
        }
        // Adapters must exist before loadChannelGroups runs, because applyChannelData returns
        // early while categoryAdapter or channelAdapter is null.
        setupRecyclerViews();
        loadChannelGroups(false);
        loadCollectList();
        loadRecentList();
        loadHotList();
        loadFeedbackList();
        initViewTypes();
        setupPlayer();
    }

    /**
     * Sticky subscription, so an event posted while unregistered is delivered when onStart
     * registers. Removing the sticky event right away stops every later registration from
     * reloading the favorites again.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(FavoriteChangedEvent event) {
        Log.d(TAG, "onMessageEvent--vod");
        EventBusUtils.removeStickyEvent(FavoriteChangedEvent.class);
        loadCollectList();
    }

    /**
     * Takes feedback types from the app cache when it holds any, otherwise fetches them and stores
     * the result in both the cache and the static feedbackList read by the feedback dialog. A
     * failed fetch only logs and leaves feedbackList as it was.
     */
    public final void loadFeedbackList() {
        if (AppDataCache.getFeedBackList() != null && AppDataCache.getFeedBackList().size() > 0) {
            feedbackList = AppDataCache.getFeedBackList();
            return;
        }
        DataSourceRouter.getInstance().fetchFeedbackListAlt(new JsonResultCallback<List<FeedBackBean>>() {
            @Override
            public void onSuccess(List<FeedBackBean> data) {
                AppDataCache.setFeedBackList(data);
                feedbackList = data;
            }

            @Override
            public void onFail(int code, String msg) {
                Log.d(TAG, "getFeedbackList onFail, code:   " + code + ", msg:  " + msg);
            }
        });
    }

    /**
     * The size guard keeps repeated lazy loads from appending duplicates. List order is dialog
     * order, with the default INTELLIGENT_MATCH_PARENT first.
     */
    public final void initViewTypes() {
        if (viewTypeList.size() > 0) return;
        viewTypeList.add(new ViewTypeData(ViewType.INTELLIGENT_MATCH_PARENT, getString(R.string.intelligent_fullscreen)));
        viewTypeList.add(new ViewTypeData(ViewType.MATCH_PARENT, getString(R.string.fullscreen_stretch)));
        viewTypeList.add(new ViewTypeData(ViewType.WRAP_CONTENT, getString(R.string.original_ratio)));
    }

    /**
     * Scans every group for the first card with targetId. On a hit it sets the group and channel
     * indices, currentChannels and currentCard, but not channelId. It returns false for an id ≤ 0
     * or no match and leaves state untouched. Example: id 42 as the third card of group 1 gives
     * currentGroupIndex 1 and currentChannelIndex 2.
     */
    public final boolean selectChannelById(long targetId) {
        if (channelGroups == null || targetId <= 0) return false;
        for (int groupIndex = 0; groupIndex < channelGroups.size(); groupIndex++) {
            List<Card> channels = channelGroups.get(groupIndex).getChannels();
            if (channels == null) continue;
            for (int channelIndex = 0; channelIndex < channels.size(); channelIndex++) {
                if (channels.get(channelIndex).getId() == targetId) {
                    currentGroupIndex = groupIndex;
                    currentChannelIndex = channelIndex;
                    currentChannels = channels;
                    currentCard = channels.get(channelIndex);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For time-shift cards, shows the program button and sizes the seek bar to the EPG program
     * airing now. For other cards, or with no card, it hides the button.
     */
    public final void updateTimeShiftProgram() {
        if (currentCard != null && currentCard.isTimeShift()) {
            ViewUtils.show(ivProgram);
            Program program = EpgUtils.getInstance()
                    .getCurrentProgram(getContext(), String.valueOf(currentCard.getId()));
            if (program != null) {
                updateSeekBar(program.startTime, program.endTime, System.currentTimeMillis());
            }
        } else {
            ViewUtils.hide(ivProgram);
        }
    }

    /**
     * Installs new channel groups and keeps the current channel if its id still exists, otherwise
     * falls back to the first card of the first group. It autoplays only when asked to and only if
     * no channel was set before, so a refresh during playback never restarts the stream. Null or
     * empty data returns before anything changes.
     */
    public final void applyChannelData(NewLiveChannelData channelData, boolean playCurrentAfterApply) {
        if (channelData == null || channelData.getChannelGroups() == null || channelData.getChannelGroups().isEmpty()) {
            return;
        }

        channelGroups = channelData.getChannelGroups();
        channelGroupsCopy.clear();
        channelGroupsCopy.addAll(channelGroups);//复制一份
        Logger.logDebug("groupsList size: " + channelGroups.size());
        if (channelGroups.isEmpty()) {
            return;
        }

        if (categoryAdapter == null || channelAdapter == null) {
            return;
        }
        categoryAdapter.setNewData(channelGroups);

        // The previous id is captured before the fallback below overwrites channelId, so the
        // autoplay test at the end still knows whether a channel was already set.
        long previousChannelId = channelId;
        boolean previousChannelExists = selectChannelById(previousChannelId);
        // Example: on the first load channelId is 0, so selectChannelById returns false. The first
        // card of group 0 becomes current, and with playCurrentAfterApply true it is played at the
        // end.
        if (!previousChannelExists) {
            currentGroupIndex = 0;
            currentChannels = channelGroups.get(0).getChannels();
            // An empty first group stops here. The category row already shows the new groups, but
            // the channel row keeps its old data.
            if (currentChannels == null || currentChannels.isEmpty()) {
                return;
            }
            currentChannelIndex = 0;
            channelId = currentChannels.get(0).getId();
            currentCard = currentChannels.get(0);
        }

        categoryAdapter.setSelectedPosition(currentGroupIndex);
        channelAdapter.setNewData(currentChannels);
        channelAdapter.setSelectPosition(currentChannelIndex);

        updateTimeShiftProgram();
        channelAdapter.setCurrentPlayId(channelId);
        updateFavoriteFromCard(currentCard);
        refreshFavoriteState();
        if (playCurrentAfterApply && previousChannelId <= 0) {
            playCurrentChannel();
        }
    }

    /**
     * refresh=true always fetches from the network and never autoplays. refresh=false uses a
     * non-empty cache and autoplays from it, or falls back to a network fetch that also autoplays.
     * A successful fetch is cached before it is applied, and failures are ignored so the current
     * groups stay.
     */
    public final void loadChannelGroups(boolean refresh) {
        if (refresh) {
            DataSourceRouter.getInstance().fetchNewLiveChannels(new JsonResultCallback<NewLiveChannelData>() {
                @Override
                public void onSuccess(NewLiveChannelData data) {
                    AppDataCache.setChannelsData(data);
                    applyChannelData(data, false);
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
            return;
        }

        NewLiveChannelData cacheData = AppDataCache.getChannelsData();
        if (cacheData != null && cacheData.getChannelGroups() != null && !cacheData.getChannelGroups().isEmpty()) {
            applyChannelData(cacheData, true);
            return;
        }

        DataSourceRouter.getInstance().fetchNewLiveChannels(new JsonResultCallback<NewLiveChannelData>() {
            @Override
            public void onSuccess(NewLiveChannelData data) {
                AppDataCache.setChannelsData(data);
                applyChannelData(data, true);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Rebuilds collectCards from the first server page of 10 favorites when logged in, or from
     * locally stored favorites otherwise, copying only id, image and name into each card. The
     * favorites section is shown only when at least one card results and is hidden on failure.
     */
    public final void loadCollectList() {
        if (AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().fetchFavoritesPage(1, 10, new JsonResultCallback<FavoriteData>() {
                @Override
                public void onSuccess(FavoriteData data) {
                    if (collectCards.size() > 0) collectCards.clear();

                    if (data != null) {
                        if (data.getList() != null && data.getList().size() > 0) {
                            Log.d("LiveFragment", "data length:" + data.getList().size());
                            for (FavoriteVideoData s : data.getList()) {
                                Card card = new Card();
                                card.setId(s.getId());
                                card.setImg(s.getImg());
                                card.setName(s.getName());
                                collectCards.add(card);
                            }
                            if (collectCards.size() > 0) {
                                ViewUtils.show(rlCollect, rvCollect);
                                if (collectAdapter != null) collectAdapter.setNewData(collectCards);
                            } else {
                                ViewUtils.hide(rlCollect, rvCollect);
                            }
                        } else {
                            ViewUtils.hide(rlCollect, rvCollect);
                        }
                    } else {
                        ViewUtils.hide(rlCollect, rvCollect);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ViewUtils.hide(rlCollect, rvCollect);
                }
            });
        } else {
            DataSourceRouter.getInstance().fetchFavoriteVideos(1, true, new JsonResultCallback<List<FavoriteVideoData>>() {
                @Override
                public void onSuccess(List<FavoriteVideoData> list) {
                    if (collectCards.size() > 0) collectCards.clear();
                    Log.d("LiveFragment", "data length:" + list.size());
                    if (list.size() >= 0) {
                        for (FavoriteVideoData s : list) {
                            Card card = new Card();
                            card.setId(s.getId());
                            card.setImg(s.getImg());
                            card.setName(s.getName());
                            collectCards.add(card);
                        }

                        if (collectCards.size() > 0) {
                            ViewUtils.show(rlCollect, rvCollect);
                            if (collectAdapter != null) collectAdapter.setNewData(collectCards);
                        } else {
                            ViewUtils.hide(rlCollect, rvCollect);
                        }
                    } else {
                        ViewUtils.hide(rlCollect, rvCollect);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ViewUtils.hide(rlCollect, rvCollect);
                }
            });
        }


    }

    /**
     * Replaces recentCards with the fetched list and shows the section only when the list is
     * non-empty. loadChannel schedules this again one second after each channel load.
     */
    public final void loadRecentList() {
        DataSourceRouter.getInstance().fetchCardList(new JsonResultCallback<List<Card>>() {
            @Override
            public void onSuccess(List<Card> list) {
                if (list.size() > 0) {
                    ViewUtils.show(llRecent, rvRecent);
                    recentCards = list;
                    recentAdapter.setNewData(recentCards);
                } else {
                    ViewUtils.hide(llRecent, rvRecent);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ViewUtils.hide(llRecent, rvRecent);
            }
        });
    }

    /**
     * Same handling as loadRecentList. The hide setting only chooses whether the cache API or the
     * default API serves the request.
     */
    public final void loadHotList() {
        if (AppSettings.getInstance().isHide()) {
            DataSourceRouter.getInstance().getCacheApi().fetchCardListAlt(new JsonResultCallback<List<Card>>() {
                @Override
                public void onSuccess(List<Card> list) {
                    if (list.size() > 0) {
                        ViewUtils.show(llHot, rvHot);
                        hotCards = list;
                        hotAdapter.setNewData(hotCards);
                    } else {
                        ViewUtils.hide(llHot, rvHot);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ViewUtils.hide(llHot, rvHot);
                }
            });
        } else {
            DataSourceRouter.getInstance().fetchCardListAlt(new JsonResultCallback<List<Card>>() {
                @Override
                public void onSuccess(List<Card> list) {
                    if (list.size() > 0) {
                        ViewUtils.show(llHot, rvHot);
                        hotCards = list;
                        hotAdapter.setNewData(hotCards);
                    } else {
                        ViewUtils.hide(llHot, rvHot);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ViewUtils.hide(llHot, rvHot);
                }
            });
        }

    }

    /**
     * Looked up by id in initViews. It refers to the same layout id as the bound homeHeader field.
     */
    public LinearLayout homeHeaderLayout;
    public ImageView logoImage;

    /**
     * Sets the starting visibility of the controls, binds the header and search box, and wires
     * taps. A tap on the video area toggles the bottom fullscreen bar in landscape and the top
     * operation bar in portrait. Taps on the error panels toggle the bar only in landscape and do
     * nothing in portrait.
     */
    @Override
    public void initViews(View view) {

        super.initViews(view);
        selectedDate = getString(R.string.today);
        pageStartTime = System.currentTimeMillis();
        ViewUtils.hide(llBottomFull);
        ViewUtils.hide(llSubtitles);
        ViewUtils.show(rlOperation);
        logoImage = view.findViewById(R.id.iv_logo);
        searchInputView = view.findViewById(R.id.search_input_view);
        homeHeaderLayout = view.findViewById(R.id.home_header);
        if (ChannelUtils.isExchangeMode() || ChannelUtils.isLiteMode()) {
            ivShare.setVisibility(View.GONE);
        }
        if (ChannelUtils.isExchangeMode()) {
            tvJoinGroup.setVisibility(View.GONE);
        }
        searchInputView.setOnlyShow(true);

        searchInputView.setOnClickListener((View v) -> openSearch(v));
        // The operation bars start hidden. They appear on a tap or when a stream is prepared, and
        // auto-hide after 3 s.
        ViewUtils.hide(rlOperation, llBottomFull, topView);
        // Top padding equal to the status-bar height keeps the header content below the status
        // bar.
        homeHeaderLayout.setPadding(0, SystemBarUtils.getStatusBarHeight(getHostActivity()), 0, 0);
        flVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        setBottomFullVisible(false);
                    } else {
                        setBottomFullVisible(true);
                    }
                } else {
                    if (rlOperation.getVisibility() == View.VISIBLE) {
                        setTopOperationVisible(false);
                    } else {
                        setTopOperationVisible(true);
                    }
                }
            }
        });
        applyHeaderColor(Color.parseColor("#07111E"));

        rlNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        setBottomFullVisible(false);
                    } else {
                        setBottomFullVisible(true);
                    }
                }
            }
        });
        rlPlayError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        setBottomFullVisible(false);
                    } else {
                        setBottomFullVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Navigation to search runs before tracking, and any tracking exception is swallowed, so
     * analytics never affects the screen change.
     */
    private void openSearch(View v) {
        ActivityNavigator.startActivity(getHostActivity(), SearchActivity.class);

        try {
            Map<String, Object> properties = new HashMap<>();
            properties.put("search_position", getString(R.string.live));
            EventTracker.trackEvent("searchbox_click", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Showing the top bar posts hideTopRunnable to run 3 s later, so the bar hides itself. Hiding
     * clears HandlerUtils' pending work, removes the runnable and hides the bar at once.
     */
    public final void setTopOperationVisible(boolean visible) {
        if (hideTopRunnable == null) return;
        if (visible) {
            //设置top配置区域可见
            ViewUtils.show(rlOperation, topView);
            HandlerUtils.postDelayed(hideTopRunnable, 3000);
        } else {
            HandlerUtils.clear();
            HandlerUtils.removeCallbacks(hideTopRunnable);
            //设置top配置区域不可见
            ViewUtils.hide(rlOperation, topView);
        }

    }

    /**
     * Fullscreen counterpart of setTopOperationVisible. Showing reveals the bottom bar and live
     * controls, hides the review panel and auto-hides after 3 s. Hiding swaps the review panel
     * back in. The auto-hide runnable hides only the bars and leaves the review and live panels as
     * they are.
     */
    public final void setBottomFullVisible(boolean visible) {
        if (hideBottomRunnable == null) return;
        if (visible) {
            ViewUtils.show(llBottomFull, topView, rlFullOperation);
            HandlerUtils.postDelayed(hideBottomRunnable, 3000);
            ViewUtils.hide(llReviewView);
            ViewUtils.show(llLive);
        } else {
            HandlerUtils.clear();
            HandlerUtils.removeCallbacks(hideBottomRunnable);
            ViewUtils.hide(llBottomFull, topView, rlFullOperation);
            ViewUtils.show(llReviewView);
            ViewUtils.hide(llLive);
        }
    }

    /**
     * Restarts the 3 s auto-hide of the fullscreen bars. Date-tab changes and program-list scrolls
     * call it, so the bar stays up while the review panel is in use.
     */
    public void resetFullScreenTimer() {
        HandlerUtils.clear();
        HandlerUtils.removeCallbacks(hideBottomRunnable);
        HandlerUtils.postDelayed(hideBottomRunnable, 3000);
    }

    /**
     * Posted by setTopOperationVisible(true). It only hides the views and leaves scheduling to its
     * caller.
     */
    public Runnable hideTopRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils.hide(rlOperation, topView);
        }
    };

    public Runnable hideBottomRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils.hide(llBottomFull, topView, rlFullOperation);
        }
    };

    /**
     * Creates the horizontal category and channel rows and the three vertical card lists, each
     * with a click handler. A category click only changes which channels are listed. A channel or
     * card click changes channelId and passes the VIP check before loadChannel.
     */
    public final void setupRecyclerViews() {

        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryListAdapter();
        rvCategory.setAdapter(categoryAdapter);
        rvChannel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        channelAdapter = new ChannelListAdapter();
        rvChannel.setAdapter(channelAdapter);

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a group changes the listed channels, not the playing one. The old
                // channel index and the playing id are applied again to the new list.
                currentGroupIndex = position;
                categoryAdapter.setSelectedPosition(position);
                currentChannels = channelGroups.get(position).getChannels();
                channelAdapter.setNewData(currentChannels);

                // The scroll is posted so it runs after the channel row has taken the new data.
                rvChannel.post(() -> scrollChannelsToTop());
                channelAdapter.setSelectPosition(currentChannelIndex);
                channelAdapter.setCurrentPlayId(channelId);
            }

            private void scrollChannelsToTop() {
                rvChannel.scrollToPosition(0);
            }
        });
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The old session is closed while currentCard still points at the old channel, so
                // its play time and history go to that channel.
                endPlaySession();
                currentChannelIndex = position;
                channelAdapter.setSelectPosition(position);
                channelId = currentChannels.get(position).getId();
                channelAdapter.setCurrentPlayId(channelId);
                currentCard = currentChannels.get(position);
                // For a non-VIP on a paid channel, checkVip stops the player and shows the
                // paywall. The channel stays selected in the row but is not loaded.
                if (checkVip()) return;
                updateFavoriteFromCard(currentCard);
                refreshFavoriteState();
                // A channel click resets the static review position to today and live (-1).
                setCurrentPlayDate(getString(R.string.today));
                setCurrentPlayProgram(-1);
                loadChannel(channelId);
                try {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("group_name", channelGroups.get(currentGroupIndex).getName());
                    properties.put("channel_name", currentCard.getName());
                    properties.put("channelclick_source", getString(R.string.live_home));
                    EventTracker.trackEvent("channel_click", properties);
                } catch (Exception e) {

                }
            }
        });
        ViewUtils.hide(ivBack, tvName,
                tvReviewTag, ivMore, llBackLive);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvCollect.setLayoutManager(layoutManager);
        rvCollect.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(8f)));
        rvCollect.setHasFixedSize(false);
        collectAdapter = new CommonChannelAdapter();
        rvCollect.setAdapter(collectAdapter);

        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // channelId is set before checkVip, so the paywall's report and a later reload by
                // onVipStateChanged both use the clicked channel.
                channelId = collectCards.get(position).getId();
                if (checkVip()) return;
                Map<String, Object> properties = new HashMap<>();
                properties.put("channel_name", collectCards.get(position).getName());
                properties.put(" collect_source", "");
                EventTracker.trackEvent("homepage_click", properties);
                loadChannel(channelId);
                // The content scroll returns to its top after the channel load starts.
                if (nsvContent != null) {
                    nsvContent.scrollTo(0, 0);
                }
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvRecent.setLayoutManager(layoutManager1);
        rvRecent.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(8f)));
        rvRecent.setHasFixedSize(false);
        recentAdapter = new CommonChannelAdapter();
        rvRecent.setAdapter(recentAdapter);

        recentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                channelId = recentCards.get(position).getId();
                if (checkVip()) return;
                Map<String, Object> properties = new HashMap<>();
                properties.put("channel_name", recentCards.get(position).getName());
                EventTracker.trackEvent("homepage_click", properties);
                loadChannel(channelId);
                if (nsvContent != null) {
                    nsvContent.scrollTo(0, 0);
                }
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvHot.setLayoutManager(layoutManager2);
        rvHot.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(8f)));
        rvHot.setHasFixedSize(false);
        hotAdapter = new CommonChannelAdapter();
        rvHot.setAdapter(hotAdapter);

        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                channelId = hotCards.get(position).getId();
                if (checkVip()) return;
                Map<String, Object> properties = new HashMap<>();
                properties.put("channel_name", hotCards.get(position).getName());
                EventTracker.trackEvent("homepage_click", properties);
                loadChannel(channelId);
                if (nsvContent != null) {
                    nsvContent.scrollTo(0, 0);
                }
            }
        });

    }


    /**
     * Creates the controller on the video container and maps its callbacks onto screen state.
     * Failure and info callbacks close the attempt, report it and fall back to the next source or
     * show an error. Prepare and first frame cancel the watchdog and set playerActive, and stall
     * and resume measure buffering.
     */
    public final void setupPlayer() {
        livePlayController = new LivePlayController(getContext());
        livePlayController.attachToView(flVideoContainer);
        livePlayController.setViewType(viewType);
        livePlayController.setListener(new LivePlayController.PlayerEventListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onSourceReady(PlaybackConfig source) {

            }

            // Both time stamps are set to now, so load time computed from them is 0. Because
            // reportPlay(false) returns at its first check, nothing is reported here.
            @Override
            public void onPlayFailed(int what) {

                handler.removeCallbacks(timeoutRunnable);

                requestTime = System.currentTimeMillis();
                readyTime = System.currentTimeMillis();
                playerActive = false;
                reportPlay(false);
                // Same fallback ladder as timeoutRunnable, but the current source is not stopped
                // first. With no sources at all this callback shows the play-error panel, not the
                // network-error one.
                if (streamList != null && streamList.size() > 0) {
                    if (currentSourceIndex < streamList.size() - 1) {
                        currentSourceIndex++;
                        playUrl(streamList.get(currentSourceIndex).getUrl(), 0);
                    } else {
                        if (speedMonitor != null) {
                            speedMonitor.stop();
                        }
                        ViewUtils.hide(rlLoading);
                        ViewUtils.show(rlPlayError);
                        if (AppUtils.isSelfBuildChannel(channelId)) {
                            tvPlayError.setText("该自建源失效了，请换台或是继续寻找自建源");
                            ViewUtils.hide(tvJoinGroup);
                        } else {
                            tvPlayError.setText(getString(R.string.channel_source_failed));
                            if (!ChannelUtils.isExchangeMode()) {
                                ViewUtils.show(tvJoinGroup);
                            }
                        }
                    }
                } else {
                    if (speedMonitor != null) {
                        speedMonitor.stop();
                    }
                    ViewUtils.hide(rlLoading);
                    ViewUtils.show(rlPlayError);
                    if (AppUtils.isSelfBuildChannel(channelId)) {
                        tvPlayError.setText("该自建源失效了，请换台或是继续寻找自建源");
                        ViewUtils.hide(tvJoinGroup);
                    } else {
                        tvPlayError.setText("该频道源失效了，请换台或加入官方群反馈");
                        if (!ChannelUtils.isExchangeMode()) {
                            ViewUtils.show(tvJoinGroup);
                        }
                    }
                }
            }

            // Cancels the watchdog, starts the play clock used by reportPlay and
            // reportWatchHistory, and shows the control bar that fits the current orientation.
            @Override
            public void onPrepared(String tip) {
                handler.removeCallbacks(timeoutRunnable);
                ViewUtils.hide(rlPlayError);
                speedMonitor.stop();

                playerActive = true;
                if (ivPlayOrPause != null) ivPlayOrPause.setImageResource(R.drawable.ic_pause);

                readyTime = System.currentTimeMillis();
                playStartTime = System.currentTimeMillis();

                // The requested orientation decides which bar appears: the bottom fullscreen bar
                // in landscape, the top operation bar in portrait.
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setBottomFullVisible(true);
                } else {
                    setTopOperationVisible(true);
                }
            }

            // Also sets playerActive, so either prepare or the first rendered frame stops the
            // watchdog from switching sources.
            @Override
            public void onFirstFrame() {

                handler.removeCallbacks(timeoutRunnable);
                playerActive = true;
                ViewUtils.hide(rlLoading);
                ViewUtils.hide(rlNetworkError);
                sourceSwitchEnabled = false;
            }

            // Handled as an error: the attempt is stamped and playerActive cleared. Type -20000
            // takes its own branch, moving to the next source if one remains and otherwise showing
            // the network-error panel. Other types use the regular fallback and send a source_fail
            // event once sources run out.
            @Override
            public void onPlayerInfo(int type, int code, String msg) {

                handler.removeCallbacks(timeoutRunnable);
                Log.d(TAG, "onError what = " + type + " extra = " + code + " orgin = " + msg);
                requestTime = System.currentTimeMillis();
                readyTime = System.currentTimeMillis();
                playerActive = false;
                reportPlay(false);
                if (type == -20000) {
                    ViewUtils.hide(rlLoading);
                    if (streamList != null && streamList.size() > 0 && currentSourceIndex < streamList.size() - 1) {
                        currentSourceIndex++;
                        Log.d(TAG, "加载超时(-20000)，自动切第" + (currentSourceIndex + 1) + "个源");
                        stopPlayer();
                        playUrl(streamList.get(currentSourceIndex).getUrl(), 0);
                        return;
                    }
                    ViewUtils.show(rlNetworkError);
                    return;
                }
                if (streamList != null && streamList.size() > 0) {
                    if (currentSourceIndex < streamList.size() - 1) {
                        currentSourceIndex++;
                        playUrl(streamList.get(currentSourceIndex).getUrl(), 0);
                    } else {
                        if (speedMonitor != null) {
                            speedMonitor.stop();
                        }

                        ViewUtils.hide(rlLoading);
                        ViewUtils.show(rlPlayError);
                        if (AppUtils.isSelfBuildChannel(channelId)) {
                            tvPlayError.setText("该自建源失效了，请换台或是继续寻找自建源");
                            ViewUtils.hide(tvJoinGroup);
                        } else {
                            tvPlayError.setText(getString(R.string.channel_source_failed));
                            if (!ChannelUtils.isExchangeMode()) {
                                ViewUtils.show(tvJoinGroup);
                            }
                        }

                        // Tracking is wrapped so that an exception while building the event is
                        // printed, after the error panel has already been shown.
                        try {
                            Map<String, Object> properties = new HashMap<>();
                            properties.put("channel_name", currentCard.getName());
                            properties.put("source_link", playUrl);
                            EventTracker.trackEvent("source_fail", properties);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } else {
                    if (speedMonitor != null) {
                        speedMonitor.stop();
                    }
                    ViewUtils.hide(rlLoading);
                    ViewUtils.show(rlNetworkError);
                }
            }

            // A stall clears playerActive, so a session that ends while buffering is not reported.
            // It also counts the stall, restarts the speed display and starts the buffer clock.
            @Override
            public void onStall() {
                playerActive = false;
                speedMonitor.start(getContext());
                ViewUtils.show(rlLoading);
                ViewUtils.hide(rlNetworkError);
                frozenCount++;
                bufferStartTime = System.currentTimeMillis();
            }

            // Buffering has ended. All panels are cleared and the stall is reported with its
            // length, bufferEndTime minus bufferStartTime rounded up to seconds. playerActive is
            // not set back here.
            @Override
            public void onResume() {
                ViewUtils.hide(rlLoading);
                ViewUtils.hide(rlNetworkError);
                ViewUtils.hide(rlPlayError);
                bufferEndTime = System.currentTimeMillis();
                reportFrozen();
            }

            // A finished review program falls back to the live stream of the same channel. A
            // completed live stream is left alone.
            @Override
            public void onPlayCompleted() {
                if (isReview) {
                    loadChannel(channelId);
                }
            }

            @Override
            public void onBufferingStart() {

            }
        });

    }

    /**
     * Does nothing while channelId is 0. Otherwise it replays the current channel through the full
     * loadChannel path.
     */
    public final void playCurrentChannel() {
        if (channelId == 0) return;
        loadChannel(channelId);
    }

    /**
     * Plays the time-shift URL from the given position. It does nothing before the controller
     * exists or when the channel has no review URL.
     */
    public void playReviewFrom(long position) {
        if (livePlayController != null && !TextUtils.isEmpty(currentReviewUrl)) {
            playUrl(currentReviewUrl, position);
        }
    }

    /**
     * Returns true when playback must be blocked. Self-built channels pass without touching the
     * player. For any other channel the player is stopped first, even for a VIP, and for a non-VIP
     * the paywall is shown and a VIP click reported.
     */
    public final boolean checkVip() {
        if (AppUtils.isSelfBuildChannel(channelId)) {
            return false;
        }
        boolean result = VipManager.INSTANCE.isVip();
        stopPlayer();
        notVipLayout.setVisibility(result ? View.GONE : View.VISIBLE);
        if (!result) {
            reportVipClick("直播&直播首页点击VIP频道");
        }

        return !result;
    }

    /**
     * Without a current card the channel name is sent empty.
     */
    public final void reportVipClick(String source) {
        new VipStrategyCenter().toPay(source, currentCard != null ? currentCard.getName() : "", String.valueOf(channelId), null, null);
    }

    /**
     * Single entry point for starting playback. A hidden fragment is ignored, and a non-VIP on a
     * paid channel gets the paywall with wording for exchange mode or normal mode. Otherwise the
     * token is appended, the old watchdog removed, playback and the speed display started, and a
     * new 10 s watchdog posted.
     */
    public final void playUrl(String url, long position) {

        // Returning before the url is stored means a call while hidden leaves playUrl, the source
        // state and the watchdog unchanged.
        if (!isVisible()) return;
        playUrl = url;
        sourceSwitchEnabled = true;
        seekStartTime = position;

        boolean vip = VipManager.INSTANCE.isVip();

        // Self-built channels skip the paywall regardless of VIP state, matching checkVip.
        if (!vip && !AppUtils.isSelfBuildChannel(channelId)) {
            notVipLayout.setVisibility(View.VISIBLE);

            TextView tvVipDesc = notVipLayout.findViewById(R.id.tv_vip_desc);
            TextView tvOpenVip = notVipLayout.findViewById(R.id.tv_open_vip);
            if (tvVipDesc != null) {
                tvVipDesc.setText(ChannelUtils.isExchangeMode() ? "兑换影视会员,解锁全部直播频道" : "开通影视会员,解锁全部直播频道");
            }
            if (tvOpenVip != null) {
                tvOpenVip.setText(ChannelUtils.isExchangeMode() ? "兑换VIP" : "开通VIP");
            }
            stopPlayer();
            return;
        }
        notVipLayout.setVisibility(View.GONE);

        // The token joins as a new query or as an extra parameter. Example: "a.m3u8" becomes
        // "a.m3u8?token=T", while "a.m3u8?x=1" becomes "a.m3u8?x=1&token=T".
        if (url.contains("?")) {
            url += "&token=" + AppSettings.getInstance().getToken();
        } else {
            url += "?token=" + AppSettings.getInstance().getToken();
        }

        // Removing first means only one watchdog is pending, even when sources are switched
        // quickly.
        handler.removeCallbacks(timeoutRunnable);

        livePlayController.playFrom(url, position);

        // The callback is replaced on each call. It makes the speed label visible on the first
        // update and then writes each new reading.
        speedMonitor.setCallback(new NetworkSpeedMonitor.SpeedCallback() {
            @Override
            public void onSpeedChanged(String speedInfo) {
                if (tvNetSpeed != null) {
                    if (!tvNetSpeed.isShown()) {
                        ViewUtils.show(tvNetSpeed);
                    }
                    tvNetSpeed.setText("" + speedInfo);
                }
            }
        });

        ViewUtils.show(rlLoading);
        speedMonitor.start(getContext());

        // The 10 s window counts from here. Unless prepare or first frame sets playerActive within
        // it, timeoutRunnable switches source or shows an error.
        handler.postDelayed(timeoutRunnable, 10000);
    }



    /**
     * Requests landscape only when it is not already requested, so repeated calls cause no extra
     * orientation request. setPortrait does the same for portrait.
     */
    public final void setLandscape(Activity activity) {
        int o = activity.getRequestedOrientation();
        if (o != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void setPortrait(Activity activity) {
        int o = activity.getRequestedOrientation();
        if (o != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //全屏后容器布局
    public final void enterFullScreen(FrameLayout container) {

        // Switches to landscape and makes the container, control layer and overlay panels fill the
        // screen. The layout params are cast to FrameLayout params, so these views must sit in
        // FrameLayouts. On screens whose long side exceeds 3000 and short side exceeds 2000 the
        // scaling becomes MATCH_PARENT. For example, 3200×2200 forces it, while 2960×1440 keeps
        // viewType.
        setLandscape(getHostActivity());

        ViewGroup.LayoutParams params = container.getLayoutParams();
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;

        frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        frameLayoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(frameLayoutParams);
        // The control layer receives the same params object as the container, so both share one
        // size.
        flVideoControl.setLayoutParams(frameLayoutParams);
        // The parent is only re-centred, and its size is left unchanged.
        View view = (View) container.getParent();
        if (view != null) {
            params = view.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) params;
                params1.gravity = Gravity.CENTER;
                view.setLayoutParams(params1);
            } else if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) params;
                params1.gravity = Gravity.CENTER;
                view.setLayoutParams(params1);
            }

        }
        // finalViewType is local, so the user's viewType field survives and exitFullScreen can
        // reapply it.
        ViewType finalViewType = viewType;
        if (getActivity() != null) {
            int width = DisplayUtil.getScreenWidth();
            int height = DisplayUtil.getScreenHeight();
            int maxNum = Math.max(width, height);
            int minNum = Math.min(width, height);
            if (maxNum > 3000 && minNum > 2000) {
                finalViewType = ViewType.MATCH_PARENT;
            }
        }
        livePlayController.setViewType(finalViewType);
        if (getActivity() != null) {
            OrientationUtils.applyLandscapeLayout(getActivity());
        }

        //全屏后调整操作区域到底部
        FrameLayout.LayoutParams rlParams = (FrameLayout.LayoutParams) rlOperation.getLayoutParams();
        rlParams.gravity = Gravity.BOTTOM;
        rlOperation.setLayoutParams(rlParams);

        ivSwitchScreen.setImageResource(R.mipmap.icon_small);


        //全屏后调整遮罩层容器布局到最大
        FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        p3.width = FrameLayout.LayoutParams.MATCH_PARENT;
        p3.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlLoading.setLayoutParams(p3);

        FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        p2.width = FrameLayout.LayoutParams.MATCH_PARENT;
        p2.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlPlayError.setLayoutParams(p2);

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) rlNetworkError.getLayoutParams();
        p.width = FrameLayout.LayoutParams.MATCH_PARENT;
        p.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlNetworkError.setLayoutParams(p);

        ViewUtils.show(ivBack, tvName,
                tvReviewTag, ivMore, llBackLive);
        ViewUtils.hide(ivSwitchScreen, tvProgramName, ivProgram);
        ViewUtils.hide(rlOperation);
        // In fullscreen the seek bar, its time labels and the review button appear only for
        // time-shift channels. The review tag and back-to-live button follow isReview.
        if (currentCard.isTimeShift()) {
            ViewUtils.show(seekbarFull, currentTextFull,
                    endTextFull, llReview);
        } else {
            ViewUtils.hide(seekbarFull, currentTextFull,
                    endTextFull, llReview);
        }
        if (isReview) {
            ViewUtils.show(tvReviewTag, llBackLive);
        } else {
            ViewUtils.hide(tvReviewTag, llBackLive);
        }

    }

    //退出全屏后
    public final void exitFullScreen(FrameLayout container) {
        // Reverses enterFullScreen. It returns to portrait with a 211 dp player, reapplies the
        // user's viewType, moves the operation bar 166 dp from the top instead of to the bottom,
        // and shrinks the overlay panels back to the player height.
        setPortrait(getHostActivity());

        ViewGroup.LayoutParams params = container.getLayoutParams();
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) params;
        p.width = FrameLayout.LayoutParams.MATCH_PARENT;
        p.height = DisplayUtil.dipToPx(211);
        container.setLayoutParams(p);
        flVideoControl.setLayoutParams(p);
        livePlayController.setViewType(viewType);
        if (getActivity() != null) {
            OrientationUtils.applyPortraitLayout(getActivity());
        }
        //业务逻辑-调整窗口控制区域到顶部
        FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams) rlOperation.getLayoutParams();
        p1.gravity = Gravity.NO_GRAVITY;
        p1.topMargin = DisplayUtil.dipToPx(166);
        rlOperation.setLayoutParams(p1);

        ivSwitchScreen.setImageResource(R.mipmap.icon_full);

        //业务逻辑-调整窗口遮罩槽布局到容器尺寸

        FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        p2.width = FrameLayout.LayoutParams.MATCH_PARENT;
        p2.height = DisplayUtil.dipToPx(211);
        rlLoading.setLayoutParams(p2);

        FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        p3.width = FrameLayout.LayoutParams.MATCH_PARENT;
        p3.height = DisplayUtil.dipToPx(211);
        rlPlayError.setLayoutParams(p3);

        FrameLayout.LayoutParams p4 = (FrameLayout.LayoutParams) rlNetworkError.getLayoutParams();
        p4.width = FrameLayout.LayoutParams.MATCH_PARENT;
        p4.height = DisplayUtil.dipToPx(211);
        rlNetworkError.setLayoutParams(p4);

        ViewUtils.hide(ivBack, tvName,
                tvReviewTag, ivMore, llBackLive);
        ViewUtils.show(ivSwitchScreen, tvProgramName);
        ViewUtils.show(rlOperation);
        ViewUtils.hide(llBottomFull);
        if (currentCard != null && currentCard.isTimeShift()) {
            ViewUtils.show(ivProgram);
        } else {
            ViewUtils.hide(ivProgram);
        }
    }

    /**
     * Paints the header with bgColor and styles the search box, choosing resources by whether
     * bgColor's luminance counts as dark. The logo is hidden in exchange and lite modes.
     */
    public final void applyHeaderColor(int bgColor) {

        int hintTextColor;
        int selectTextColor;
        int logoRes;
        int iconId;
        int bgRes;
        //黑底白字
        if (ColorHelper.isDarkColor(ColorHelper.getLuminance(bgColor))) {
            hintTextColor = getResources().getColor(R.color.white_60);
            getResources().getColor(R.color.white_80);
            selectTextColor = getResources().getColor(R.color.color_FF8032);
            logoRes = R.mipmap.ic_logo;
            bgRes = R.drawable.shape_solid_white20_radius40;
            iconId = R.mipmap.search_white;
        } else {
            hintTextColor = getResources().getColor(R.color.white_60);
            getResources().getColor(R.color.white_80);
            selectTextColor = getResources().getColor(R.color.color_FF8032);
            logoRes = R.mipmap.ic_logo;
            bgRes = R.drawable.shape_solid_white20_radius40;
            iconId = R.mipmap.search_white;
        }

        homeHeaderLayout.setBackgroundColor(bgColor);
        if (ChannelUtils.isExchangeMode() || ChannelUtils.isLiteMode()) {
            logoImage.setVisibility(View.GONE);
        } else {
            logoImage.setVisibility(View.VISIBLE);
            logoImage.setImageResource(logoRes);
        }
        searchInputView.setBackground(bgRes);
        searchInputView.setIcon(iconId);
        searchInputView.setTextColor(selectTextColor, hintTextColor);
    }


    /**
     * Plays the source at position from its start and tracks the choice. position must be a valid
     * index of streamList. Only the definition label update is guarded by a size check.
     */
    public void switchSource(int position) {
        currentSourceIndex = position;
        if (streamList.size() > 0) {
            tvDefinition.setText(streamList.get(currentSourceIndex).getHd());
        }
        speedMonitor.start(getContext());
        ViewUtils.show(rlLoading);
        playUrl(streamList.get(currentSourceIndex).getUrl(), 0);

        try {
            Map<String, Object> properties = new HashMap<>();
            properties.put("content_name", currentCard.getName());
            properties.put("definition_type", streamList.get(currentSourceIndex).getHd());
            EventTracker.trackEvent("channeldefinition_click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog if it is showing and returns true, otherwise shows it and returns
     * false. Its groups, the current group index and channelId are handed over 100 ms after
     * showSelf. If favorites exist and no favorites-named group is in channelGroupsCopy, one is
     * inserted at index 0 of the copy only.
     */
    public boolean toggleChannelDialog() {
        if (channelListDialog != null && channelListDialog.isAdded()) {
            channelListDialog.dismissAllowingStateLoss();
            return true;
        }
        if (channelListDialog == null) {
            channelListDialog = ChannelListDialog.newInstance();
        }
        channelListDialog.showSelf(getParentFragmentManager(), "SourceListDialog");


        hasCollectGroup = false;
        // The scan runs before the delayed insert, so a favorites group added on an earlier open
        // of the same copy is found and not added twice.
        for (ChannelGroups group : channelGroupsCopy) {
            if (group.getName().equals(getString(R.string.my_collection))) {
                hasCollectGroup = true;
            }
        }

        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (channelGroupsCopy.size() > 0) {
                    if (collectCards.size() > 0 && !hasCollectGroup) {
                        ChannelGroups channelGroups = new ChannelGroups();
                        channelGroups.setChannels(collectCards);
                        channelGroups.setName(getString(R.string.my_collection));
                        channelGroupsCopy.add(0, channelGroups);
                    }
                    channelListDialog.setChannelGroups(channelGroupsCopy, currentGroupIndex, channelId);
                }
            }
        }, 100);
        channelListDialog.setCurrentPosition(currentChannelIndex);
        channelListDialog.setOnChannelClickListener(new ChannelListDialog.OnChannelClickListener() {
            @Override
            public void onChannelClick(long id) {
                // Picks from the dialog go straight to loadChannel, without the VIP check a row
                // click makes. playUrl still shows the paywall for a non-VIP.
                loadChannel(id);
            }
        });
        return false;
    }

    /**
     * Same show and dismiss pattern as the channel dialog. The sources are delivered after 100 ms
     * only if there are any, and a pick goes through switchSource.
     */
    public boolean toggleSourceDialog() {
        if (sourceListDialog != null && sourceListDialog.isAdded()) {
            sourceListDialog.dismissAllowingStateLoss();
            return true;
        }
        if (sourceListDialog == null) {
            sourceListDialog = SourceListDialog.newInstance();
        }
        sourceListDialog.showSelf(getParentFragmentManager(), "SourceListDialog");

        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (streamList.size() > 0) {
                    sourceListDialog.setStreamList(streamList);
                }
            }
        }, 100);

        sourceListDialog.setSelectedPosition(currentSourceIndex);

        sourceListDialog.setOnSourceClickListener(new SourceListDialog.OnSourceClickListener() {
            @Override
            public void onSourceSelected(int index) {
                switchSource(index);
            }
        });
        return false;
    }

    /**
     * Same show and dismiss pattern. A pick updates viewType and its label and applies it to the
     * player immediately. With no controller the pick is ignored.
     */
    public boolean toggleViewTypeDialog() {
        if (viewTypeDialog != null && viewTypeDialog.isAdded()) {
            viewTypeDialog.dismissAllowingStateLoss();
            return true;
        }
        if (viewTypeDialog == null) {
            viewTypeDialog = ViewTypeDialog.newInstance();
        }
        viewTypeDialog.showSelf(getParentFragmentManager(), "SourceListDialog");

        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewTypeList.size() > 0) {
                    viewTypeDialog.setDataList(viewTypeList);
                }
            }
        }, 100);

        viewTypeDialog.setSelectedType(viewType);

        viewTypeDialog.setOnViewTypeClickListener(new ViewTypeDialog.OnViewTypeClickListener() {
            @Override
            public void onViewTypeSelected(ViewTypeData data) {
                if (livePlayController != null) {
                    viewType = data.getType();
                    tvViewType.setText(data.getName());
                    livePlayController.setViewType(viewType);
                }
            }
        });
        return false;
    }

    /**
     * Static, so it is shared by every instance and outlives the fragment. loadFeedbackList fills
     * it, and the feedback dialog reads it.
     */
    public static List<FeedBackBean> feedbackList = new ArrayList<>();

    /**
     * Shows the feedback types 100 ms after opening, if any are loaded, and submits the chosen one
     * through submitFeedback.
     */
    public boolean toggleFeedbackDialog() {
        if (feedbackDialog != null && feedbackDialog.isAdded()) {
            feedbackDialog.dismissAllowingStateLoss();
            return true;
        }
        if (feedbackDialog == null) {
            feedbackDialog = FeedBackDialog.newInstance();
        }
        feedbackDialog.showSelf(getParentFragmentManager(), "SourceListDialog");

        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: " + feedbackList.size());
                if (feedbackList.size() > 0) {
                    feedbackDialog.setFeedbacks(feedbackList);
                }
            }
        }, 100);

        feedbackDialog.setOnFeedbackClickListener(new FeedBackDialog.OnFeedbackClickListener() {
            @Override
            public void onFeedbackClick(FeedBackBean data) {
                submitFeedback(data);
            }
        });
        return false;
    }

    /**
     * Posts the chosen type id, the index of the current source (not its URL) and channelId as
     * JSON. Success shows a toast and tracks the channel name with the feedback name, and a
     * failure is silent.
     */
    public void submitFeedback(FeedBackBean feedBackBean) {


        JSONObject j = new JSONObject();
        try {
            j.put("type", feedBackBean.getId());
            j.put("streamId", currentSourceIndex);
            j.put("channelId", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), j.toString());
        DataSourceRouter.getInstance().postBodyForObject(requestBody, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                CommonToast.showToast(getString(R.string.feedback_success));
                Map<String, Object> properties = new HashMap<>();
                properties.put("content_name", currentCard.getName());
                properties.put("feed_error", feedBackBean.getName());
                EventTracker.trackEvent("channel_feedback", properties);
            }

            @Override
            public void onFail(int code, String msg) {


            }
        });
    }


    /**
     * Builds a fresh descriptor on each call, with type 1. An empty image or name is left unset
     * rather than copied.
     */
    public final void updateFavoriteFromCard(Card card) {
        FavoriteVideoData info = new FavoriteVideoData();
        info.setId(card.getId());
        if (!TextUtils.isEmpty(card.getImg())) {
            info.setImg(card.getImg());
        }
        if (!TextUtils.isEmpty(card.getName())) {
            info.setName(card.getName());
        }
        info.setType(1);
        currentFavorite = info;
    }

    /**
     * For logged-in users, asks the server whether currentFavorite's id is favorited and sets the
     * label and icon from the reply's isFavorite flag, which defaults to false. Logged-out users
     * keep whatever label is shown. onClick later compares this label text to decide between
     * adding and removing.
     */
    public final void refreshFavoriteState() {
        if (AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().postIdCommand(currentFavorite.getId(), new JsonResultCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject j = new JSONObject(data.toString());
                        boolean isFavorite = j.optBoolean("isFavorite", false);
                        if (isFavorite) {
                            tvCollect.setText(getString(R.string.collected));
                            ivCollect.setImageResource(R.drawable.ic_collected);
                        } else {
                            tvCollect.setText(getString(R.string.collect_channel));
                            ivCollect.setImageResource(R.drawable.ic_collect);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }
    }

    /**
     * Closes the current channel's play session: stamps its end, reports it while playerActive,
     * and clears the stall count and playerActive, so the next channel starts from nothing.
     */
    public final void endPlaySession() {
        playEndTime = System.currentTimeMillis();
        // reportPlay runs before playerActive is cleared, because reportWatchHistory, called from
        // it, also requires playerActive to be true.
        reportPlay(playerActive);
        frozenCount = 0;
        playerActive = false;
    }

    /**
     * Does nothing for a failed session, a missing card or a self-built channel. Otherwise it
     * writes the history entry, posts the play progress and, while the player still reports
     * playing, tracks channel_play. Example: playStartTime 10 000 and playEndTime 71 500 ms give
     * ceil(61.5) = 62 seconds.
     */
    public final void reportPlay(boolean success) {
        if (currentCard == null || !success) {
            return;
        }

        if (AppUtils.isSelfBuildChannel(currentCard.getId())) return;


        reportWatchHistory();

        JSONObject j = new JSONObject();
        try {
            j.put("id", currentCard.getId());
            // Dividing by 1000f and taking the ceiling rounds any part of a second up, so a span
            // of 1 ms counts as 1 s.
            j.put("playProgress", (int) Math.ceil((playEndTime - playStartTime) / 1000f));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), j.toString());
        DataSourceRouter.getInstance().postBodyForObjectF(requestBody, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

        if (livePlayController.isPlaying()) {
            //播放每个频道成功或失败上报
            Map<String, Object> properties = new HashMap<>();
            properties.put("channel_name", currentCard.getName());
            properties.put("frozen", frozenCount);
            if (success) {
                properties.put("play_time", (int) Math.ceil((playEndTime - playStartTime) / 1000f));
                // Load time is readyTime minus requestTime: loadChannel stamps the request and
                // onPrepared stamps readiness. Example: 2 300 ms rounds up to 3.
                properties.put("load_time", (int) Math.ceil((readyTime - requestTime) / 1000f));
            } else {
                properties.put("load_time", (int) Math.ceil((readyTime - requestTime) / 1000f) + "播放失败");
                properties.put("play_time", 0);
            }
            EventTracker.trackEvent("channel_play", properties);
        }

    }

    /**
     * Writes one history entry for currentCard, and only while playerActive is true. Logged-out
     * users get a local record and logged-in users a server request. Both paths post
     * HistoryRefreshEvent only on success.
     */
    public final void reportWatchHistory() {
        if (currentCard != null && playerActive) {
            WatchHistory record = new WatchHistory();
            record.setPlayTime(System.currentTimeMillis());
            record.setType(1);
            record.setImg(currentCard.getImg());
            record.setFrom(2L);
            // Uses the same rounded-up seconds as reportPlay, so playEndTime must already be
            // stamped, as endPlaySession does before calling reportPlay.
            record.setPlayProgress((int) Math.ceil((playEndTime - playStartTime) / 1000f));
            record.setCid(currentCard.getId());
            record.setName(currentCard.getName());

            if (!AppSettings.getInstance().isLoggedIn()) {
                Log.d(TAG, "addHistory1: " + currentCard.getName());

                DataSourceRouter.getInstance().saveWatchHistory(record, new JsonResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        Log.e(TAG, "onSuccess: " + isSuccess);

                        if (isSuccess) {
                            EventBusUtils.post(new HistoryRefreshEvent());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.d(TAG, "onFail: " + msg + code);
                    }
                });
            } else {
                try {
                    JSONObject j = new JSONObject();
                    j.put("id", record.getCid());
                    j.put("img", record.getImg());
                    j.put("name", record.getName());
                    j.put("playProgress", record.getPlayProgress());
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/json"),
                            j.toString());
                    DataSourceRouter.getInstance().postBodyForObjectJ(requestBody, new JsonResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object jsonObject) {
                            EventBusUtils.post(new HistoryRefreshEvent());
                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Makes targetId current by finding it in channelGroups and syncing both rows, the name label
     * and the favorite state. It then resets review mode and the panels, fetches the stream list
     * and plays the first source. If targetId is in no group, channelId and currentCard are not
     * changed here, so the fetched stream is used only if channelId already equals targetId.
     */
    public final void loadChannel(long targetId) {
        if (targetId <= 0) return;

        // The outgoing channel's session is closed before anything changes. Its end time is
        // stamped, the play is reported and the stall counter is reset, so figures from the old
        // channel never roll into the new one. The load clock starts here for every load.
        requestTime = System.currentTimeMillis();
        if (playerActive) {


            if (!livePlayController.isPlaying()) {
                readyTime = System.currentTimeMillis();
            }
            endPlaySession();
        }

        for (int groupIndex = 0; groupIndex < channelGroups.size(); groupIndex++) {
            List<Card> channels = channelGroups.get(groupIndex).getChannels();
            if (channels == null) continue;
            for (int channelIndex = 0; channelIndex < channels.size(); channelIndex++) {
                if (channels.get(channelIndex).getId() == targetId) {
                    currentGroupIndex = groupIndex;
                    currentChannelIndex = channelIndex;
                    channelId = targetId;
                    currentChannels = channels;
                    currentCard = channels.get(channelIndex);
                    rvCategory.scrollToPosition(currentGroupIndex);
                    if (categoryAdapter != null) {
                        categoryAdapter.setSelectedPosition(currentGroupIndex);
                    }
                    if (!TextUtils.isEmpty(currentCard.getName())) {
                        if (tvName != null) {
                            tvName.setText(currentCard.getName());
                        }
                    }
                    updateFavoriteFromCard(currentCard);
                    refreshFavoriteState();
                    if (channelAdapter != null) {
                        channelAdapter.setNewData(currentChannels);
                        rvChannel.scrollToPosition(currentChannelIndex);
                        channelAdapter.setSelectPosition(currentChannelIndex);
                        channelAdapter.setCurrentPlayId(channelId);
                    }
                    break;
                }
            }
        }


        if (currentCard != null && currentCard.isTimeShift()) {
            ViewUtils.show(ivProgram);
            Program program = EpgUtils.getInstance()
                    .getCurrentProgram(getContext(), String.valueOf(currentCard.getId()));
            if (program != null) {
                updateSeekBar(program.startTime, program.endTime, System.currentTimeMillis());
            }
        } else {
            ViewUtils.hide(ivProgram);
        }
        //收藏图标切换
        if (currentCard != null && AppUtils.isSelfBuildChannel(currentCard.getId())) {
            ViewUtils.hide(ivCollect, ivLiveCollect);
        } else {
            ViewUtils.show(ivCollect, ivLiveCollect);
        }

        //回看标签隐藏、回到直播按钮隐藏
        isReview = false;
        ViewUtils.hide(tvReviewTag, llBackLive);
        ViewUtils.show(rlLoading);
        ViewUtils.hide(rlPlayError);
        ViewUtils.hide(rlNetworkError);
        // Captured so the async callbacks can compare it with channelId. Example: load 5, then 7.
        // The late reply for 5 sees channelId 7 and is dropped.
        final long requestChannelId = targetId;
        DataSourceRouter.getInstance().fetchLiveStream(String.valueOf(targetId), new JsonResultCallback<LiveStreamData>() {
            @Override
            public void onSuccess(LiveStreamData data) {
                if (requestChannelId != channelId) {
                    Log.d(TAG, "ignore stale liveStream onSuccess, request=" + requestChannelId + ", current=" + channelId);
                    return;
                }
                try {
                    // Every new stream list restarts fallback at its first source.
                    currentSourceIndex = 0;
                    streamList = data.getList();
                    // An empty or null list throws here, and the catch below turns that into the
                    // network-error panel.
                    LiveStreamData.LiveStream info = data.getList().get(0);
                    currentReviewUrl = "";
                    if (data.getTimeShift() != null && data.getTimeShift().size() > 0) {
                        LiveStreamData.LiveStream timeShift = data.getTimeShift().get(0);
                        currentReviewUrl = timeShift.getUrl();
                    }
                    String url = info.getUrl();
                    Log.d(TAG, "onSuccess: " + url);

                    EpgUtils.getInstance().showProgram(tvProgramName, String.valueOf(targetId), getContext());

                    if (AppUtils.isSelfBuildChannel(targetId)) {
                        ViewUtils.hide(llDefinition);
                    } else {
                        tvDefinition.setText(info.getHd());
                    }
                    speedMonitor.start(getContext());

                    playUrl(url, 0);
                } catch (Throwable e) {
                    e.printStackTrace();
                    ViewUtils.hide(rlLoading);
                    ViewUtils.show(rlNetworkError);
                }


            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A stale failure is ignored, so it cannot put an error panel over the channel now
                // loading.
                if (requestChannelId != channelId) return;
                ViewUtils.hide(rlLoading);
                ViewUtils.show(rlNetworkError);
                TelneRiaLogger.debug(TAG, "liveStream, errCode: " + errCode + ",errMsg: " + errMsg);
            }
        });

        // 延迟刷新最近观看列表
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRecentList();
            }
        }, 1000);

        if (currentCard != null && AppUtils.isSelfBuildChannel(currentCard.getId())) {
            try {
                Map<String, Object> properties = new HashMap<>();
                properties.put("group_name", channelGroups.get(currentGroupIndex).getName());
                properties.put("channel_name", currentCard.getName());
                EventTracker.trackEvent("selfchannel_click", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Sizes the fullscreen seek bar to one program and stores that range in a new seek listener.
     * start and end are epoch seconds (they are multiplied by 1000 for formatting), while current
     * is in milliseconds. Example: start 1 000 000, end 1 003 600 and current 1 001 800 000 give
     * max 3600 and progress 1800.
     */
    public final void updateSeekBar(long start, long end, long current) {
        // 参数校验
        if (start <= 0 || end <= 0 || start >= end) {
            Log.e(TAG, "updateSeekBar参数错误: startTime=" + start + ", endTime=" + end);
            return;
        }

        if (seekbarFull != null) {
            long duration = end - start;

            // 防止除零错误
            if (duration <= 0) {
                Log.e(TAG, "updateSeekBar duration错误: " + duration);
                return;
            }

            // The bar maximum is the program length in seconds, so one bar step is one second.
            seekbarFull.setMax((int) duration);

            // 精确计算进度：从开始时间到当前时间的秒数
            long position = (current / 1000) - start;

            // 防止进度为负数或超过最大值
            if (position < 0) {
                // The program-list paths pass the start time in seconds as current. Divided by
                // 1000 it falls far below start, so the bar begins at 0.
                position = 0;
            } else if (position > duration) {
                position = duration;
            }

            seekbarFull.setProgress((int) position);
        }

        // 安全设置时间文本
        if (currentTextFull != null) {
            try {
                currentTextFull.setText(DateFormatUtils.formatDate(start * 1000L, "HH:mm"));
            } catch (Exception e) {
                Log.e(TAG, "设置开始时间文本失败", e);
            }
        }

        if (endTextFull != null) {
            try {
                endTextFull.setText(DateFormatUtils.formatDate(end * 1000L, "HH:mm"));
            } catch (Exception e) {
                Log.e(TAG, "设置结束时间文本失败", e);
            }
        }

        if (seekbarFull != null) {
            // Each call installs a new listener, so the captured start always belongs to the
            // latest program passed in.
            seekbarFull.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        if (livePlayController != null) {
                            Log.d(TAG, "seekbarFull onProgressChanged duration = " + livePlayController.getDuration());
                            Log.d(TAG, "seekbarFull onProgressChanged position: = " + livePlayController.getCurrentPosition());
                        }
                        Log.d(TAG, "seekbarFull onProgressChanged i = " + progress);
                        Log.d(TAG, "seekbarFull onProgressChanged start = " + start);
                        seekProgress = progress;

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (livePlayController != null) {
                        livePlayController.pause();
                    }

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (livePlayController == null) {
                        Log.e(TAG, "onStopTrackingTouch: livePlayController为null");
                        return;
                    }

                    if (TextUtils.isEmpty(currentReviewUrl)) {
                        Log.e(TAG, "onStopTrackingTouch: currentReviewUrl为空");
                        return;
                    }

                    // The seek point is in seconds, start plus the dragged progress. If it is not
                    // in the future, playback resumes from there on the review URL; otherwise it
                    // returns to live. Example: start 1 000 000 dragged to 900 gives 1 000 900,
                    // which is compared with now as 1 000 900 000 ms.
                    long seekPoint = start + seekProgress;
                    if (seekPoint * 1000L <= System.currentTimeMillis()) {
                        //跳转到回看
                        isReview = true;
                        playUrl(currentReviewUrl, seekPoint);
                        //显示回到直播按钮与回看标签
                        ViewUtils.show(llBackLive, tvReviewTag);
                    } else {
                        isReview = false;
                        CommonToast.showToast(getString(R.string.already_live));
                        loadChannel(channelId);


                        //回到直播，隐藏回看标签、回到直播按钮
                        ViewUtils.hide(llBackLive, tvReviewTag);
                    }
                    // Playback resumes after either branch, undoing the pause made when the drag
                    // began.
                    livePlayController.start();
                }
            });
        }

    }

    /**
     * ButterKnife fills these fields from the inflated layout, and they are null before binding.
     * Some methods null-check them for that reason.
     */
    @BindView(R.id.current_text_full)
    public TextView currentTextFull;
    @BindView(R.id.end_text_full)
    public TextView endTextFull;
    @BindView(R.id.fl_video_container)
    public FrameLayout flVideoContainer;
    @BindView(R.id.fl_video_control)
    public FrameLayout flVideoControl;
    @BindView(R.id.hide_img)
    public ImageView hideImg;
    @BindView(R.id.hide_view)
    public ConstraintLayout hideView;
    @BindView(R.id.home_header)
    public LinearLayout homeHeader;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.iv_live_collect)
    public ImageView ivLiveCollect;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_play_error)
    public ImageView ivPlayError;
    @BindView(R.id.iv_play_or_pause)
    public ImageView ivPlayOrPause;
    @BindView(R.id.iv_play_or_pause_full)
    public ImageView ivPlayOrPauseFull;
    @BindView(R.id.iv_program)
    public ImageView ivProgram;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.iv_switch_screen)
    public ImageView ivSwitchScreen;
    @BindView(R.id.ll_back_live)
    public LinearLayout llBackLive;
    @BindView(R.id.ll_bottom_content)
    public LinearLayout llBottomContent;
    @BindView(R.id.ll_bottom_full)
    public LinearLayout llBottomFull;
    @BindView(R.id.ll_change_channel)
    public LinearLayout llChangeChannel;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_definition)
    public LinearLayout llDefinition;
    @BindView(R.id.ll_hot)
    public LinearLayout llHot;
    //直播回看
    @BindView(R.id.ll_live)
    public LinearLayout llLive;
    @BindView(R.id.ll_recent)
    public LinearLayout llRecent;
    @BindView(R.id.ll_review)
    public LinearLayout llReview;
    @BindView(R.id.ll_review_view)
    public RelativeLayout llReviewView;
    @BindView(R.id.ll_subtitles)
    public LinearLayout llSubtitles;
    @BindView(R.id.ll_top_left)
    public LinearLayout llTopLeft;
    @BindView(R.id.ll_top_right)
    public LinearLayout llTopRight;
    @BindView(R.id.ll_view_type)
    public LinearLayout llViewType;
    @BindView(R.id.not_vip_layout)
    public LinearLayout notVipLayout;
    @BindView(R.id.nsv_content)
    public NestedScrollView nsvContent;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.rl_collect)
    public RelativeLayout rlCollect;
    @BindView(R.id.rl_full_operation)
    public RelativeLayout rlFullOperation;
    @BindView(R.id.rl_loading)
    public RelativeLayout rlLoading;
    @BindView(R.id.rl_network_error)
    public RelativeLayout rlNetworkError;
    @BindView(R.id.rl_operation)
    public RelativeLayout rlOperation;
    @BindView(R.id.rl_play_error)
    public RelativeLayout rlPlayError;
    @BindView(R.id.rv_category)
    public RecyclerView rvCategory;
    @BindView(R.id.rv_channel)
    public RecyclerView rvChannel;
    @BindView(R.id.rv_collect)
    public RecyclerView rvCollect;
    @BindView(R.id.rv_hot)
    public RecyclerView rvHot;
    //回播直播控制
    @BindView(R.id.rv_program)
    public RecyclerView rvProgram;
    @BindView(R.id.rv_recent)
    public RecyclerView rvRecent;
    @BindView(R.id.search_input_view)
    public SearchInputView searchInputView;
    @BindView(R.id.seekbar_full)
    public SeekBar seekbarFull;
    @BindView(R.id.tb_layout)
    public TabLayout tbLayout;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.tv_back_live)
    public TextView tvBackLive;
    @BindView(R.id.tv_change_channel)
    public TextView tvChangeChannel;
    @BindView(R.id.tv_collect)
    public TextView tvCollect;
    @BindView(R.id.tv_collect_title)
    public TextView tvCollectTitle;
    @BindView(R.id.tv_definition)
    public TextView tvDefinition;
    @BindView(R.id.tv_join_group)
    public TextView tvJoinGroup;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_net_speed)
    public TextView tvNetSpeed;
    @BindView(R.id.tv_network_error)
    public TextView tvNetworkError;
    @BindView(R.id.tv_play_error)
    public TextView tvPlayError;
    @BindView(R.id.tv_program_name)
    public TextView tvProgramName;
    @BindView(R.id.tv_recent_title)
    public TextView tvRecentTitle;
    @BindView(R.id.tv_refresh)
    public TextView tvRefresh;
    @BindView(R.id.tv_review_tag)
    public TextView tvReviewTag;
    @BindView(R.id.tv_view_type)
    public TextView tvViewType;

    /**
     * yyyyMMdd date whose EPG is wanted. epgFetchRunnable reads it at start, and epgHandler drops
     * replies for any other date.
     */
    public String programDate;

    /**
     * Static review position shared by every instance: the day label and the program index being
     * watched, with -1 meaning live. The program dialog and the review panel start from these
     * values.
     */
    public static String currentPlayDate;
    public static int currentPlayProgram = -1; //在当天的第几个节目
    /**
     * Five DateInfo entries, from four days ago through today, built once by initDateTabs.
     */
    public List<DateInfo> dateList = new ArrayList<>();
    /**
     * Programs of the chosen date that have already started, as shown by programAdapter. Click
     * positions index into this list.
     */
    public List<Program> programs = new ArrayList<>();

    /**
     * Click dispatcher for the bound views. Play and pause follow the controller's current state.
     * The fullscreen button acts only in portrait and the back button only in landscape. The
     * favorite button chooses add or remove by comparing its label text.
     */
    @OnClick({R.id.iv_back, R.id.iv_collect, R.id.iv_more, R.id.iv_play_or_pause, R.id.iv_play_or_pause_full,
            R.id.iv_program, R.id.iv_share, R.id.iv_switch_screen, R.id.ll_back_live, R.id.ll_change_channel,
            R.id.ll_definition, R.id.ll_review, R.id.ll_view_type, R.id.rl_collect, R.id.tv_join_group,
            R.id.tv_open_vip, R.id.tv_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_or_pause:
                if (livePlayController == null) {
                    return;
                }
                if (livePlayController.isPlaying()) {
                    livePlayController.pause();
                    ivPlayOrPause.setImageResource(R.drawable.ic_play);
                } else {
                    livePlayController.start();
                    ivPlayOrPause.setImageResource(R.drawable.ic_pause);
                }
                break;
            case R.id.iv_play_or_pause_full:
                if (livePlayController == null) {
                    return;
                }
                if (livePlayController.isPlaying()) {
                    livePlayController.pause();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_play_big);
                } else {
                    livePlayController.start();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_pause_big);
                }
                break;
            case R.id.iv_switch_screen:
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    //隐藏状态栏和顶部设置栏
                    ViewUtils.hide(homeHeaderLayout, topView, llBottomContent);
                    Activity activity = getActivity();
                    if (activity != null && activity instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) activity;
                        homeActivity.hideBottomTab();
                    }
                    enterFullScreen(flVideoContainer);
                }
                break;
            case R.id.iv_back:
                if (getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ViewUtils.show(homeHeaderLayout, llBottomContent);
                    exitFullScreen(flVideoContainer);
                    Activity activity = getActivity();
                    if (activity != null && activity instanceof HomeActivity) {
                        HomeActivity homeActivity = (HomeActivity) activity;
                        homeActivity.showBottomTab();
                    }
                }
                break;
            case R.id.ll_view_type:
                setBottomFullVisible(false);
                toggleViewTypeDialog();
                break;
            case R.id.ll_change_channel:
                setBottomFullVisible(false);
                toggleChannelDialog();
                break;
            case R.id.iv_more:
                setBottomFullVisible(false);
                toggleFeedbackDialog();
                break;
            case R.id.iv_collect:
                // Only the not-favorited label text leads to adding, and any other text leads to
                // removal. Logged-out users are sent to login when adding, and removing while
                // logged out does nothing.
                if (tvCollect.getText().equals(getString(R.string.collect_channel))) {
                    if (AppSettings.getInstance().isLoggedIn()) {
                        try {
                            JSONObject j = new JSONObject();
                            j.put("id", currentFavorite.getId());
                            RequestBody requestBody = RequestBody.create(
                                    MediaType.parse("application/json"),
                                    j.toString());
                            DataSourceRouter.getInstance().postBodyForObjectD(requestBody, new JsonResultCallback<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    //上报本频道收藏
                                    Map<String, Object> properties = new HashMap<>();
                                    properties.put("group_name", channelGroups.get(currentGroupIndex).getName());
                                    properties.put("channel_name", currentCard.getName());
                                    EventTracker.trackEvent("channel_watchlist", properties);

                                    CommonToast.showToast(getString(R.string.collect_success));
                                    tvCollect.setText(getString(R.string.collected));
                                    // Posted after the server confirms, so subscribers, including
                                    // this fragment's own handler, reload their favorites.
                                    EventBusUtils.post(new FavoriteChangedEvent());
                                    ivCollect.setImageResource(R.drawable.ic_collected);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    CommonToast.showToast(msg);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    LoginNavigator.INSTANCE.toLogin(
                            getString(R.string.live),
                            getString(R.string.tab_watch_list),
                            getHostActivity()
                    );
                } else {
                    if (AppSettings.getInstance().isLoggedIn()) {
                        DataSourceRouter.getInstance().postIdAction(currentFavorite.getId(), new JsonResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                //上报本频道取消收藏
                                Map<String, Object> properties = new HashMap<>();
                                properties.put("group_name", channelGroups.get(currentGroupIndex).getName());
                                properties.put("channel_name", currentCard.getName());
                                EventTracker.trackEvent("undo_channel_watchlist", properties);


                                CommonToast.showToast(getString(R.string.cancel_collect));
                                tvCollect.setText(getString(R.string.collect_channel));
                                EventBusUtils.post(new FavoriteChangedEvent());
                                ivCollect.setImageResource(R.drawable.ic_collect);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                CommonToast.showToast(msg);
                            }
                        });
                    }

                }
                break;
            // Back to live: resets the static review position to today and -1, then reloads the
            // channel, which also clears isReview.
            case R.id.ll_back_live:
                Map<String, Object> properties = new HashMap<>();
                properties.put("channel_name", currentCard.getName());
                properties.put("program_name", "");
                EventTracker.trackEvent("playback_click", properties);

                setCurrentPlayDate(getString(R.string.today));
                setCurrentPlayProgram(-1);
                loadChannel(channelId);
                ViewUtils.hide(llBackLive, tvReviewTag);
                break;

            case R.id.rl_collect:
                startActivity(new Intent(getHostActivity(), CollectActivity.class));
                break;

            case R.id.iv_share:
                //上报本频道分享
                Map<String, Object> properties1 = new HashMap<>();
                properties1.put("channel_name", currentCard.getName());
                properties1.put("share_name", "");
                EventTracker.trackEvent("channelshare_click", properties1);

                // The share screen gets a link built from channelId, and a web route lookup is
                // started with onShareResult as its callback.
                ShareExtKt.setCurrentCard(currentCard);

                String link = "https://www.livetv.example/live/" + channelId;
                Intent intent = new Intent(getContext(), ShareActivity.class);
                intent.putExtra("link", link);
                startActivity(intent);
                ShareExtKt.getWebLiveRouter(channelId, LiveFragment::onShareResult);

                break;

            // Opens the program list only for time-shift channels, and shows a toast otherwise.
            // The dialog height is the screen height minus the player and header heights plus the
            // status-bar height. Example: 2400 − 600 − 200 + 80 = 1680.
            case R.id.iv_program:
                if (currentCard != null && currentCard.isTimeShift()) {
                    Map<String, Object> propties = new HashMap<>();
                    propties.put("channel_name", currentCard.getName());
                    EventTracker.trackEvent("epg_click", propties);
                    final ProgramListDialog dialog = new ProgramListDialog();
                    Context context = getContext();
                    int height = DisplayUtil.getScreenHeight() - flVideoContainer.getHeight();
                    height -= homeHeader.getHeight();
                    height += SystemBarUtils.getStatusBarHeight(getHostActivity());
                    dialog.showProgramList(context, height, currentCard.getName(),
                            String.valueOf(channelId), currentPlayDate,
                            currentPlayProgram, new ProgramListDialog.ProgramListener() {
                                @Override
                                public void onLiveProgram() {
                                    ViewUtils.show(rlLoading);
                                    isReview = false;
                                    speedMonitor.start(getContext());
                                    loadChannel(channelId);
                                }

                                @Override
                                public void onPlaybackRequest(long startTime, long endTime) {
                                    isReview = true;
                                    speedMonitor.start(getContext());
                                    ViewUtils.show(rlLoading);
                                    playReviewFrom(startTime);
                                    updateSeekBar(startTime, endTime, startTime);
                                }
                            });
                } else {
                    CommonToast.showToast(getString(R.string.no_program_schedule));
                    return;
                }
                break;
            case R.id.tv_join_group:
                AppUtils.joinOfficialGroup(getContext());
                break;
            case R.id.tv_open_vip:
                reportVipClick("直播&直播首页");
                break;
            case R.id.tv_refresh:
                loadChannel(channelId);
                break;
            case R.id.ll_definition:
                setBottomFullVisible(false);
                toggleSourceDialog();
                break;
            // Opens the review panel on the saved day and program. initDateTabs builds the tabs
            // once and requests that day's EPG.
            case R.id.ll_review:
                selectedDate = currentPlayDate;
                playingPosition = currentPlayProgram;

                initDateTabs();

                ViewUtils.show(llReviewView);
                ViewUtils.hide(llLive);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the share route result. The Unit return value is null.
     */
    public static Unit onShareResult(String result) {
        AppLog.debug("分享= " + result);
        return null;
    }

    // 添加变量记录当前播放状态
    public int playingPosition = 0;
    /**
     * Recreated with its click listener on every updateProgramList call.
     */
    public ProgramAdapter programAdapter;

    // 使用Handler更新EPG数据
    @SuppressLint("HandlerLeak")
    public Handler epgHandler = new Handler() {
        // Created without a Looper argument, so it handles messages on the looper of the thread
        // that constructs the fragment. epgFetchRunnable runs on a plain Thread and hands its
        // result here. A result for a date other than programDate is dropped; every other path
        // ends in updateProgramList, so the list is redrawn even when the response is empty or
        // malformed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 检查Fragment是否已attach到Activity
            if (getActivity() == null || rvProgram == null) {
                Log.w(TAG, "Fragment已销毁，取消更新EPG列表");
                return;
            }

            Bundle data = msg.getData();
            String result = null;
            if (data != null) {
                result = data.getString("value");
            }

            // Example: tabs for date A and then date B are chosen quickly. If A's reply arrives
            // after programDate has become B, the dates differ and the reply is dropped.
            if (data != null && !TextUtils.equals(data.getString("date"), programDate)) {
                return;
            }

            Log.i("playEpg", "请求结果为-->" + result);

            try {
                // 确保programs列表已初始化
                if (programs == null) {
                    programs = new ArrayList<>();
                }

                // The list is cleared before parsing, so an empty or malformed reply leaves an
                // empty program list on screen.
                if (programs.size() > 0) {
                    programs.clear();
                }

                // 检查result是否为空
                if (TextUtils.isEmpty(result)) {
                    Log.e(TAG, "回看列表数据为空");
                    updateProgramList();
                    return;
                }

                JSONObject jsonObject = new JSONObject(result);

                // 检查data字段是否存在
                if (!jsonObject.has("data")) {
                    Log.e(TAG, "回看列表数据格式错误: 缺少data字段");
                    updateProgramList();
                    return;
                }

                // Expected shape: data, then a key equal to channelId, then a programs array. Gson
                // parses that array into Program objects.
                JSONObject data1 = jsonObject.getJSONObject("data");
                // 检查频道ID是否存在
                if (!data1.has(String.valueOf(channelId))) {
                    Log.e(TAG, "回看列表数据格式错误: 缺少频道ID字段, channelId=" + channelId);
                    updateProgramList();
                    return;
                }

                JSONObject data2 = data1.getJSONObject(String.valueOf(channelId));
                // 检查programs字段是否存在
                if (!data2.has("programs")) {
                    Log.e(TAG, "回看列表数据格式错误: 缺少programs字段");
                    updateProgramList();
                    return;
                }

                JSONArray jsonArray = data2.getJSONArray("programs");
                List<Program> programList = new Gson()
                        .fromJson(jsonArray.toString(),
                                new TypeToken<List<Program>>() {}.getType());

                // 检查是否解析成功
                if (programList == null) {
                    programList = new ArrayList<>();
                }

                // 获取当前系统时间
                long nowTime = System.currentTimeMillis() / 1000; // 秒

                // 确保只显示当前时间之前的节目
                for (Program bean : programList) {
                    // Null entries are skipped. The break below stops at the first program
                    // starting after now (in seconds, like the EPG times), so any later entry is
                    // left out even if it has already started.
                    if (bean == null) continue;

                    long startTime = bean.getStartTime();
                    // 只添加当前时间之前的节目
                    if (nowTime < startTime) {
                        break;
                    } else {
                        programs.add(bean);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "解析回看列表数据失败", e);
                // 确保programs不为null
                if (programs == null) {
                    programs = new ArrayList<>();
                } else {
                    programs.clear();
                }
            }

            updateProgramList();
        }

        /**
         * 更新节目列表UI
         */
        public final void updateProgramList() {
            // 双重检查Fragment状态
            if (getActivity() == null || rvProgram == null) {
                Log.w(TAG, "Fragment已销毁，取消更新EPG列表");
                return;
            }

            // The playing index and date label are set on the new adapter before setNewData.
            programAdapter = new ProgramAdapter();
            rvProgram.setAdapter(programAdapter);
            programAdapter.setCurrentPlayIndex(playingPosition);
            programAdapter.setCurrentPlayDate(selectedDate);

            programAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Each program click passes the VIP check first, which also stops the current
                    // player for any paid channel.
                    if (checkVip()) {
                        return;
                    }

                    // 添加边界检查
                    if (programs == null || programs.isEmpty() || position < 0 || position >= programs.size()) {
                        Log.e(TAG, "回看列表点击错误: programList为空或position越界, position=" + position +
                                ", listSize=" + (programs == null ? 0 : programs.size()));
                        CommonToast.showToast(getString(R.string.network_err));
                        return;
                    }

                    long nowTime = System.currentTimeMillis() / 1000;
                    Program item = programs.get(position);

                    // 验证item数据的完整性
                    if (item == null || item.getStartTime() <= 0 || item.getEndTime() <= 0) {
                        Log.e(TAG, "回看列表项数据异常: item=" + item +
                                ", startTime=" + (item != null ? item.getStartTime() : 0) +
                                ", endTime=" + (item != null ? item.getEndTime() : 0));
                        CommonToast.showToast(getString(R.string.network_err));
                        return;
                    }

                    // Three cases, using now in seconds. Inside the program: back to live. Not yet
                    // started: ignored. Already ended: replay from its start on currentReviewUrl.
                    // The playing index and the static review position are updated for the first
                    // and last cases.
                    if (nowTime >= item.getStartTime() && nowTime <= item.getEndTime()) {
                        //跳转到直播
                        ViewUtils.show(rlLoading);
                        isReview = false;
                        speedMonitor.start(getContext());
                        loadChannel(channelId);

                        if (isReview) {
                            ViewUtils.show(tvReviewTag, llBackLive);
                        } else {
                            ViewUtils.hide(tvReviewTag, llBackLive);
                        }
                        playingPosition = -1;
                        programAdapter.setCurrentPlayIndex(playingPosition);
                        programAdapter.setCurrentPlayDate(selectedDate);
                        setCurrentPlayDate(selectedDate);
                        setCurrentPlayProgram(position);
                    } else if (item.getStartTime() > nowTime) {
                        // 未开始的节目不处理
                    } else if (nowTime > item.getEndTime()) {
                        // 验证currentReviewUrl是否已初始化
                        if (TextUtils.isEmpty(currentReviewUrl)) {
                            Log.e(TAG, "回看失败: currentReviewUrl为空，该频道可能不支持回看");
                            CommonToast.showToast(getString(R.string.review_play_failed));
                            ViewUtils.hide(rlLoading);
                            return;
                        }

                        // 验证livePlayController是否为null
                        if (livePlayController == null) {
                            Log.e(TAG, "回看失败: livePlayController为null");
                            CommonToast.showToast(getString(R.string.review_play_failed));
                            ViewUtils.hide(rlLoading);
                            return;
                        }

                        // 验证回看时间数据的完整性
                        long startTime = item.getStartTime();
                        long endTime = item.getEndTime();
                        if (startTime <= 0 || endTime <= 0 || startTime >= endTime) {
                            Log.e(TAG, "回看时间数据异常: startTime=" + startTime + ", endTime=" + endTime);
                            CommonToast.showToast(getString(R.string.review_play_failed));
                            ViewUtils.hide(rlLoading);
                            return;
                        }

                        isReview = true;
                        if (speedMonitor != null && getContext() != null) {
                            speedMonitor.start(getContext());
                        }
                        ViewUtils.show(rlLoading);
                        //回看
                        playReviewFrom(startTime);
                        updateSeekBar(startTime, endTime, startTime);

                        if (isReview) {
                            ViewUtils.show(tvReviewTag, llBackLive);
                        } else {
                            ViewUtils.hide(tvReviewTag, llBackLive);
                        }
                        playingPosition = position;
                        programAdapter.setCurrentPlayIndex(playingPosition);
                        programAdapter.setCurrentPlayDate(selectedDate);
                        setCurrentPlayDate(selectedDate);
                        setCurrentPlayProgram(position);
                    }
                }
            });

            programAdapter.setNewData(programs);

            // 只在有数据且rvProgram不为null时执行滚动操作
            if (programs != null && programs.size() > 0 && rvProgram != null) {
                try {
                    // Scroll target: the saved playing program when currentPlayProgram > 0 and the
                    // index is in range. Otherwise, on today's tab, the program airing now, and on
                    // other tabs the first item.
                    if (currentPlayProgram > 0 && playingPosition >= 0 && playingPosition < programs.size()) {
                        // 只有在position有效时才滚动
                        rvProgram.scrollToPosition(playingPosition);
                    } else {
                        // 只有选择"今天"Tab时才自动滚到正在播放的节目
                        if (programDate != null && programDate.equals(DateFormatUtils.getDateStamp())) {
                            // 找到正在播放的节目
                            for (int i = 0; i < programs.size(); i++) {
                                Program item = programs.get(i);
                                if (item == null) continue;

                                long nowTime = System.currentTimeMillis() / 1000;
                                // 验证时间数据的有效性
                                if (item.getStartTime() > 0 && item.getEndTime() > 0) {
                                    if (nowTime >= item.getStartTime() && nowTime <= item.getEndTime()) {
                                        // 确保position在有效范围内
                                        if (i < programs.size()) {
                                            rvProgram.scrollToPosition(i);
                                        }
                                        break;
                                    }
                                }
                            }
                        } else {
                            // 其他tab都从第一条开始显示
                            rvProgram.scrollToPosition(0);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "滚动到指定位置失败", e);
                }
            }
        }

    };

    // 在子线程获取EPG数据
    public Runnable epgFetchRunnable = new Runnable() {
        // Runs on a new thread for each request and reads channelId and programDate when it
        // starts. The date is captured, so the reply carries the date it asked for. Once past the
        // checks, exactly one message is sent, with an empty value if the fetch throws.
        @Override
        public void run() {
            // 检查Fragment是否已attach到Activity
            if (getActivity() == null) {
                Log.w(TAG, "networkTask: Fragment已销毁，取消EPG请求");
                return;
            }

            // 验证必要参数
            if (channelId <= 0) {
                Log.e(TAG, "networkTask: currentChannelId无效, channelId=" + channelId);
                return;
            }

            final String requestDate = programDate;
            if (TextUtils.isEmpty(requestDate)) {
                Log.e(TAG, "networkTask: date为空");
                return;
            }

            try {
                String datas = EpgUtils.getInstance()
                        .fetchEpgJson(getActivity(), String.valueOf(channelId), requestDate);

                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("value", datas != null ? datas : "");
                data.putString("date", requestDate);
                msg.setData(data);
                epgHandler.sendMessage(msg);
            } catch (Exception e) {
                Log.e(TAG, "获取EPG数据失败", e);
                // 失败时发送空数据
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("value", "");
                data.putString("date", requestDate);
                msg.setData(data);
                epgHandler.sendMessage(msg);
            }
        }
    };

    /**
     * 回看列表日期选中
     */
    public final void initDateTabs() {
        // 检查核心视图是否为null
        if (tbLayout == null) {
            Log.e(TAG, "initDataView失败: tbLayout为null");
            return;
        }

        if (dateList == null) {
            dateList = new ArrayList<>();
        }

        // Tabs are built only while dateList is empty. Example: for today D the tabs are D−4, D−3,
        // D−2, D−1 and D, in that order, each stored with its relative label, MM-dd and yyyyMMdd
        // forms.
        if (dateList.isEmpty()) {
            // 创建一个日历实例，设置时间为当前时间
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            // 减去4天
            calendar.add(Calendar.DAY_OF_MONTH, -4);

            for (int i = 0; i < 5; i++) {
                long milli = calendar.getTimeInMillis();
                String week = DateFormatUtils.formatRelativeDate(milli);
                String date = DateFormatUtils.formatDate(milli, "MM-dd");
                String useDate = DateFormatUtils.formatDate(milli, "yyyyMMdd");

                dateList.add(new DateInfo(week, date, useDate));

                if (tbLayout != null) {
                    tbLayout.addTab(tbLayout.newTab().setText(week));
                    // 选中指定日期的Tab
                    if (!TextUtils.isEmpty(selectedDate) && selectedDate.equals(week)) {
                        // This selection happens before the listener below is set, so it starts no
                        // fetch. initProgramList makes the first request.
                        TabLayout.Tab targetTab = tbLayout.getTabAt(i);
                        if (targetTab != null) {
                            tbLayout.selectTab(targetTab);
                        }
                    }
                }

                // 加一天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // Resolves programDate from selectedDate and starts the first EPG fetch for the
        // preselected tab.
        initProgramList();

        if (tbLayout != null) {
            tbLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // 添加边界检查
                    if (tab == null || dateList == null || tab.getPosition() < 0 || tab.getPosition() >= dateList.size()) {
                        Log.e(TAG, "Tab选择错误: position=" + (tab != null ? tab.getPosition() : -1) +
                                ", listSize=" + (dateList != null ? dateList.size() : 0));
                        return;
                    }
                    resetFullScreenTimer();
                    // The tab's label and its yyyyMMdd date are stored before the thread starts,
                    // because the worker and the handler both read programDate.
                    selectedDate = dateList.get(tab.getPosition()).getWeek();
                    programDate = dateList.get(tab.getPosition()).getUseDate();
                    // Each tab change starts a new thread. Responses can come back in any order;
                    // one for a date that is no longer selected is dropped by epgHandler.
                    new Thread(epgFetchRunnable).start();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Sets up the horizontal program list, with any scroll restarting the fullscreen auto-hide. It
     * then resolves programDate: today's label maps to today's date stamp, another label to its
     * dateList entry, and an unknown label to today. Finally it starts one fetch.
     */
    public final void initProgramList() {
        // 检查核心视图是否为null
        if (rvProgram == null || getActivity() == null) {
            Log.e(TAG, "initProgramList失败: rvProgram或Activity为null");
            return;
        }

        rvProgram.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvProgram.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                resetFullScreenTimer();
            }
        });

        if (selectedDate != null && selectedDate.equals(getString(R.string.today))) {
            programDate = DateFormatUtils.getDateStamp();
        } else {
            int tempIndex = -1;
            if (dateList != null) {
                for (int i = 0; i < dateList.size(); i++) {
                    if (dateList.get(i).getWeek().equals(selectedDate)) {
                        tempIndex = i;
                        break;
                    }
                }
            }

            if (tempIndex >= 0 && dateList != null && tempIndex < dateList.size()) {
                programDate = dateList.get(tempIndex).getUseDate();
            } else {
                // 默认使用今天
                Log.w(TAG, "未找到匹配的日期，使用今天: currentPlayDate1=" + selectedDate);
                programDate = DateFormatUtils.getDateStamp();
            }
        }

        // 触发EPG数据获取
        new Thread(epgFetchRunnable).start();
    }

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_live;
    }

    /**
     * Returns false, so touches are never consumed here.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Logged-in users get their favorites reloaded on any VIP change. Becoming VIP also removes
     * the paywall and reloads the current channel, while losing VIP changes nothing more here.
     */
    @Override
    public void onVipStateChanged(boolean isVip) {

        if (AppSettings.getInstance().isLoggedIn()) {
            loadCollectList();
        }

        if (!isVip) return;

        notVipLayout.setVisibility(View.GONE);
        if (channelId > 0) {
            loadChannel(channelId);
        }
    }

    /**
     * Static setters and getter for the shared review position, so the value survives this
     * instance and is seen by every other.
     */
    public static void setCurrentPlayDate(String date) {
        currentPlayDate = date;
    }

    public static String getCurrentPlayDate() {
        return currentPlayDate;
    }

    public static void setCurrentPlayProgram(int program) {
        currentPlayProgram = program;
    }

    /**
     * Registers for events and VIP changes. onStop removes both, so the two must stay paired.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
        VipManager.INSTANCE.addVipListener(this);
    }

    /**
     * Page-view clock, restarted on resume and when the fragment is shown. onPause reports the
     * elapsed time.
     */
    public long pageStartTime;
    public long pageEndTime;

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume: ");
        pageStartTime = System.currentTimeMillis();
        // With ads enabled, lazyLoad returned before setupPlayer, so there is nothing to reload.
        if (AdState.getInstance().adEnabled) return;
        if (livePlayController != null) {
            // A stream that is still playing is left running. Otherwise the last channel is
            // reloaded through loadChannel.
            if (livePlayController.isPlaying()) return;
            if (channelId > 0) {
                loadChannel(channelId);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        View view = getView();
        if (null != view) {
            view.setFocusableInTouchMode(false);
            view.setFocusable(false);
        }
        if (speedMonitor != null) {
            speedMonitor.stop();

        }

        // Page time is tracked in seconds rounded up. Example: 12 400 ms becomes 13. A zero or
        // negative span is not tracked.
        pageEndTime = System.currentTimeMillis();
        if (pageEndTime - pageStartTime > 0) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("page_name", getString(R.string.live));
            properties.put("duration", (int) Math.ceil((pageEndTime - pageStartTime) / 1000f));
            EventTracker.trackEvent("page_view", properties);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The end time is stamped and the play reported before stopping. The report uses
        // playerActive, so a stream that is stalled or never started is not reported.
        endPlaySession();
        stopPlayer();
        VipManager.INSTANCE.removeVipListener(this);
        EventBusUtils.unregister(this);
    }

    /**
     * Does nothing before setupPlayer has created the controller.
     */
    public final void stopPlayer() {
        if (livePlayController != null) {
            livePlayController.stop();
        }
    }

    /**
     * Reports the stall length in seconds rounded up, with the channel name and the URL as passed
     * to playUrl, without the token. Nothing is sent when no card is set.
     */
    public final void reportFrozen() {
        if (currentCard == null)
            return;
        Map<String, Object> properties = new HashMap<>();
        properties.put("frozen_channel", currentCard.getName());
        properties.put("frozen_link", playUrl);
        properties.put("load_time", (int) Math.ceil((bufferEndTime - bufferStartTime) / 1000f));
        EventTracker.trackEvent("channel_frozen", properties);
    }

}
