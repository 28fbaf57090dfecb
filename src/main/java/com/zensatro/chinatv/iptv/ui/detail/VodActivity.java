/*
 * Runs the detail and playback page for one on-demand title, keyed by the KEY_VIDEO_ID extra that
 * handlePageParams reads. When shouldDeferInit returns true, the page waits for a user-info fetch
 * whose callback calls checkLaunchGate; checkLaunchGate then either runs initData and initViews or
 * sends the user to JhmActivity. initData fetches watch history, and its callback runs
 * loadVodData, which fetches the title, picks an episode, chooses a line with selectVideoLine and
 * plays it through checkPlayPermission, playCurrentUrl and playUrl. The LivePlayController
 * listener built in initPlayer drives loading views, the one-time resume seek, retries and line
 * fallback on errors, while trial countdowns, timed reward-ad pauses, a player banner, casting,
 * touch gestures and several dialogs share the activity's fields. The static methods that take the
 * activity as an argument read or write one field, or forward to one method, for the anonymous
 * listeners.
 */
package com.zensatro.chinatv.iptv.ui.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bazy.adx.BazyAdxBanner;
import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.listener.BazyAdxBannerListener;
import com.bazy.adx.req.BazyAdxBannerRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.gson.Gson;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.ActivityNavigator;
import com.misadex.AdOverlayController;
import com.misadex.AdsManager;
import com.misadex.AppDataCache;
import com.misadex.AppLog;
import com.misadex.AppSettings;
import com.misadex.AppUtils;
import com.misadex.BazyAdManager;
import com.misadex.Callback;
import com.misadex.ClingDeviceManager;
import com.misadex.DataSourceRouter;
import com.misadex.DateUtils2;
import com.misadex.ChannelUtils;
import com.misadex.DisplayUtil;
import com.misadex.DlnaConnectionManager;
import com.misadex.DownloadCache;
import com.misadex.EventBusUtils;
import com.misadex.EventTracker;
import com.misadex.FileTransferManager;
import com.misadex.HandlerUtils;
import com.misadex.HistoryRefreshEvent;
import com.misadex.JsonResultCallback;
import com.misadex.LivePlayController;
import com.misadex.MmkvStore;
import com.misadex.NetworkSpeedMonitor;
import com.misadex.NetworkUtils;
import com.misadex.OnPlaybackEventListener;
import com.misadex.PlayQualityTracker;
import com.misadex.PlaybackConfig;
import com.misadex.PlaybackListener;
import com.misadex.PlaybackProgressSync;
import com.misadex.RemoteItem;
import com.misadex.ScePluginManager;
import com.misadex.Selector;
import com.misadex.SystemBarUtils;
import com.misadex.SystemUiUtil;
import com.misadex.TrialManager;
import com.misadex.ViewUtils;
import com.misadex.VipManager;
import com.misadex.VipStrategyCenter;
import com.misadex.VipStateListener;
import com.misadex.VodCommentDialog;
import com.misadex.VodPageCallback;
import com.misadex.VodPlayListener;
import com.misadex.VodReporter;
import com.telneria.playersdk.api.ViewType;
import com.yanbo.lib_screen.entity.ClingDevice;
import com.yanbo.lib_screen.manager.ControlManager;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.manager.CastDevicesDialog;
import com.zensatro.chinatv.iptv.manager.FeedBackDialog;
import com.zensatro.chinatv.iptv.manager.FullEpisodeListDialog;
import com.zensatro.chinatv.iptv.manager.PlayLineDialog;
import com.zensatro.chinatv.iptv.manager.PlaySpeedDialog;
import com.zensatro.chinatv.iptv.manager.ViewTypeDialog;
import com.zensatro.chinatv.iptv.manager.VodDownloadEpisodeListDialog;
import com.zensatro.chinatv.iptv.manager.VodEpisodeListDialog;
import com.zensatro.chinatv.iptv.manager.VodInfoDialog;
import com.zensatro.chinatv.iptv.manager.VodRelatedDialog;
import com.zensatro.chinatv.iptv.model.bean.Actor;
import com.zensatro.chinatv.iptv.model.bean.ActorData;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.CommentBean;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.FilterRelatedData;
import com.zensatro.chinatv.iptv.model.bean.FullEpisodeData;
import com.zensatro.chinatv.iptv.model.bean.IVodEpisodeItem;
import com.zensatro.chinatv.iptv.model.bean.QiuPianParam;
import com.zensatro.chinatv.iptv.model.bean.RecommendData;
import com.zensatro.chinatv.iptv.model.bean.SpeedData;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData.VideoEpisode;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData.Videos;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.share.ShareActivity;
import com.zensatro.chinatv.iptv.share.ShareExtKt;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.activity.RelatedAlbumActivity;
import com.zensatro.chinatv.iptv.ui.adapter.FilterContentListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.VodEpisodeListAdapter;
import com.zensatro.chinatv.iptv.util.CoreExtKt;
import com.zensatro.chinatv.iptv.util.Logger;
import com.zensatro.chinatv.iptv.vip.jhm.JhmActivity;
import com.zensatro.chinatv.iptv.widget.ExpandTextView;
import com.zensatro.chinatv.iptv.widget.VodVipView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineErrorView;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineTips;
import com.zensatro.chinatv.iptv.widget.vod.VodTipsOpenVipView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Registers itself with VipManager in initData and removes itself in onDestroy, so
 * onVipStateChanged only runs between those two calls; the touch listener role is wired to
 * flVideoControl in initData.
 */
public class VodActivity extends BaseNewActivity implements View.OnTouchListener, VodPageCallback, OnPlaybackEventListener, VipStateListener, PlaybackListener, VodPlayListener {


    /**
     * Built in initData only when vodAdOverlay is bound, and cleared in onDestroy, so its uses
     * check it for null. Its skip listener calls pausePlayback, which restarts the player and
     * schedules the next reward ad.
     */
    public AdOverlayController adController;
    @BindView(R.id.castBtn)
    public ImageView castBtn;
    /**
     * Cast session listener created by initCastSessionListener during setupCast; onResume adds it
     * and onPause removes it from the session manager, and only when Google support is on and
     * castContext exists.
     */
    public SessionManagerListener<CastSession> adObserverList;
    public CastContext castContext;
    @BindView(R.id.fl_video_control)
    public FrameLayout flVideoControl;
    @BindView(R.id.gesture_progress_layout)
    public RelativeLayout gestureProgressLayout;
    @BindView(R.id.geture_tv_progress_time)
    public TextView getureTvProgressTime;
    @BindView(R.id.ll_share)
    public FrameLayout llShare;
    @BindView(R.id.iv_share_jf)
    public ImageView ivShareJf;
    @BindView(R.id.iv_top_share)
    public ImageView ivTopShare;
    /**
     * End time of the play window: finishPlayReport stamps it just before reportPlayEvent, which
     * computes play_time as this minus playStartTime; a click on a recommended title also writes
     * it through setStartPosition.
     */
    public long lastActivityTime;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @BindView(R.id.media_route_button)
    public MediaRouteButton mediaRouteButton;
    /**
     * Start of the play window, set to the current time in onPrepared through setPlaybackPosition;
     * reportPlayEvent sends Reporter progress only when this is above 0, so a title that never
     * prepared reports no progress.
     */
    public long playStartTime;
    @BindView(R.id.rv_episode)
    public RecyclerView rvEpisode;
    @BindView(R.id.rv_recommend)
    public RecyclerView rvRecommend;
    @BindView(R.id.seek_bar)
    public SeekBar seekBar;
    @BindView(R.id.seekbarFull)
    public SeekBar seekbarFull;
    @BindView(R.id.tv_recommend)
    public TextView tvRecommend;
    @BindView(cn.jy.ad.sdk.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_want_ad_free)
    public TextView tvWantAdFree;
    /**
     * Created in initViews, which checkLaunchGate runs after initData. selectVideoLine,
     * checkPlayPermission, playEpisode, switchLine and the trial tip methods call it without a
     * null check, so they need initViews to have run first.
     */
    public TrialManager trialManager;
    @BindView(R.id.video_container)
    public FrameLayout video_container;
    @BindView(R.id.vip_view)
    public VodVipView vipView;
    @BindView(R.id.vod_ad_overlay)
    public View vodAdOverlay;
    /**
     * Stopped in onPause; adController2 and tipPlayer are filled from the same getInstance call,
     * and those two are the ones started and stopped around loading.
     */
    public NetworkSpeedMonitor speedMonitor = NetworkSpeedMonitor.getInstance();
    public AudioManager audioManager;
    /**
     * Set in onTouch when a vertical swipe starts in the right half of the player, meaning the
     * swipe adjusts the music-stream volume; reset on ACTION_DOWN.
     */
    public boolean brightnessGesture;
    /**
     * Set in onTouch when a vertical swipe starts in the left half of the player, meaning the
     * swipe adjusts window brightness; reset on ACTION_DOWN.
     */
    public boolean brightnessGesture2;
    public FavoriteVideoData favoriteData;
    /**
     * In onTouch, true once a horizontal swipe of 80 px or more has started a seek gesture on a
     * playing video; ACTION_UP then commits mGestureSeekPos instead of toggling the controls.
     */
    public boolean controlsShown;
    public FilterContentListAdapter filterAdapter;
    /**
     * True from showAdLoading until resumePlayback, onVipStateChanged or onDestroy clears it.
     * While it is set, onResume neither restarts the player nor resumes the ad timer, and
     * onAdRefreshTick does not start a second ad.
     */
    public boolean adLoadingInProgress;
    /**
     * Set to true by playEpisode and switchLine when a new source is chosen, and back to false in
     * onPrepared through setInGesture.
     */
    public boolean inGesture;
    /**
     * True while a trial of a line that TrialManager.isTrialUrl accepts is running for a non-VIP
     * user; checkPlayPermission sets it, and every line or episode change, trial expiry or VIP
     * upgrade clears it. The static isPlaying accessor returns this flag.
     */
    public boolean isAutoPlay = false;
    /**
     * Cleared by playUrl. onPrepared reads it through getWatched: when set it only clears it,
     * otherwise it shows the controls through applyAutoShow.
     */
    public boolean isErrorShown = false;
    /**
     * Set to true in onFirstFrame once the saved position has been sought to or judged too close
     * to the end; it is only ever set to true here, so the resume seek runs at most once per
     * activity instance, and it also lets -20000 errors be ignored while historyDirty is set.
     */
    public boolean isExplicitlyShown;
    public boolean isFullScreen;
    /**
     * Records that the page went to the background during a trial; onPause sets it and cancels the
     * countdown, and onResume clears it and restarts the countdown.
     */
    public boolean isPaused = false;
    /**
     * Guard so checkLaunchGate runs initData and initViews only once, even if both user-info
     * callbacks or a repeat call reach it; it is volatile because it is read from code posted by
     * network callbacks.
     */
    public volatile boolean isPlayingVideo = false;

    public LivePlayController player;
    /**
     * Marks that buffering follows the resume seek; read and written through getGestureActive and
     * setGestureActive. While it is set, -20000 load timeouts are ignored, and it is cleared 3000
     * ms after buffering ends; playUrl resets it for each new source.
     */
    public boolean isPlayerReady;
    public VodEpisodeListAdapter episodeAdapter;
    /**
     * Stamped in initData; onDestroy reports the page_view duration as the time from here to
     * episodeStartTime.
     */
    public long enterTime;
    /**
     * Set in onDestroy as the end of the page visit, right before the page_view duration is
     * computed.
     */
    public long episodeStartTime;
    /**
     * Progress syncer bound to both seek bars and time labels in onPrepared; the seek bar
     * listeners stop it while dragging, then seek and restart it, and onPause and releaseHelpers
     * stop it.
     */
    public PlaybackProgressSync operationHelper = PlaybackProgressSync.getInstance();
    public int retryCount2;
    /**
     * Holds the seek bar's progress during a user drag (written by setRetryCount); seekToProgress
     * converts it to saved seconds and the operation helper seeks to it when the drag ends.
     */
    public int retryCount = 0;
    /**
     * Brightness at the start of a left-half vertical swipe on the 0–255 scale, taken from the
     * system setting when the window brightness is negative, or from window brightness × 255
     * otherwise.
     */
    public float touchLastX;
    /**
     * Time the last stall began, stamped in onStall; reportFrozenEvent subtracts it from
     * frozenEndTime.
     */
    public long frozenStartTime;
    public int pendingSeekProgress;
    /**
     * Time the source became ready (onPrepared) or failed (onPlayerInfo); reportPlayEvent reports
     * load_time as this minus lastClickTime.
     */
    public long lastBufferStartTime;
    /**
     * Time the stall ended, stamped by the player's onBufferingStart callback right before
     * reportFrozenEvent reads it.
     */
    public long frozenEndTime;
    /**
     * Despite its name, animates the share icon's translationY; startShareShake creates it and
     * onDestroy removes its listeners and cancels it so the end listener cannot touch the view
     * after destruction.
     */
    public ObjectAnimator rotateAnimator;
    public float touchStartX;
    public float touchStartY;
    public int gestureRange;

    /**
     * True once the current source has prepared (set through setFullPlayerShowing) and false from
     * each playUrl. onPause, onDestroy, playEpisode and onPlayCompleted save progress and history
     * only when it is set, so a source that never prepared writes nothing.
     */
    public boolean historyDirty;
    /**
     * Title id read from KEY_VIDEO_ID; -1 until handlePageParams runs. Loaders such as the comment
     * methods return early for ids of 0 or less.
     */
    public long vodId = -1L;
    /**
     * Zero-based position of the current episode in episodes, as opposed to episodeIndex, which
     * holds the episode's order number. The adapter selection, scrolling and playNextEpisode all
     * use this position.
     */
    public int episodeIndex2 = 0;

    /**
     * Downloader items fetched by loadTaskItems; findDownloadedPath scans them so playCurrentUrl
     * can play a finished local copy instead of the network URL.
     */
    public List<VideoTaskItem> downloadTaskList = new ArrayList<>();

    /**
     * lIds of lines that failed for the current episode, appended by markCurrentLineError;
     * getNextUntriedLine skips them, and playEpisode and onDestroy clear the list.
     */
    public ArrayList<Long> errorLineIds = new ArrayList<>();
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.tv_net_speed)
    public TextView tvNetSpeed;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ll_top_right)
    public LinearLayout llTopRight;
    @BindView(R.id.iv_next_episode)
    public ImageView ivNextEpisode;
    @BindView(R.id.iv_switch_screen)
    public ImageView ivSwitchScreen;
    @BindView(R.id.tv_switch_episode)
    public TextView tvSwitchEpisode;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.tv_collect)
    public TextView tvCollect;
    @BindView(R.id.gesture_iv_progress)
    public ImageView gestureIvProgress;
    @BindView(R.id.tv_play_error)
    public TextView tvPlayError;
    @BindView(R.id.tv_retry)
    public TextView tvRetry;
    @BindView(R.id.iv_back_error)
    public ImageView ivBackError;
    @BindView(R.id.ll_collect)
    public LinearLayout llCollect;
    @BindView(cn.jy.ad.sdk.R.id.ll_download)
    public FrameLayout llDownload;
    @BindView(R.id.ll_related)
    public LinearLayout llRelated;
    @BindView(R.id.ll_comment)
    public FrameLayout llComment;
    @BindView(R.id.ll_lock_full)
    public LinearLayout llLockFull;
    @BindView(R.id.ll_view_type)
    public LinearLayout llViewType;
    @BindView(R.id.ll_play_speed)
    public LinearLayout llPlaySpeed;
    @BindView(R.id.tv_line)
    public TextView tvLineName;
    @BindView(R.id.iv_switch_episode)
    public ImageView ivSwitchEpisode;
    @BindView(R.id.iv_back_cast)
    public ImageView ivBackCast;
    @BindView(R.id.iv_cast)
    public ImageView ivCast;
    @BindView(R.id.tv_cast)
    public TextView tvCast;
    @BindView(R.id.tv_cancel_cast)
    public TextView tvCancelCast;

    /**
     * The static methods from here to refreshEpisodeView give the anonymous listeners access to
     * this activity: each reads one field, writes one and returns the written value, or forwards
     * to one method. Several target a field or method with a different name, so go by each body.
     */
    public static FavoriteVideoData getFavoriteData(VodActivity activity) {
        return activity.favoriteData;
    }

    /**
     * Forwards to scheduleTrialCountdown; onFirstFrame calls it when a trial is running so the
     * one-second countdown starts with the first frame.
     */
    public static void forwardToUpdate(VodActivity activity) {
        activity.scheduleTrialCountdown();
    }

    /**
     * Writes isPlayerReady, the resume-buffering flag that load timeouts are checked against.
     */
    public static boolean setGestureActive(VodActivity activity, boolean value) {
        activity.isPlayerReady = value;
        return value;
    }

    /**
     * Returns isAutoPlay, the trial-running flag, and not the player's playing state.
     */
    public static boolean isPlaying(VodActivity activity) {
        return activity.isAutoPlay;
    }

    public static boolean setInGesture(VodActivity activity, boolean value) {
        activity.inGesture = value;
        return value;
    }

    public static boolean getControlsShown(VodActivity activity) {
        return activity.isExplicitlyShown;
    }

    public static boolean setControlsShown(VodActivity activity, boolean value) {
        activity.isExplicitlyShown = value;
        return value;
    }

    public static boolean getGestureActive(VodActivity activity) {
        return activity.isPlayerReady;
    }

    public static long setPlaybackPosition(VodActivity activity, long value) {
        activity.playStartTime = value;
        return value;
    }

    /**
     * Forwards to scheduleAdRefresh; onFirstFrame calls it so the five-minute reward-ad timer
     * starts with playback.
     */
    public static void refreshOnResume(VodActivity activity) {
        activity.scheduleAdRefresh();
    }

    public static boolean getWatched(VodActivity activity) {
        return activity.isErrorShown;
    }

    public static boolean applyShowState(VodActivity activity, boolean value) {
        activity.isErrorShown = value;
        return value;
    }

    /**
     * Shows the control layer that matches the current mode: the full-screen controls when
     * isFullScreen is set, the portrait bar otherwise.
     */
    public static void applyAutoShow(VodActivity activity, boolean value) {
        if (activity.isFullScreen) {
            activity.setFullControlsVisible(value);
        } else {
            activity.setControlsVisible(value);
        }
    }

    /**
     * Returns the page's player, which initPlayer creates in initData; anonymous listeners use
     * this and null-check it where the player may be missing.
     */
    public LivePlayController getSharedInstance() {
        return player;
    }

    public static PlaybackProgressSync getPlayerManager(VodActivity activity) {
        return activity.operationHelper;
    }

    /**
     * Returns adController2, the speed monitor that loading and buffering callbacks start and
     * stop.
     */
    public static NetworkSpeedMonitor getNetworkSpeedMonitor(VodActivity activity) {
        return activity.adController2;
    }

    public static String getLogTag(VodActivity activity) {
        return activity.logTag;
    }

    public static VodInfoData getVodInfo(VodActivity activity) {
        return activity.vodInfo;
    }

    public static VodInfoData setVodInfo(VodActivity activity, VodInfoData value) {
        activity.vodInfo = value;
        return value;
    }

    /**
     * Forwards to buildFavoriteData, which loadVodData calls only after a line was found, so the
     * favorite card from the extras stays in place when no line exists.
     */
    public static void applyVodInfo(VodActivity activity, VodInfoData info) {
        activity.buildFavoriteData(info);
    }

    /**
     * Returns vodId; loadVodData passes it to VodReporter.reportVodView and the -10000 restart
     * writes it back as KEY_VIDEO_ID.
     */
    public static long getResumePosition(VodActivity activity) {
        return activity.vodId;
    }

    /**
     * Returns currentUrl, the URL last handed to the player; the retry path in onPlayerInfo stops
     * when it is empty.
     */
    public static String getVodId(VodActivity activity) {
        return activity.currentUrl;
    }

    public static String getShareUrl(VodActivity activity) {
        return activity.shareUrl;
    }

    public static String getTTag(VodActivity activity) {
        return activity.tTag;
    }

    /**
     * This and the next three setters store the title's name, actor, director and description from
     * loadVodData; the tv_tag click passes them in that order to VodInfoDialog.
     */
    public static String setCachedVideoUrl(VodActivity activity, String value) {
        activity.cachedVideoUrl = value;
        return value;
    }

    public static String setCurrentLineUrl(VodActivity activity, String value) {
        activity.currentLineUrl = value;
        return value;
    }

    public static String setVodTitle(VodActivity activity, String value) {
        activity.category = value;
        return value;
    }

    public static String getCurrentVideoId(VodActivity activity) {
        return activity.currentVideoId;
    }

    public static String setCurrentVideoId(VodActivity activity, String value) {
        activity.currentVideoId = value;
        return value;
    }

    public static List<VodInfoData.VideoEpisode> getEpisodeList(VodActivity activity) {
        return activity.episodes;
    }

    public static List<VodInfoData.VideoEpisode> setEpisodeList(VodActivity activity, List<VodInfoData.VideoEpisode> value) {
        activity.episodes = value;
        return value;
    }

    public static VodEpisodeListAdapter getEpisodeAdapter(VodActivity activity) {
        return activity.episodeAdapter;
    }

    public static FilterContentListAdapter getFilterAdapter(VodActivity activity) {
        return activity.filterAdapter;
    }

    public static VodInfoData.VideoEpisode getCurrentEpisode(VodActivity activity) {
        return activity.currentEpisode;
    }

    public static VodInfoData.VideoEpisode setCurrentEpisode(VodActivity activity, VodInfoData.VideoEpisode value) {
        activity.currentEpisode = value;
        return value;
    }

    public static int getCurrentEpisodeIndex(VodActivity activity) {
        return activity.episodeIndex;
    }

    public static int setCurrentEpisodeIndex(VodActivity activity, int value) {
        activity.episodeIndex = value;
        return value;
    }

    /**
     * Returns episodeIndex2, the zero-based list position of the current episode, which
     * loadVodData uses to index episodes.
     */
    public static int getCurrentLineIndex(VodActivity activity) {
        return activity.episodeIndex2;
    }

    public static int setCurrentLineIndex(VodActivity activity, int value) {
        activity.episodeIndex2 = value;
        return value;
    }

    public static VodInfoData.Videos getCurrentLine(VodActivity activity) {
        return activity.currentLine;
    }

    public static VodInfoData.Videos setCurrentLine(VodActivity activity, VodInfoData.Videos value) {
        activity.currentLine = value;
        return value;
    }

    /**
     * Forwards to selectVideoLine; loadVodData calls it with showUi true, so a missing line shows
     * the error view.
     */
    public static VodInfoData.Videos findLineForEpisode(VodActivity activity, boolean showUi, VodInfoData.VideoEpisode episode) {
        return activity.selectVideoLine(showUi, episode);
    }

    /**
     * Forwards to getNextUntriedLine, the fallback that onPlayerInfo tries after the retries for
     * one line are used up.
     */
    public static VodInfoData.Videos getSelectedLine(VodActivity activity) {
        return activity.getNextUntriedLine();
    }

    /**
     * Forwards to switchLine, which returns false only for a null line.
     */
    public static boolean checkLineAvailable(VodActivity activity, VodInfoData.Videos line, boolean showCommonTips) {
        return activity.switchLine(line, showCommonTips);
    }

    /**
     * Forwards to markCurrentLineError, which flags the current line and adds its lId to
     * errorLineIds.
     */
    public static void resumePlay(VodActivity activity) {
        activity.markCurrentLineError();
    }

    /**
     * Forwards to releaseHelpers, which shows the play-error view and stops the speed monitor and
     * progress sync when no line is left.
     */
    public static void updateRecommend(VodActivity activity) {
        activity.releaseHelpers();
    }

    public static void updatePlayState(VodActivity activity) {
        activity.updateCastButton();
    }

    /**
     * Forwards to showVipTipsIfNeeded.
     */
    public static void reloadLine(VodActivity activity) {
        activity.showVipTipsIfNeeded();
    }

    /**
     * Forwards to checkPlayPermission, the step that gates trials and permissions and then starts
     * playback.
     */
    public static void hideControls(VodActivity activity) {
        activity.checkPlayPermission();
    }

    /**
     * Forwards to playCurrentUrl; the delayed retry in onPlayerInfo replays the same URL through
     * it.
     */
    public static void refreshViewType(VodActivity activity) {
        activity.playCurrentUrl();
    }

    /**
     * Forwards to checkLaunchGate; both user-info callbacks in shouldDeferInit reach the gate
     * through this.
     */
    public static void refreshControls(VodActivity activity) {
        activity.checkLaunchGate();
    }

    public static void refreshBottomBar(VodActivity activity) {
        activity.loadComments();
    }

    /**
     * Forwards to the two-argument reportPlayEvent, which sends a failed vod_play event when
     * called with false.
     */
    public static void showTips(VodActivity activity, boolean playStatus, String errorMsg) {
        activity.reportPlayEvent(playStatus, errorMsg);
    }

    public static WatchHistory getWatchHistory(VodActivity activity) {
        return activity.watchHistory;
    }

    public static WatchHistory setWatchHistory(VodActivity activity, WatchHistory value) {
        activity.watchHistory = value;
        return value;
    }

    /**
     * Returns historyDirty, which onPlayerInfo combines with isExplicitlyShown to decide whether a
     * -20000 timeout is ignored.
     */
    public static boolean isFullPlayerShowing(VodActivity activity) {
        return activity.historyDirty;
    }

    public static boolean setFullPlayerShowing(VodActivity activity, boolean value) {
        activity.historyDirty = value;
        return value;
    }

    /**
     * Forwards to savePlayProgress, which copies the player position into watchHistory.
     */
    public static void refreshDownloadState(VodActivity activity) {
        activity.savePlayProgress();
    }

    /**
     * Forwards to saveWatchHistory, which uploads or stores the history record.
     */
    public static void resetPlayback(VodActivity activity) {
        activity.saveWatchHistory();
    }

    /**
     * Forwards to toggleControls, so a seek bar drag keeps the controls visible and restarts their
     * three-second hide timer.
     */
    public static void refreshFullControls(VodActivity activity) {
        activity.toggleControls();
    }

    /**
     * Forwards to playNextEpisode; onPlayCompleted uses it to continue with the next episode.
     */
    public static void refreshSpeedView(VodActivity activity) {
        activity.playNextEpisode();
    }

    /**
     * Forwards to the instance seekToProgress, which turns a bar position into saved seconds.
     */
    public static void updateSeekBar(VodActivity activity, SeekBar seekBar) {
        activity.seekToProgress(seekBar);
    }

    /**
     * Forwards to seekCast, which seeks the DLNA device to the formatted position.
     */
    public static void seekToProgress(VodActivity activity, int progress) {
        activity.seekCast(progress);
    }

    public static void applyRemoteItem(VodActivity activity, RemoteItem remoteItem) {
        activity.castRemoteItem(remoteItem);
    }

    public static int getRetryCount(VodActivity activity) {
        return activity.retryCount;
    }

    public static int setRetryCount(VodActivity activity, int value) {
        activity.retryCount = value;
        return value;
    }

    /**
     * errorCount counts retries of the same URL; onPlayerInfo retries while it is below 3, and
     * playEpisode and switchLine reset it to 0.
     */
    public static int getRetryAttempts(VodActivity activity) {
        return activity.errorCount;
    }

    public static int incrementRetryAttempts(VodActivity activity) {
        return ++activity.errorCount;
    }

    public static boolean isNetworkAvailable(VodActivity activity) {
        return NetworkUtils.isConnected(activity);
    }

    /**
     * isPlayingAd is set while the user drags a seek bar or seek-swipes, and cleared in
     * onBufferingStart; the player's onResume callback does nothing while it is set.
     */
    public static boolean isPlayingAd(VodActivity activity) {
        return activity.isPlayingAd;
    }

    public static boolean setPlayingAd(VodActivity activity, boolean value) {
        activity.isPlayingAd = value;
        return value;
    }

    /**
     * adPlayCount counts stalls for the current episode; onStall increments it, reportPlayEvent
     * sends it as "frozen", and finishPlayReport resets it.
     */
    public static int incrementAdPlayCount(VodActivity activity) {
        return ++activity.adPlayCount;
    }

    public static long setStartPosition(VodActivity activity, long value) {
        activity.lastActivityTime = value;
        return value;
    }

    public static long setTempTime(VodActivity activity, long value) {
        activity.lastBufferStartTime = value;
        return value;
    }

    public static long setLastTimestamp(VodActivity activity, long value) {
        activity.frozenStartTime = value;
        return value;
    }

    public static long setPauseTime(VodActivity activity, long value) {
        activity.frozenEndTime = value;
        return value;
    }

    /**
     * Forwards to reportFrozenEvent, which onBufferingStart calls once the stall end time is
     * stamped.
     */
    public static void refreshPlayerLayout(VodActivity activity) {
        activity.reportFrozenEvent();
    }

    public static float getPlaySpeed(VodActivity activity) {
        return activity.playSpeed;
    }

    /**
     * Writes screenWidth, and setVolumeStart below writes screenHeight; the first global layout of
     * flVideoControl supplies both, and onTouch divides by them.
     */
    public static int setProgressStart(VodActivity activity, int value) {
        activity.screenWidth = value;
        return value;
    }

    public static int setVolumeStart(VodActivity activity, int value) {
        activity.screenHeight = value;
        return value;
    }

    public static List<Actor> setActorList(VodActivity activity, List<Actor> value) {
        activity.actorList = value;
        return value;
    }

    public static List<String> setTagList(VodActivity activity, List<String> value) {
        activity.labels = value;
        return value;
    }

    /**
     * Forwards to buildEpisodeKey, the MmkvStore key reportMissingLine sets after a successful
     * request.
     */
    public static String getQiuPianKey(VodActivity activity) {
        return activity.buildEpisodeKey();
    }

    public static int countAllComments(VodActivity activity, List<CommentBean> comments) {
        return activity.countComments(comments);
    }

    /**
     * Forwards to updateCommentCount, which shows or hides the comment badge.
     */
    public static void selectPosition(VodActivity activity, int count) {
        activity.updateCommentCount(count);
    }

    public static List<FeedBackBean> setFeedBackList(VodActivity activity, List<FeedBackBean> value) {
        activity.feedBackList = value;
        return value;
    }

    public static List<FeedBackBean> accessFeedBackList(VodActivity activity) {
        return activity.feedBackList;
    }

    public static FeedBackDialog accessFeedBackDialog(VodActivity activity) {
        return activity.feedBackDialog;
    }

    public static void accessSubmitFeedback(VodActivity activity, FeedBackBean data) {
        activity.submitFeedback(data);
    }

    public static List<ViewTypeData> accessViewTypeList(VodActivity activity) {
        return activity.viewTypeList;
    }

    public static ViewTypeDialog accessViewTypeDialog(VodActivity activity) {
        return activity.viewTypeDialog;
    }

    public static ViewType accessViewType(VodActivity activity) {
        return activity.viewType;
    }

    public static ViewType accessSetViewType(VodActivity activity, ViewType value) {
        activity.viewType = value;
        return value;
    }

    public static BazyAdxBanner getAdBanner(VodActivity activity) {
        return activity.adBanner;
    }

    /**
     * Writes bannerLoading; the banner load callbacks call it with false so a later
     * showPlayerBanner can load again.
     */
    public static boolean setFullScreen(VodActivity activity, boolean value) {
        activity.bannerLoading = value;
        return value;
    }

    /**
     * Forwards to isBannerEligible; the banner success callback rechecks it before showing, since
     * VIP or full-screen state may have changed during loading.
     */
    public static boolean checkVipRequired(VodActivity activity) {
        return activity.isBannerEligible();
    }

    /**
     * Forwards to hidePlayerBanner.
     */
    public static void dismissPopups(VodActivity activity) {
        activity.hidePlayerBanner();
    }

    /**
     * Forwards to resetPlayerBanner, which destroys and hides the banner when the user closes it.
     */
    public static void refreshFavoriteState(VodActivity activity) {
        activity.resetPlayerBanner();
    }

    /**
     * Forwards to showAdFreeTip, so the ad-free hint appears after the first reward ad is shown.
     */
    public static void updateAdState(VodActivity activity) {
        activity.showAdFreeTip();
    }

    /**
     * Forwards to resumePlayback, the step that ends a reward-ad pause when the ad fails or
     * closes.
     */
    public static void refreshEpisodeView(VodActivity activity) {
        activity.resumePlayback();
    }

    @Override
    public boolean shouldDeferInit() {
        // Returns false on channels where ChannelUtils.isLoginRequired is false; the gate below
        // applies only to login-required channels.
        if (!ChannelUtils.isLoginRequired()) {
            return false;
        }
        // With a title id, the page defers initialising and returns true: a logged-in user's info
        // is fetched first, while a logged-out user goes to InputEmailActivity and this page
        // finishes.
        if (vodId >= 0) {
            if (AppSettings.getInstance().isLoggedIn()) {
                DataSourceRouter.getInstance().fetchUserInfo(new JsonResultCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        if (data != null) {
                            VipManager.INSTANCE.setExpireTime(data.getExpireTime());
                            VipManager.INSTANCE.setCurrTime(data.getCurrTime());
                            // VIP is recomputed from the server values, e.g. expireTime 5000 with
                            // currTime 4000 gives VIP, while equal values give not VIP.
                            VipManager.INSTANCE.setVip(data.getExpireTime() > data.getCurrTime());
                        }

                        runOnUiThread(() -> {
                            refreshControlsOnUi();
                        });
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        runOnUiThread(() -> {
                            finishActivity();
                        });
                    }

                    /**
                     * UI刷新控制
                     */
                    private void refreshControlsOnUi() {
                        refreshControls(VodActivity.this);
                    }

                    private void finishActivity() {
                        refreshControls(VodActivity.this);
                    }
                });
            } else {
                // The InputEmailActivity start passes true and null to ActivityNavigator; finish
                // follows so the user returns to the email page rather than to this page.
                ActivityNavigator.startActivity(this, InputEmailActivity.class, true, null);
                finish();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gate that starts the page once VIP state is known: a finishing page or an already started
     * page is left alone; a VIP user gets initData then initViews, and anyone else is sent to
     * JhmActivity.
     */
    public final void checkLaunchGate() {
        if (this.isFinishing()) {
            return;
        }
        if (isPlayingVideo) {
            return;
        }
        // initData runs before initViews because it creates the player, adapters and listeners
        // that initViews' loaders and later callbacks use.
        if (VipManager.INSTANCE.isVip()) {
            isPlayingVideo = true;
            initData();
            initViews();
        } else {
            // The extra marks the JhmActivity launch as coming from this gate; NEW_TASK with
            // CLEAR_TOP drops activities above an existing instance before this page finishes.
            Intent intent = new Intent(this, JhmActivity.class);
            intent.putExtra("extra_ms11k_splash_gate", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod;
    }

    /**
     * Creates the trial manager and fires the recommend, actor and label requests.
     */
    @Override
    public void initViews() {
        if (vodId < 0) {
            finish();
        }

        // Must exist before the watch-history callback reaches loadVodData, because line selection
        // asks it whether a trial can start.
        trialManager = new TrialManager(this);
        loadRecommend();
        loadActorsAndLabels();
    }

    /**
     * Asks FileTransferManager for the downloader's items; the callback replaces downloadTaskList
     * so a finished local copy can be found by URL.
     */
    public final void loadTaskItems() {
        FileTransferManager.getInstance().fetchDownloadItems(list -> replaceTaskItems(list));
    }

    /**
     * 替换任务列表
     */
    private void replaceTaskItems(List items) {
        downloadTaskList.clear();
        downloadTaskList.addAll(items);
    }

    /**
     * Sets up casting, the player, adapters, listeners and ad views, then starts the data load;
     * the watch-history request here is what leads to loadVodData.
     */
    @Override
    public void initData() {
        // Runs first so the cast buttons and listener exist before updateCastButton, onResume or
        // onPause use them.
        setupCast();
        SystemBarUtils.setStatusBarColor2(this, getResources().getColor(com.kwad.sdk.R.color.black));
        enterTime = System.currentTimeMillis();
        tvTitle.setVisibility(View.GONE);
        if (ChannelUtils.isShareRestricted() || ChannelUtils.isShareDisabled()) {
            llShare.setVisibility(View.GONE);
            ivTopShare.setVisibility(View.GONE);
        }
        // setNavigationBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }

        initPlayer();
        addTipView();
        AdsManager.getInstance().loadAds(null);

        VipManager.INSTANCE.refreshVipInfo();
        // vodAdOverlay may be unbound in some layouts, so adController stays null and its uses
        // skip.
        if (vodAdOverlay != null) {
            adController = new AdOverlayController(this, vodAdOverlay);
            adController.setSkipListener(() -> pausePlayback());
        }

        // Recommendations show as a three-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvRecommend.setLayoutManager(layoutManager);
        filterAdapter = new FilterContentListAdapter();
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 更新播放时间
                setStartPosition(VodActivity.this, System.currentTimeMillis());
                // 重置播放
                resetPlayback(VodActivity.this);

                // The card is taken from the adapter's current data at the clicked position; the
                // history is saved first so the current episode's progress is not lost when the
                // new page opens.
                Card data = (Card) getFilterAdapter(VodActivity.this).getData().get(position);

                // This page's player is stopped before the recommended item's detail page opens
                // with a player of its own.
                if (null != getSharedInstance()) {
                    getSharedInstance().stop();
                }

                // Builds the favorite card the next page will receive as KEY_VIDEO_DATA, with
                // image and name only when non-empty and type 2, the same type buildFavoriteData
                // uses.
                FavoriteVideoData favorite = new FavoriteVideoData();
                favorite.setId(data.getId());
                if (!TextUtils.isEmpty(data.getImg())) favorite.setImg(data.getImg());
                if (!TextUtils.isEmpty(data.getName())) favorite.setName(data.getName());
                favorite.setType(2);
                // Launches another instance of this page for the recommended id, with "点播推荐" as
                // key_from and an empty tab tag.
                launch(VodActivity.this, data.getId(), favorite, "点播推荐", "");
            }
        });
        rvRecommend.setAdapter(filterAdapter);

        // Horizontal episode strip; VodEpisodeListAdapter is created with true and clicks go
        // through onEpisodeClicked.
        rvEpisode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        episodeAdapter = new VodEpisodeListAdapter(true);
        episodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            onEpisodeClicked(adapter, view, position);
        });
        rvEpisode.setAdapter(episodeAdapter);

        // Watch history is fetched before the title so loadVodData can resume the last episode and
        // line; loadVodData runs on the UI thread whether the fetch succeeds or fails, without
        // history in the failure case.
        DataSourceRouter.getInstance().fetchWatchHistoryByCid(vodId, new JsonResultCallback<WatchHistory>() {
            @Override
            public void onSuccess(WatchHistory data) {
                setWatchHistory(VodActivity.this, data);
                runOnUiThread(() -> loadVodData());
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                runOnUiThread(() -> loadVodData());
            }
        });

        // These run alongside the history request: download items for local playback, favorite
        // state, feedback reasons and the two dialog option lists.
        loadTaskItems();
        refreshCollectState();
        loadFeedbackList();
        initViewTypeList();
        initSpeedList();

        // While the user drags, progress is stored in retryCount and shown as "elapsed/total" in
        // the gesture box; releasing converts it to saved seconds, seeks the sync helper to it and
        // restarts the player.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress updates from the sync helper arrive with fromUser false
                // and are ignored.
                if (fromUser) {
                    refreshFullControls(VodActivity.this);
                    setRetryCount(VodActivity.this, progress);
                    String str1 = DateUtils2.formatDuration(getRetryCount(VodActivity.this));
                    long totalTimeDuration = getSharedInstance().getDuration();
                    String str2 = DateUtils2.formatDuration(totalTimeDuration);
                    getPlayerManager(VodActivity.this).updateProgress(getRetryCount(VodActivity.this));
                    getureTvProgressTime.setText(str1 + "/" + str2);
                    setPlayingAd(VodActivity.this, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The helper is stopped and the player paused during the drag so neither moves the
                // bar while the user holds it.
                getPlayerManager(VodActivity.this).stop();
                getSharedInstance().pause();
                gestureProgressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the target to watchHistory first, then seeks and resumes, so the saved
                // progress matches where playback continues.
                updateSeekBar(VodActivity.this, seekBar);
                gestureProgressLayout.setVisibility(View.GONE);
                // 恢复进度
                getPlayerManager(VodActivity.this).seekTo(getRetryCount(VodActivity.this));
                getSharedInstance().start();
                getPlayerManager(VodActivity.this).start();
            }
        });

        // Same drag handling as seekBar, for the full-screen bar; both share retryCount and the
        // same gesture box.
        seekbarFull.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    refreshFullControls(VodActivity.this);
                    setRetryCount(VodActivity.this, progress);
                    String str1 = DateUtils2.formatDuration(getRetryCount(VodActivity.this));
                    long totalTimeDuration = getSharedInstance().getDuration();
                    String str2 = DateUtils2.formatDuration(totalTimeDuration);
                    getPlayerManager(VodActivity.this).updateProgress(getRetryCount(VodActivity.this));
                    getureTvProgressTime.setText(str1 + "/" + str2);
                    setPlayingAd(VodActivity.this, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getPlayerManager(VodActivity.this).stop();
                getSharedInstance().pause();
                gestureProgressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateSeekBar(VodActivity.this, seekBar);
                gestureProgressLayout.setVisibility(View.GONE);
                // 恢复进度
                getPlayerManager(VodActivity.this).seekTo(getRetryCount(VodActivity.this));
                getSharedInstance().start();
                getPlayerManager(VodActivity.this).start();
            }
        });

        // Long-clickable so the control area keeps receiving touch events; onTouch returns false
        // and so does not consume them.
        flVideoControl.setLongClickable(true);
        flVideoControl.setOnTouchListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The listener removes itself on the first layout and records the control area's width and
        // height; until then screenWidth and screenHeight are 0, and onTouch divides by them.
        ViewTreeObserver viewObserver = flVideoControl.getViewTreeObserver();
        viewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flVideoControl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setProgressStart(VodActivity.this, flVideoControl.getWidth());
                setVolumeStart(VodActivity.this, flVideoControl.getHeight());
            }
        });

        // Non-VIP users see the VIP banner view; onVipStateChanged hides it once the user is VIP.
        if (!VipManager.INSTANCE.isVip()) {
            vipView.setVisibility(View.VISIBLE);
        }

        // 注册会员状态监听器
        VipManager.INSTANCE.addVipListener(this);

        // 开始抖动
        startShareShake();

        if (tvWantAdFree != null) {
            tvWantAdFree.setOnClickListener(this::onVipTipClicked);
        }

        // The ad-free hint stays hidden until showAdFreeTip has run once, and the banner is shown
        // only if isBannerEligible allows it.
        updateAdFreeTip();
        showPlayerBanner();
    }

    /**
     * Selection follows episodeIndex2 rather than position, so when playEpisode rejects an
     * out-of-range position the previous episode stays highlighted.
     */
    private void onEpisodeClicked(BaseQuickAdapter adapter, View view, int position) {
        playEpisode(position);
        episodeAdapter.setSelectedPosition(episodeIndex2);
    }

    private void onVipTipClicked(View v) {
        showAdFreeDialog();
    }

    /**
     * Bobs the share icon between -10 and +10 px over 6000 ms and hides it when the animation
     * ends.
     */
    public final void startShareShake() {
        rotateAnimator = ObjectAnimator.ofFloat(ivShareJf, "translationY", 0f, 10f, -10f, 10f, -10f, 10f, -10f, 10f, -10f, 0f);
        rotateAnimator.setDuration(6000);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivShareJf.setVisibility(View.GONE);
            }
        });
        rotateAnimator.start();
    }

    /**
     * Converts the drag position to seconds and saves it to watchHistory; e.g. retryCount 250 on a
     * max of 1000 with a 200000 ms video gives 0.25 × 200000 = 50000 ms, stored as 50.
     */
    public final void seekToProgress(SeekBar seekBar) {
        long totalTimeDuration = player.getDuration();//单位毫秒
        int seek = (int) (retryCount * 1.0f / seekBar.getMax() * totalTimeDuration) / 1000;
        saveProgressAt(seek);
    }

    /**
     * Chooses the cast entry point: with Google support the MediaRouteButton, the session listener
     * and CastContext are set up; otherwise the DLNA button is shown. A cast_show event records
     * which one is shown, and any exception from setup is swallowed, leaving the buttons as they
     * were at that point.
     */
    public final void setupCast() {
        try {
            if (AppSettings.getInstance().isSupportGoogle()) {
                mediaRouteButton.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_cast);
                mediaRouteButton.setRemoteIndicatorDrawable(drawable);
                castBtn.setVisibility(View.GONE);
                initCastSessionListener();
                castContext = CastContext.getSharedInstance(this);
                CastButtonFactory.setUpMediaRouteButton(this.getApplicationContext(), mediaRouteButton);
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("cast_type", "Cast");
                    EventTracker.trackEvent("cast_show", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mediaRouteButton.setVisibility(View.GONE);
                castBtn.setVisibility(View.VISIBLE);
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("cast_type", "DLNA");
                    EventTracker.trackEvent("cast_show", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back first closes a visible ad overlay and resumes playback; then it leaves full screen, and
     * only in portrait does it finish the page.
     */
    @Override
    public void onBackPressed() {
        if (adController != null && adController.isShowing()) {
            adController.hide();
            pausePlayback();
            return;
        }

        // isPortrait compares the requested orientation, so any requested value other than
        // portrait is treated as full screen here.
        if (!isPortrait()) {
            ViewUtils.show(llContent);
            exitFullScreen(video_container);
            exitLandscape();
        } else {
            finish();
        }
    }

    /**
     * Saves progress only for a source that prepared, pauses the player and the trial countdown,
     * stops the sync helper and speed monitor, and removes the cast listener.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (historyDirty) {
            savePlayProgress();
            saveWatchHistory();
        }
        if (null != player) {
            player.pause();
        }
        if (isAutoPlay) {
            isPaused = true;
            cancelTrialCountdown();
        }
        if (null != operationHelper) {
            operationHelper.stop();
        }
        if (null != speedMonitor) {
            speedMonitor.stop();
        }
        // Only cancels the posted tick; bannerRefreshScheduled and autoPlayDeadline stay, so
        // resumeAdRefresh can post the remaining time again.
        cancelAdRefresh();
        if (AppSettings.getInstance().isSupportGoogle()) {
            if (null != castContext && null != adObserverList) {
                castContext.getSessionManager().removeSessionManagerListener(adObserverList, CastSession.class);
            }
        }
    }

    /**
     * Tears down the page: animator, VIP listener, pending history, a final vod_play report, a
     * page_view event, ad overlay, reward state, banner, ad timer and player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rotateAnimator != null) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
        }

        errorLineIds.clear();
        VipManager.INSTANCE.removeVipListener(this);
        if (historyDirty) {
            savePlayProgress();
            saveWatchHistory();
        }
        finishPlayReport();
        episodeStartTime = System.currentTimeMillis();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", "点播页面");
            // Duration is rounded up to whole seconds, e.g. 61200 ms between enterTime and
            // episodeStartTime is reported as 62.
            params.put("duration", (int) Math.ceil((episodeStartTime - enterTime) / 1000.0f));
            EventTracker.trackEvent("page_view", params);
        } catch (Exception e) {

        }
        if (adController != null) {
            adController.reset();
            adController = null;
        }
        adLoadingInProgress = false;
        BazyAdManager.getInstance().resetReward();
        resetPlayerBanner();
        stopAdRefresh();
        stopPlayer();
    }

    /**
     * Shows the "recommend" title and grid only when the response has at least one card; an empty
     * or failed response hides both.
     */
    public final void loadRecommend() {
        DataSourceRouter.getInstance().fetchRecommend(vodId, new JsonResultCallback<RecommendData>() {
            @Override
            public void onSuccess(RecommendData data) {
                if (data != null && data.getCard() != null && data.getCard().size() > 0) {
                    ViewUtils.show(tvRecommend, rvRecommend);
                    getFilterAdapter(VodActivity.this).setNewData(data.getCard());
                } else {
                    ViewUtils.hide(tvRecommend, rvRecommend);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ViewUtils.hide(tvRecommend, rvRecommend);
            }
        });
    }

    /**
     * Fills actorList and labels for VodRelatedDialog; empty or failed responses leave the empty
     * lists from the field initialisers.
     */
    public final void loadActorsAndLabels() {
        DataSourceRouter.getInstance().fetchActorData(vodId, new JsonResultCallback<ActorData>() {
            @Override
            public void onSuccess(ActorData data) {
                if (data != null && data.getActors() != null && data.getActors().size() > 0) {
                    setActorList(VodActivity.this, data.getActors());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });

        DataSourceRouter.getInstance().fetchFilterRelated(vodId, new JsonResultCallback<FilterRelatedData>() {
            @Override
            public void onSuccess(FilterRelatedData data) {
                if (data != null && data.getLabels() != null && data.getLabels().size() > 0) {
                    setTagList(VodActivity.this, data.getLabels());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    public String logTag = "VodActivity";

    /**
     * Speed monitor used around loading: playUrl, stalls and retries start it with
     * networkSpeedListener, which writes the speed into tvNetSpeed, and first frame, errors and
     * buffering end stop it.
     */
    public NetworkSpeedMonitor adController2 = NetworkSpeedMonitor.getInstance();
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_tag)
    public TextView tvTag;

    @BindView(R.id.ll_operation)
    public LinearLayout llOperation;
    @BindView(R.id.tv_tmdb)
    public TextView tvTmdb;
    @BindView(R.id.tv_dban)
    public TextView tvDban;
    @BindView(R.id.expand_text_view)
    public ExpandTextView expandTextView;

    @BindView(R.id.rl_episode)
    public RelativeLayout rlEpisode;
    @BindView(R.id.rl_loading)
    public RelativeLayout rlLoading;
    @BindView(R.id.ll_switch_episode)
    public LinearLayout llSwitchEpisode;

    @BindView(R.id.tips_view)
    public VodSwitchLineTips tipsView;
    @BindView(R.id.switch_line_view)
    public VodSwitchLineErrorView lineErrorView;

    @BindView(R.id.rl_cast)
    public RelativeLayout rlCast;
    /**
     * Download record passed as KEY_DOWNLOAD_DATA; when the device is offline and it is complete,
     * loadVodData plays its file without fetching the title.
     */
    public VideoTaskItem downloadTask;
    /**
     * Line now playing; its checked flag drives the line dialog, and most playback steps assume it
     * is non-null once loadVodData has found a line.
     */
    public VodInfoData.Videos currentLine;
    /**
     * Episode now playing, taken from episodes by position.
     */
    public VodInfoData.VideoEpisode currentEpisode;
    /**
     * History record for this title from the server; saveWatchHistory creates a new one when it is
     * missing or belongs to another episode.
     */
    public WatchHistory watchHistory;

    /**
     * Offline with a finished download: plays the file if it still exists and hides the operation
     * bar, else toasts and finishes. Otherwise starts the speed monitor and loading view and
     * fetches the title info.
     */
    public final void loadVodData() {
        if (!NetworkUtils.isConnected(this) && downloadTask != null && downloadTask.isCompleted()) {
            File file = new File(downloadTask.getFilePath());
            if (file.exists()) {
                playUrl(downloadTask.getFilePath(), true);
                if (!TextUtils.isEmpty(downloadTask.getTitle())) {
                    tvName.setText(downloadTask.getTitle());
                }
                ViewUtils.hide(llOperation);
            } else {
                CommonToast.showToast("文件不存在");
                finish();
            }
        } else {
            if (this.adController2 != null) {
                this.adController2.start(this);
            }
            ViewUtils.show(rlLoading);
            DataSourceRouter.getInstance().fetchVodInfo(vodId, new JsonResultCallback<VodInfoData>() {
                @Override
                public void onSuccess(VodInfoData data) {

                    // Stored first because the event map and every step below read the title
                    // through the static accessors.
                    VodActivity.setVodInfo(VodActivity.this, data);

                    Map<String, Object> displayMap = new HashMap<>();
                    displayMap.put("content_name", VodActivity.getVodInfo(VodActivity.this).getName());
                    displayMap.put("display_source", VodActivity.getShareUrl(VodActivity.this));
                    displayMap.put("t_tag", VodActivity.getTTag(VodActivity.this));
                    displayMap.put("c_tag", VodActivity.getVodInfo(VodActivity.this).getLabel());
                    displayMap.put("p_tag", VodActivity.getVodInfo(VodActivity.this).getCustomLabel());
                    EventTracker.trackEvent("vod_display", displayMap);
                    VodReporter.reportVodView(VodActivity.getResumePosition(VodActivity.this));

                    VodActivity.refreshBottomBar(VodActivity.this);
                    VodActivity.this.tvName.setText(data.getName());
                    // Builds the tag line; e.g. countStr "全40集" and label "剧情/爱情" become "全40集 ,
                    // 剧情,爱情 , 简介>", since every "/" becomes ",".
                    StringBuffer desc = new StringBuffer();
                    if (!TextUtils.isEmpty(data.getCountStr())) {
                        desc.append(data.getCountStr());
                    }
                    if (!TextUtils.isEmpty(data.getLabel())) {
                        desc.append(" , ");
                        desc.append(data.getLabel());
                    }
                    desc.append(" , 简介");
                    VodActivity.this.tvTag.setText(desc.toString().replace("/", ",") + ">");

                    VodActivity.setCachedVideoUrl(VodActivity.this, data.getName());
                    VodActivity.setCurrentLineUrl(VodActivity.this, data.getActor());
                    VodActivity.setVodTitle(VodActivity.this, data.getDirector());
                    VodActivity.setCurrentVideoId(VodActivity.this, data.getDesc());

                    // Each score label becomes visible only for a score above 0 and shows one
                    // decimal place.
                    if (data.getTmdbScore() > 0) {
                        VodActivity.this.tvTmdb.setVisibility(View.VISIBLE);
                        VodActivity.this.tvTmdb.setText(String.format("%.1f", data.getTmdbScore()));
                    }
                    if (data.getDoubanScore() > 0) {
                        VodActivity.this.tvDban.setVisibility(View.VISIBLE);
                        VodActivity.this.tvDban.setText(String.format("%.1f", data.getDoubanScore()));
                    }

                    // The description shows two lines collapsed; setCloseText receives the
                    // description stored in currentVideoId.
                    VodActivity.this.expandTextView.initWidth(DisplayUtil.getScreenWidth());
                    VodActivity.this.expandTextView.setMaxLines(2);
                    VodActivity.this.expandTextView.setAppendText(true);
                    VodActivity.this.expandTextView.setCloseText(VodActivity.getCurrentVideoId(VodActivity.this));
                    VodActivity.setEpisodeList(VodActivity.this, data.getEpisodes());
                    VodActivity.getEpisodeAdapter(VodActivity.this).setType(VodActivity.getVodInfo(VodActivity.this).getChname());
                    VodActivity.getEpisodeAdapter(VodActivity.this).setNewData(VodActivity.getEpisodeList(VodActivity.this));
                    // Entry from the download list plays the position taken from KEY_EPISODE, and
                    // this step assumes the title has at least one episode.
                    if (VodActivity.getShareUrl(VodActivity.this).equals("下载列表")) {
                        VodActivity.setCurrentEpisode(VodActivity.this,
                                (VodInfoData.VideoEpisode) VodActivity.getEpisodeList(VodActivity.this)
                                .get(VodActivity.getCurrentLineIndex(VodActivity.this)));
                    } else if (VodActivity.getWatchHistory(VodActivity.this) != null) {
                        // History num is 1-based, so num 3 gives position 2, num 0 clamps to 0,
                        // and a num past the list end falls back to 0.
                        VodActivity.setCurrentLineIndex(VodActivity.this,
                                (int) Math.max(VodActivity.getWatchHistory(VodActivity.this).getNum() - 1, 0L));
                        if (VodActivity.getCurrentLineIndex(VodActivity.this) >= VodActivity.getEpisodeList(VodActivity.this).size()) {
                            VodActivity.setCurrentLineIndex(VodActivity.this, 0);
                        }
                        VodActivity.setCurrentEpisode(VodActivity.this,
                                (VodInfoData.VideoEpisode) VodActivity.getEpisodeList(VodActivity.this)
                                .get(VodActivity.getCurrentLineIndex(VodActivity.this)));
                        // episodeIndex takes the history's num here, while the no-history branch
                        // below takes the episode's own eporder.
                        VodActivity.setCurrentEpisodeIndex(VodActivity.this,
                                (int) VodActivity.getWatchHistory(VodActivity.this).getNum());
                    } else {
                        VodActivity.setCurrentLineIndex(VodActivity.this, 0);
                        VodActivity.setCurrentEpisode(VodActivity.this,
                                (VodInfoData.VideoEpisode) VodActivity.getEpisodeList(VodActivity.this)
                                .get(VodActivity.getCurrentLineIndex(VodActivity.this)));
                        VodActivity.setCurrentEpisodeIndex(VodActivity.this,
                                VodActivity.getCurrentEpisode(VodActivity.this).getEporder());
                    }
                    VodActivity.getEpisodeAdapter(VodActivity.this).setSelectedPosition(VodActivity.getCurrentLineIndex(VodActivity.this));
                    VodActivity.this.rvEpisode.scrollToPosition(VodActivity.getCurrentLineIndex(VodActivity.this));

                    // Movies, checked in simplified and traditional spelling, hide the strip and
                    // the episode button and use the plain name as title; variety shows use the
                    // episode info; other types use "name第N集".
                    if (data.getChname().equals("电影") || data.getChname().equals("電影")) {
                        // 电影只有一集
                        ViewUtils.hide(rlEpisode, rvEpisode);
                        // 隐藏选集按钮
                        ViewUtils.hide(llSwitchEpisode);
                        tvTitle.setText(VodActivity.getVodInfo(VodActivity.this).getName());
                    } else {
                        ViewUtils.show(rlEpisode, rvEpisode);
                        ViewUtils.show(llSwitchEpisode);
                        if (VodActivity.getVodInfo(VodActivity.this).getChname().equals("综艺")) {
                            tvTitle.setText(VodActivity.getCurrentEpisode(VodActivity.this).getEpInfo());
                        } else {
                            tvTitle.setText(VodActivity.getVodInfo(VodActivity.this).getName() + "第"
                                    + VodActivity.getCurrentEpisode(VodActivity.this).getEporder() + "集");
                        }
                    }
                    // A null line means selectVideoLine has already shown the no-line error, so
                    // nothing plays and no favorite card is built from this info.
                    VodActivity.setCurrentLine(VodActivity.this,
                            VodActivity.findLineForEpisode(VodActivity.this, true, VodActivity.getCurrentEpisode(VodActivity.this)));
                    VodActivity.updatePlayState(VodActivity.this);
                    if (VodActivity.getCurrentLine(VodActivity.this) == null) {
                        return;
                    }
                    // The VIP tip is checked before checkPlayPermission starts playback so the tip
                    // reflects the chosen line.
                    VodActivity.reloadLine(VodActivity.this);
                    VodActivity.getCurrentLine(VodActivity.this).setChecked(true);
                    VodActivity.hideControls(VodActivity.this);

                    VodActivity.applyVodInfo(VodActivity.this, VodActivity.getVodInfo(VodActivity.this));
                }

                // Failure toasts, reports a failed play event, and finishes the page after 1000
                // ms.
                @Override
                public void onFail(int errCode, String errMsg) {
                    CommonToast.showToast("资源异常,请重试");
                    VodActivity.showTips(VodActivity.this, false, "getVodInfo error:" + errMsg);
                    HandlerUtils.postDelayed(() -> finish(), 1000);
                }
            });
        }
    }

    /*
     * 选出当前集用于实际播放的线路。
     *
     * 先去掉没有播放地址的线路；粤语线路优先；
     * 否则按 4K 试看权限、观看历史和最佳线路规则选择。
     */
    public final VodInfoData.Videos selectVideoLine(boolean showUi, VodInfoData.VideoEpisode episode) {

        // With showUi false (as in startDownload) a missing episode or line yields null without
        // touching the error view or the player.
        if (episode == null) {
            if (showUi) {
                showNoLineError();
            }
            return null;
        }

        if (episode.getVideoLine() == null || episode.getVideoLine().isEmpty()) {
            if (showUi) {
                showNoLineError();
            }
            return null;
        }

        // Candidates gathered in one pass: the first line TrialManager.isTrialUrl accepts, the
        // first it rejects, the line matching the history lId, the first line canPlayLine accepts,
        // and the first it rejects.
        VodInfoData.Videos firstHit4K = null;
        VodInfoData.Videos firstHit2K = null;
        VodInfoData.Videos fallbackHistory = null;
        VodInfoData.Videos fallbackVideo = null;
        VodInfoData.Videos normalLine = null;

        // 粤语优先
        VodInfoData.Videos prioritizedVideo = null;

        // Restricted channels never try trial lines; otherwise VIP users may, and others may only
        // when trialManager.canStartTrial allows it.
        boolean canTry4K = false;

        if (!ChannelUtils.isRestricted()) {
            boolean isVip = VipManager.INSTANCE.isVip();
            if (isVip) {
                canTry4K = true;
            } else {
                canTry4K = trialManager.canStartTrial();
            }
        }

        List<VodInfoData.Videos> rawLineList = new ArrayList<>();

        // Lines with an empty purl are dropped here and are left out when the episode's list is
        // rewritten below.
        for (VodInfoData.Videos video: episode.getVideoLine()) {
            if (TextUtils.isEmpty(video.getPurl())) {
                continue;
            }
            rawLineList.add(video);
            // getHistoryLineId is -1 without history, which no real lId is expected to match.
            if (getHistoryLineId() == video.getlId()) {
                fallbackHistory = video;
            }
            // originalPurl keeps the URL as first received, because checkPlayPermission later
            // overwrites purl with a rewritten one; trial checks read the original.
            if (TextUtils.isEmpty(video.getOriginalPurl())) {
                video.setOriginalPurl(video.getPurl());
            }
            String playUrl = video.getOriginalPurl();

            // Trial detection runs on originalPurl so a rewritten purl does not change whether a
            // line counts as a trial line.
            boolean is4KLine = TrialManager.isTrialUrl(playUrl);
            if (is4KLine) {
                if (firstHit4K == null) {
                    firstHit4K = video;
                }
            } else {
                if (firstHit2K == null) {
                    firstHit2K = video;
                }
            }

            // canPlayLine sorts lines into a playable candidate and a fallback; pickHistoryLine
            // and pickBestOrNormalLine choose between them.
            if (canPlayLine(video)) {
                if (fallbackVideo == null) {
                    fallbackVideo = video;
                }
            } else {
                if (normalLine == null) {
                    normalLine = video;
                }
            }

            // 优先粤语
            if (prioritizedVideo == null && isTrialLine(video)) {
                // The first line that passes isTrialLine overrides any choice made below.
                prioritizedVideo = video;
            }

        }

        // No line had a URL: error view (when showUi is set) and null.
        if (rawLineList.isEmpty()) {
            if (showUi) {
                showNoLineError();
            }
            return null;
        }
        // 去掉没有播放地址的线路
        episode.setVideoLine(rawLineList);

        // Trial lines decide first; e.g. lines A (trial URL) and B: with a trial allowed A is
        // chosen, without one B is chosen, and if A is the only line it is chosen anyway, with
        // checkPlayPermission then blocking it.
        VodInfoData.Videos resolved;
        if (firstHit4K != null && canTry4K) {
            resolved = firstHit4K;

        } else if (firstHit4K != null && !canTry4K && firstHit2K != null) {
            // 不能试看 4K 时改用非 4K 线路
            resolved = firstHit2K;
        } else if (firstHit4K != null && !canTry4K) {
            resolved = firstHit4K;
        } else if (fallbackHistory != null) {
            resolved = pickHistoryLine(fallbackVideo, normalLine, fallbackHistory);
        } else {
            resolved = pickBestOrNormalLine(fallbackVideo, normalLine);
        }

        // 粤语优先播放
        if (prioritizedVideo != null) {
            // Applied after every branch above, so an isTrialLine match wins even over the history
            // line.
            resolved = prioritizedVideo;
        }

        // 有可用线路时隐藏错误提示
        if (resolved != null && showUi) {
            // Hides a no-line error left over from an earlier episode once a line exists.
            hideLineError();
        }

        return resolved;
    }

    /**
     * Chooses with history in mind: when a playable candidate exists, canPlayLine's verdict on the
     * history line goes to Selector.pick together with the history line and that candidate; with
     * only a fallback line, VIP users see the no-best-line tip; with neither, it returns null.
     */
    public final VodInfoData.Videos pickHistoryLine(VodInfoData.Videos bestLine, VodInfoData.Videos normalLine,
            VodInfoData.Videos fallbackHistory) {

        boolean isVip = VipManager.INSTANCE.isVip();
        if (bestLine != null && normalLine == null) {
            // 仅有最佳线路
            boolean can4KLineCheck = canPlayLine(fallbackHistory);
            return Selector.pick(can4KLineCheck, fallbackHistory, bestLine);
        } else if (bestLine == null && normalLine != null) {
            // 仅有普通线路
            if (isVip) {
                tipsView.showNoBestLine();
            }
            return normalLine;
        } else if (bestLine != null && normalLine != null) {
            // 两种线路都有
            boolean can4KLineCheck = canPlayLine(fallbackHistory);
            return Selector.pick(can4KLineCheck, fallbackHistory, bestLine);
        }
        return null;
    }

    /**
     * Without history, returns the playable candidate if there is one, else the fallback (with the
     * no-best-line tip for VIP users), else null.
     */
    public final VodInfoData.Videos pickBestOrNormalLine(
            VodInfoData.Videos bestLine, VodInfoData.Videos normalLine) {

        boolean isVip = VipManager.INSTANCE.isVip();
        // 仅有最佳线路
        if (bestLine != null && normalLine == null) {
            return bestLine;
        }
        // 仅有普通线路
        if (bestLine == null && normalLine != null) {
            if (isVip) {
                tipsView.showNoBestLine();
            }
            return normalLine;
        }
        // 两种线路都有时取最佳线路
        if (bestLine != null && normalLine != null) {
            // With no history, the fallback line is marked playable only for VIP users, so playUrl
            // shows the VIP intercept if a non-VIP user later switches to it.
            if (getHistoryLineId() == -1) {
                normalLine.setCanPlay(isVip);
            }
            return bestLine;
        }
        return null;
    }

    /**
     * Called when retries for the current line are exhausted; the id lets getNextUntriedLine skip
     * this line until the episode changes.
     */
    public final void markCurrentLineError() {
        if (currentLine != null) {
            currentLine.setPlayError(true);
            errorLineIds.add(currentLine.getlId());
        }
    }

    /**
     * 从当前集中取一条尚未出错的线路：粤语线路优先，其次最佳线路，再次普通线路。
     */
    public final VodInfoData.Videos getNextUntriedLine() {
        // Returns null without a current episode, and once errorLineIds holds as many ids as the
        // episode has lines.
        if (currentEpisode == null) {
            return null;
        }
        // 无可用线路
        if (errorLineIds.size() == currentEpisode.getVideoLine().size()) {
            return null;
        }
        VodInfoData.Videos fallback2K = null;
        VodInfoData.Videos fallback4K = null;
        VodInfoData.Videos prioritizedVideo = null;

        // Lines that failed or have no URL are skipped; among the rest the first isTrialLine match
        // wins, then the first line canPlayLine accepts, then the first it rejects.
        for (VodInfoData.Videos video: currentEpisode.getVideoLine()) {
            if (errorLineIds.contains(video.getlId())) {
                continue;
            }
            if (TextUtils.isEmpty(video.getPurl())) {
                continue;
            }
            if (prioritizedVideo == null && isTrialLine(video)) {
                prioritizedVideo = video;
            }
            if (canPlayLine(video)) {
                if (fallback4K == null) {
                    fallback4K = video;
                }
            } else {
                if (fallback2K == null) {
                    fallback2K = video;
                }
            }
        }

        if (prioritizedVideo != null) {
            return prioritizedVideo;
        } else if (fallback4K != null) {
            return fallback4K;
        } else if (fallback2K != null) {
            return fallback2K;
        }
        return null;
    }

    /**
     * Stops playback and shows the no-line view; the flag tells the view whether a missing-line
     * request was already sent for this title and episode order.
     */
    public final void showNoLineError() {
        stopPlayer();
        lineErrorView.showNoAnyLine(MmkvStore.getBoolean(buildEpisodeKey()));
    }

    public final void hideLineError() {
        lineErrorView.setVisibility(View.GONE);
    }

    /**
     * 返回已下载完成的本地文件路径，比较时忽略 URL 的查询参数
     */
    public final String findDownloadedPath(String videoUrl) {
        // Returns null for an empty URL, for no match, and for any exception during the scan.
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        try {
            for (VideoTaskItem info: downloadTaskList) {
                if (info == null) {
                    continue;
                }
                String localUrl = info.getUrl();
                // Query strings are dropped on both sides, e.g. "a.m3u8?t=1" and "a.m3u8?t=2" both
                // compare as "a.m3u8", so a download matches even after the URL's parameters
                // change.
                if (localUrl.contains("?")) {
                    localUrl = localUrl.substring(0, localUrl.indexOf("?"));
                }
                String remoteUrl = videoUrl;
                if (videoUrl.contains("?")) {
                    remoteUrl = videoUrl.substring(0, videoUrl.indexOf("?"));
                }
                // The first completed item with a matching URL decides: its path if the file
                // exists, otherwise null without looking at later items; a match that is not
                // completed does not stop the scan.
                if (localUrl.equals(remoteUrl) && info.isCompleted()) {
                    File file = new File(info.getFilePath());
                    if (file.exists()) {
                        Logger.logDebug(logTag, "checkDownloaded: " + info.getFilePath());
                        return info.getFilePath();
                    }
                    return null;
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * 当前集中粤语线路优先，否则取第一条最佳线路
     */
    public final VodInfoData.Videos getPreferredLine() {
        // Used by showVipTipsIfNeeded: returns the first line with a URL that passes isTrialLine,
        // else the first line canPlayLine accepts, else null.
        VodInfoData.VideoEpisode episode = currentEpisode;
        if (episode == null) {
            return null;
        }
        VodInfoData.Videos firstBest = null;
        for (VodInfoData.Videos video: episode.getVideoLine()) {
            if (TextUtils.isEmpty(video.getPurl())) {
                continue;
            }
            if (isTrialLine(video)) {
                return video;
            }
            if (firstBest == null && canPlayLine(video)) {
                firstBest = video;
            }
        }
        return firstBest;
    }

    /**
     * Restarts the player when the page returns unless the video is being cast, a reward ad is
     * loading, or the ad overlay is up; also resumes a paused trial countdown and the ad timer,
     * and re-adds the cast listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null && rlCast.getVisibility() != View.VISIBLE) {
            if (!adLoadingInProgress) {
                AdOverlayController controller = adController;
                if (controller == null || !controller.isAdVisible()) {
                    player.start();
                }
            }

            // The trial countdown picks up only if onPause had paused it, which keeps one
            // countdown chain running.
            if (isAutoPlay && isPaused) {
                isPaused = false;
                scheduleTrialCountdown();
            }

            if (!adLoadingInProgress) {
                resumeAdRefresh();
            }

        }

        // The listener is added only when the cast context was set up with Google support on.
        if (AppSettings.getInstance().isSupportGoogle() && adObserverList != null && castContext != null) {
            castContext.getSessionManager().addSessionManagerListener(adObserverList, CastSession.class);
        }
        vipView.refreshView();
    }

    /**
     * Builds the card used for favorites from the loaded info, with image and name only when
     * non-empty, plus count text, score and type 2.
     */
    public final void buildFavoriteData(VodInfoData info) {
        FavoriteVideoData data = new FavoriteVideoData();
        data.setId(info.getId());
        if (!TextUtils.isEmpty(info.getPicurl())) {
            data.setImg(info.getPicurl());
        }
        if (!TextUtils.isEmpty(info.getName())) {
            data.setName(info.getName());
        }
        data.setCountStr(info.getCountStr());
        data.setScore(info.getScore());
        data.setType(2);
        favoriteData = data;
    }

    /**
     * The history's line id, or -1 without history; the line pickers use -1 to mean "no
     * preference".
     */
    public final long getHistoryLineId() {
        if (watchHistory == null) {
            return -1;
        }
        return watchHistory.getlId();
    }
    @BindView(R.id.rl_play_error)
    public RelativeLayout rlPlayError;
    @BindView(R.id.tips_open_view)
    public VodTipsOpenVipView tipsOpenView;
    /**
     * Title info from the last successful fetch; null until then, and several report and dialog
     * paths read it without a null check.
     */
    public VodInfoData vodInfo;
    /**
     * Episodes of the title, replaced by loadVodData; download, the dialogs and next-episode logic
     * index into it.
     */
    public List<VodInfoData.VideoEpisode> episodes = new ArrayList<>();
    /**
     * Order number (eporder, or the history's num) of the current episode, as opposed to its list
     * position; history records and report keys use it, and it is -1 when KEY_EPISODE was absent.
     */
    public int episodeIndex = 0;
    @BindView(R.id.iv_play_or_pause)
    public ImageView ivPlayOrPause;
    @BindView(R.id.iv_play_or_pause_full)
    public ImageView ivPlayOrPauseFull;
    /**
     * Main-thread handler for the reward-ad timer posted by postAdRefresh.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String tTag = "";
    /**
     * Retries of the current URL; see incrementRetryAttempts.
     */
    public int errorCount;
    /**
     * URL handed to the player after permission checks and any index_cde.m3u8 rewrite; retries,
     * casting and buildMediaInfo reuse it.
     */
    public String currentUrl = "";
    public long lastActionTime;

    /**
     * 保存观看历史
     */
    public final void saveWatchHistory() {
        // Needs the title, an episode and the player; any missing one skips the save.
        if (vodInfo == null || currentEpisode == null || player == null) return;

        WatchHistory history = null;
        // A record for the same episode order is updated in place: play time now, total rounded up
        // to seconds (e.g. 125400 ms becomes 126), and progress only if none was saved yet.
        if (watchHistory != null && watchHistory.getNum() == episodeIndex) {
            // 更新已有记录
            history = watchHistory;
            history.setPlayTime(System.currentTimeMillis());
            if (player.getDuration() > 0) {
                history.setTotalProgress((int) Math.ceil(player.getDuration() / 1000f));
            }
            if (history.getPlayProgress() == 0 && player.getCurrentPosition() > 0) {
                history.setPlayProgress((int) Math.ceil(player.getCurrentPosition() / 1000f));
            }
        } else {
            // 创建新记录
            history = new WatchHistory();
            // Otherwise a new record is built from the title and current episode and replaces
            // watchHistory, so later saves for this episode take the update branch.
            history.setPlayTime(System.currentTimeMillis());
            history.setType(2);
            history.setImg(vodInfo.getPicurl());
            history.setCid(vodInfo.getId());
            history.setFrom(2L);
            if (currentLine != null) {
                history.setlId(currentLine.getlId());
            }
            history.setChName(vodInfo.getChname());

            history.setId(currentEpisode.getEid());
            history.setEid(currentEpisode.getEid());
            // Movies are stored as episode 1 without a sub name; other types store the order as
            // sub name and episodeIndex as num.
            if (vodInfo.getChname().equals("电影") || vodInfo.getChname().equals("電影")) {
                history.setName(vodInfo.getName());
                history.setNum(1);
            } else {
                history.setName(vodInfo.getName());
                history.setSubName("" + currentEpisode.getEporder());
                history.setNum(episodeIndex);
            }

            // Total and progress are rounded up to seconds, e.g. a position of 3001 ms becomes 4.
            history.setTotalProgress((int) Math.ceil(player.getDuration() / 1000f));
            history.setPlayProgress((int) Math.ceil(player.getCurrentPosition() / 1000f));
            watchHistory = history;
        }
        // Logged-out users save through DataSourceRouter.saveWatchHistory and refresh history
        // screens only when it reports true; logged-in users post the record as JSON and refresh
        // on any success.
        if (!AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().saveWatchHistory(history, new JsonResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        EventBusUtils.post(new HistoryRefreshEvent());
                    }
                }

                @Override
                public void onFail(int errCode, String err) {
                }
            });
        } else {
            // A failure while building the JSON is printed and nothing is sent.
            JSONObject params = null;
            try {
                params = new JSONObject();
                params.put("cid", history.getCid());
                params.put("eid", history.getEid());
                params.put("mid", history.getId());
                params.put("lId", history.getlId());
                params.put("num", history.getNum());
                params.put("img", history.getImg());
                params.put("chName", history.getChName());
                params.put("name", history.getName());
                params.put("playProgress", history.getPlayProgress());
                params.put("totalProgress", history.getTotalProgress());
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
                DataSourceRouter.getInstance().postBodyForObjectH(body, new JsonResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // 保存历史成功，刷新历史数据
                        EventBusUtils.post(new HistoryRefreshEvent());
                    }

                    @Override
                    public void onFail(int errCode, String err) {


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches to the episode at a list position. Returns false for an out-of-range position, when
     * no line is found, or on any exception, and true once playback has been requested.
     */
    public final boolean playEpisode(int position) {
        try {
            // A history stub carries the current line id, so the next episode prefers the same
            // line through getHistoryLineId.
            if (watchHistory == null && currentLine != null) {
                watchHistory = new WatchHistory();
                watchHistory.setlId(currentLine.getlId());
            }
            // 切集后清除错误线路
            errorLineIds.clear();
            // Progress is saved before currentEpisode and episodeIndex change, because
            // saveProgressAt only writes when the history's num equals episodeIndex.
            ViewUtils.hide(rlPlayError);
            if (historyDirty) {
                savePlayProgress();
                // 保存观看历史
                saveWatchHistory();
            }
            inGesture = true;
            errorCount = 0;

            // Closes the previous episode's play report before any index changes, so it is
            // attributed to that episode.
            finishPlayReport();

            // The bounds check comes after the save and report, so an out-of-range position still
            // ends the current report.
            if (position >= episodes.size()) return false;

            tipsOpenView.hide();
            tipsView.hide();
            // 切换剧集时重置试看状态
            cancelTrialCountdown();
            isAutoPlay = false;
            trialManager.clearTrialStart();
            hideTrialTip();
            // The list position and the order number are updated together; the title follows from
            // them.
            episodeIndex2 = position;
            currentEpisode = episodes.get(position);
            episodeIndex = currentEpisode.getEporder();
            updateTitle();
            //更新历史记录
            // 切集时重置播放进度，确保新集从头播放（不继承旧线路的进度）
            if (watchHistory != null) {
                watchHistory.setNum(episodeIndex);
                watchHistory.setEid(currentEpisode.getEid());
                watchHistory.setPlayProgress(0L);
                Log.d(logTag, "切换集数到第" + episodeIndex + "集，重置进度从头播放");
            }
            if (currentLine != null) {
                currentLine.setChecked(false);
            }

            // The old line was unchecked above so only the new line is marked in the line dialog.
            currentLine = selectVideoLine(true, currentEpisode);
            updateCastButton();

            // With no line, selectVideoLine has already stopped the player and shown the error.
            if (currentLine == null) return false;
            // 未开通VIP时按需显示提示
            showVipTipsIfNeeded();
            currentLine.setChecked(true);

            checkPlayPermission();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Shows the "open VIP" tip only for non-VIP users on a line that canPlayLine rejects but that
     * is still marked playable, and only if getPreferredLine finds some line.
     */
    public final void showVipTipsIfNeeded() {
        if (currentLine == null) return;
        if (VipManager.INSTANCE.isVip()) return;

        // 如果当前线路被禁用，显示需要开通VIP的提示
        if (!canPlayLine(currentLine) && currentLine.isCanPlay()) {
            VodInfoData.Videos available = getPreferredLine();
            if (available == null) return;

            tipsOpenView.show();
        }
    }

    /**
     * 当前所有线路均可播放
     */
    public final boolean canPlayLine(VodInfoData.Videos line) {
        return true;
    }

    /**
     * Checks purl, falling back to originalPurl only when purl is empty; the selection methods and
     * onVipStateChanged use it to pick the preferred line.
     */
    public static boolean isTrialLine(VodInfoData.Videos line) {
        if (line == null) return false;
        String url = line.getPurl();

        if (TextUtils.isEmpty(url))
            url = line.getOriginalPurl();

        return !TextUtils.isEmpty(url) && url.contains("10007");
    }

    /**
     * 切换线路
     *
     * @param line 目标线路
     * @param showCommonTips 是否显示切换线路进度提示
     * @return 是否已切换
     */
    public final boolean switchLine(VodInfoData.Videos line, boolean showCommonTips) {
        // A null target stops playback and shows the no-line view.
        if (line == null) {
            showNoLineError();
            return false;
        }
        // 切换线路时重置试看倒计时
        cancelTrialCountdown();
        // The trial flags reset because checkPlayPermission below re-evaluates the trial for the
        // new line.
        isAutoPlay = false;
        trialManager.clearTrialStart();
        hideTrialTip();
        reportLineDefinition(line.getName());
        canPlayLine(line);
        // 检查VIP状态
        VipManager.INSTANCE.isVip();
        hideLineError();
        ViewUtils.hide(rlPlayError);
        inGesture = true;
        errorCount = 0;
        // Retries and errors are reset so the new line gets its own three retries.
        if (currentLine != null) {
            currentLine.setChecked(false);
        }
        currentLine = line;
        updateCastButton();
        currentLine.setChecked(true);
        // 更新播放历史中的线路Id
        if (watchHistory != null) {
            // Recording the new line in the history makes it the preferred line for later episodes
            // and later visits.
            watchHistory.setlId(currentLine.getlId());
        }

        // Saves the current position before checkPlayPermission replays, since the history still
        // refers to the same episode.
        savePlayProgress();

        checkPlayPermission();

        if (showCommonTips) {
            tipsView.showSwitchLineProgress();
        }
        showVipTipsIfNeeded();
        return true;
    }

    public final void reportLineDefinition(String definition) {
        Map<String, String> ext = new HashMap<>();
        ext.put("vod_episode",  episodeIndex + "");
        ext.put("t_tag",        tTag);
        ext.put("content_name", vodInfo.getName());
        ext.put("c_tag",        vodInfo.getLabel());
        ext.put("p_tag",        vodInfo.getCustomLabel());
        ext.put("definition_type", definition);
    }

    /**
     * Opens the VIP purchase flow with the entry label, title name (null when info is missing) and
     * title id.
     */
    public final void openVipPage(String from) {
        new VipStrategyCenter().toPay(from, vodInfo != null ? vodInfo.getName() : null, String.valueOf(vodId), null, null);
    }

    /**
     * Same purchase flow as openVipPage but with an empty name when info is missing; used for the
     * VIP-only speed and download entries.
     */
    public final void reportPlayEvent(String from) {
        new VipStrategyCenter().toPay(
            from,
            vodInfo != null ? vodInfo.getName() : "",
            String.valueOf(vodId),
            null, null
        );
    }

    /**
     * Decides whether the current line may play and starts it. It needs a non-null currentLine;
     * stopPlayer plus a dialog or error view ends the paths that block playback.
     */
    public final void checkPlayPermission() {
        // Trial gating applies only when ChannelUtils.isEnabled is false; otherwise the trial
        // state is cleared.
        if (!ChannelUtils.isEnabled()) {
            String url = currentLine.getOriginalPurl();
            if (TextUtils.isEmpty(url)) url = currentLine.getPurl();
            boolean trialUrl = TrialManager.isTrialUrl(url);
            boolean vip = VipManager.INSTANCE.isVip();
            // A non-VIP user on a trial URL needs both canStartTrial and a recorded trial play for
            // this id, else the limit dialog opens and playback stops.
            if (trialUrl && !vip) {
                boolean can = trialManager.canStartTrial();
                if (!can) {
                    showTrialLimitDialog();
                    stopPlayer();
                    return;
                }
                // recordTrialPlay is asked only after canStartTrial passes, so a play is recorded
                // only when it will be allowed.
                boolean recorded = trialManager.recordTrialPlay(vodId);
                if (!recorded) {
                    showTrialLimitDialog();
                    stopPlayer();
                    return;
                }
                // isAutoPlay stays set for the trial's duration; the countdown itself starts on
                // the first frame.
                isAutoPlay = true;
                isPaused = false;
                // 自动开始试看倒计时
                showTrialTip();
            } else {
                isAutoPlay = false;
                trialManager.clearTrialStart();
                hideTrialTip();
            }
        } else {
            isAutoPlay = false;
            trialManager.clearTrialStart();
            hideTrialTip();
        }

        // Permission failures have already shown their error view in canPlayCurrentLine.
        if (!canPlayCurrentLine()) return;

        currentUrl = currentLine.getPurl();

        if (canPlayLine(currentLine)) {
            // Only URLs containing index_cde.m3u8 go through ScePluginManager.parseParams; an
            // empty result keeps the URL unchanged.
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("index_cde.m3u8")) {
                String replaced = ScePluginManager.getInstance().parseParams(currentUrl);
                if (!TextUtils.isEmpty(replaced)) currentUrl = replaced;
            }
        }
        // 保存更换后的URL
        currentLine.setPurl(currentUrl);

        // The ad timer is stopped before the new source plays, so the five-minute timer starts
        // again from its first frame.
        updateTitle();
        stopAdRefresh();
        bannerRefreshScheduled = false;
        ViewUtils.show(rlLoading);
        playCurrentUrl();
    }

    // ========== 播放器内嵌广告 ==========

    public final void scheduleAdRefresh() {
        // Does nothing while a schedule is active or for users who are not ad-eligible; otherwise
        // the next reward ad is due 300000 ms (five minutes) from now.
        if (bannerRefreshScheduled) return;
        if (!isAdEligible()) return;
        bannerRefreshScheduled = true;
        autoPlayDeadline = System.currentTimeMillis() + 5 * 60 * 1000L;
        postAdRefresh();
    }

    /**
     * Reward ads apply only once BazyAdManager is initialised and the user's VIP has not expired
     * by isVipActive's clock.
     */
    public final boolean isAdEligible() {
        return BazyAdManager.getInstance().isInitialized() && !isVipActive();
    }

    /**
     * Expiry compared in seconds, preferring the server's clock: expire 5000 with currTime 4000 is
     * active; with currTime 0, device time in seconds is used; an expiry of 0 or less is never
     * active.
     */
    public final boolean isVipActive() {
        VipManager vipManager = VipManager.INSTANCE;
        long expire = vipManager.getExpireTime();
        long serverNow = vipManager.getCurrTime();
        if (expire <= 0) return false;
        long now = serverNow > 0 ? serverNow : System.currentTimeMillis() / 1000L;
        return expire > now;
    }

    /**
     * Same as isAdEligible, with full screen also excluded; enterFullScreen hides the banner and
     * exitFullScreen shows it again.
     */
    public final boolean isBannerEligible() {
        return BazyAdManager.getInstance().isInitialized() && !isVipActive() && !isFullScreen;
    }

    /**
     * One banner instance is reused while it is ready; destroyPlayerBanner releases it before a
     * new load.
     */
    public BazyAdxBanner adBanner;   // 缓存横幅广告实例，避免每次重新创建

    @BindView(R.id.fl_player_banner)
    public FrameLayout flPlayerBanner;

    /**
     * Shows the banner under the player when eligible: reuses a ready instance, skips while a load
     * is pending, otherwise drops any stale instance and loads a new one.
     */
    public final void showPlayerBanner() {
        if (flPlayerBanner == null) return;
        // Ineligible users get an empty, hidden container.
        if (!isBannerEligible()) {
            hidePlayerBanner();
            return;
        }

        // 已有广告实例 + 已就绪 → 复用
        if (adBanner != null && adBanner.isReady()) {
            // The ad is attached again only when the container is empty, so repeated calls do not
            // add duplicate views.
            flPlayerBanner.setVisibility(View.VISIBLE);
            if (flPlayerBanner.getChildCount() == 0) {
                try {
                    adBanner.showBannerAd(flPlayerBanner);
                } catch (Throwable t) {
                    AppLog.errorWithTag(logTag, "player banner re-show fail: " + t.getMessage());
                }
            }
            return;
        }

        // 避免重复加载
        if (bannerLoading) return;

        // 如果还有旧广告且未就绪，先销毁
        destroyPlayerBanner();

        // bannerLoading is set before the request and cleared by every load callback or by the
        // catch below.
        bannerLoading = true;
        try {
            // Load callbacks may arrive off the UI thread, so the view work is posted with
            // runOnUiThread and rechecks that the page is alive and still eligible.
            adBanner = new BazyAdxBanner(this, new BazyAdxBannerListener() {
                @Override
                public void onAdLoadSuccess(String pid) {
                    setFullScreen(VodActivity.this, false);
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner load ok pid=" + pid);
                    runOnUiThread(() -> {
                        if (!isFinishing() && !isDestroyed() && checkVipRequired(VodActivity.this)) {
                            if (getAdBanner(VodActivity.this) != null && getAdBanner(VodActivity.this).isReady()) {
                                flPlayerBanner.setVisibility(View.VISIBLE);
                                flPlayerBanner.removeAllViews();
                                getAdBanner(VodActivity.this).showBannerAd(flPlayerBanner);
                            }
                            return;
                        }
                        dismissPopups(VodActivity.this);
                    });
                }
                @Override
                public void onAdLoadError(BazyAdxError error, String pid) {
                    // A failed load hides the container; a later showPlayerBanner call starts a
                    // fresh load.
                    setFullScreen(VodActivity.this, false);
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner fail pid=" + pid
                            + " err=" + (error == null ? "unknown" : error.code + " " + error.msg));
                    runOnUiThread(() -> {
                        dismissPopups(VodActivity.this);
                    });
                }
                @Override public void onAdShown() {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner shown");
                }
                @Override public void onAdClicked() {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner clicked");
                }
                @Override public void onAdClosed() {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner closed");
                    // A closed banner is destroyed and hidden, so the next showPlayerBanner loads
                    // a new one.
                    runOnUiThread(() -> {
                        refreshFavoriteState(VodActivity.this);
                    });
                }
                @Override public void onAdAutoRefreshed() {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner refreshed");
                }
                @Override public void onAdAutoRefreshFail(BazyAdxError error, String pid) {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner refresh fail");
                }
            });
            // The request carries a fixed placement string and null for the other two fields.
            BazyAdxBannerRequest req =
                    new BazyAdxBannerRequest("YOUR_BANNER_PLACEMENT_ID", null, null);
            adBanner.loadBannerAd(req);
        } catch (Throwable t) {
            // Any error while creating or loading resets the pending flag so a later call may try
            // again.
            bannerLoading = false;
            AppLog.errorWithTag(logTag, "player banner exception: " + t.getMessage());
            hidePlayerBanner();
        }
    }

    /**
     * Hides and empties the container but keeps adBanner, so a ready banner can be attached again.
     */
    public final void hidePlayerBanner() {
        if (flPlayerBanner != null) {
            flPlayerBanner.setVisibility(View.GONE);
            flPlayerBanner.removeAllViews();
        }
    }

    /** 销毁横幅并重置状态，准备下次重新加载 */
    public final void destroyPlayerBanner() {
        // Errors from destroyAd are ignored; the instance is dropped either way.
        if (adBanner != null) {
            try { adBanner.destroyAd(); } catch (Throwable ignored) {}
            adBanner = null;
        }
        bannerLoading = false;
        if (flPlayerBanner != null) {
            flPlayerBanner.removeAllViews();
        }
    }

    /** 销毁并隐藏横幅 */
    public final void resetPlayerBanner() {
        // Destroys first, then hides, leaving no instance and an empty, hidden container.
        destroyPlayerBanner();
        hidePlayerBanner();
    }

    /**
     * True between scheduleAdRefresh and stopAdRefresh; while set, scheduleAdRefresh does not move
     * the deadline.
     */
    public boolean bannerRefreshScheduled;
    /**
     * True while a banner request is pending; showPlayerBanner skips new loads until a callback
     * clears it.
     */
    public boolean bannerLoading;   // 广告加载中，避免重复请求
    /**
     * Wall-clock time in milliseconds when the next reward ad is due; 0 means no ad is scheduled.
     */
    public long autoPlayDeadline;
    /**
     * The posted tick runnable, kept so it can be removed before reposting or when cancelled.
     */
    public Runnable hideOperationTask;

    /**
     * Posts one tick for the remaining time: a deadline 120000 ms away fires in two minutes, and a
     * passed deadline fires at once.
     */
    public final void postAdRefresh() {
        if (hideOperationTask != null) mainHandler.removeCallbacks(hideOperationTask);
        long remaining = Math.max(0, autoPlayDeadline - System.currentTimeMillis());
        hideOperationTask = () -> onAdRefreshTick();
        mainHandler.postDelayed(hideOperationTask, remaining);
    }

    /**
     * Only removes the posted tick; the deadline and flag stay for resumeAdRefresh.
     */
    public final void cancelAdRefresh() {
        if (hideOperationTask != null) mainHandler.removeCallbacks(hideOperationTask);
    }

    /**
     * Reposts the ad tick after a pause, provided a schedule exists, no ad is loading, the user is
     * still eligible, no overlay is shown and the player is playing.
     */
    public final void resumeAdRefresh() {
        if (!bannerRefreshScheduled || autoPlayDeadline <= 0 || adLoadingInProgress) return;
        if (!isAdEligible()) {
            stopAdRefresh();
            return;
        }
        if (adController != null && adController.isAdVisible()) return;
        if (player != null && !player.isPlaying()) return;
        // A deadline that passed while paused is pushed five minutes ahead instead of firing as
        // soon as playback resumes.
        if (autoPlayDeadline <= System.currentTimeMillis()) {
            autoPlayDeadline = System.currentTimeMillis() + 5 * 60 * 1000L;
        }
        postAdRefresh();
    }

    /**
     * Clears the schedule completely; scheduleAdRefresh or startPlaybackOrPreview must run to
     * start a new one.
     */
    public final void stopAdRefresh() {
        bannerRefreshScheduled = false;
        autoPlayDeadline = 0;
        if (hideOperationTask != null) { mainHandler.removeCallbacks(hideOperationTask); hideOperationTask = null; }
    }

    /**
     * Fires when the deadline arrives; it starts an ad only while the page is alive, the user is
     * eligible, nothing else is loading, the player is playing and no overlay is shown.
     */
    public final void onAdRefreshTick() {
        if (isFinishing() || isDestroyed()) return;
        if (!isAdEligible()) { stopAdRefresh(); return; }
        // The cases that merely cancel keep the deadline, so resumeAdRefresh can continue the
        // schedule later.
        if (adLoadingInProgress) { cancelAdRefresh(); return; }
        if (player == null || !player.isPlaying()) { cancelAdRefresh(); return; }
        if (adController != null && adController.isAdVisible()) { cancelAdRefresh(); return; }
        showAdLoading();
    }
    /**
     * Pauses playback and runs a reward ad; a failed or closed ad goes to resumePlayback, which
     * resumes and schedules the next ad five minutes later.
     */
    public final void showAdLoading() {
        if (adLoadingInProgress) return;
        adLoadingInProgress = true;
        cancelAdRefresh();
        if (player != null) player.pause();
        ivPlayOrPause.setImageResource(R.drawable.ic_play);
        if (ivPlayOrPauseFull != null) ivPlayOrPauseFull.setImageResource(R.drawable.ic_play_big);

        showLoading("广告加载中...");
        int uid = AppSettings.getInstance().getId();
        // The user id is passed only for a positive account id, else null.
        String userId = uid > 0 ? String.valueOf(uid) : null;
        BazyAdManager.getInstance().showReward(this, userId,
            new BazyAdManager.RewardCallback() {
                @Override
                public void onShown() {
                    // The loading view is dismissed only once the ad is on screen, and the first
                    // shown ad also reveals the ad-free hint.
                    dismissLoading();
                    updateAdState(VodActivity.this);
                }
                @Override public void onRewarded(String taskId) {}
                @Override public void onFailed(String message) {
                    refreshEpisodeView(VodActivity.this);
                }
                @Override public void onClosed() {
                    refreshEpisodeView(VodActivity.this);
                }
            });
    }

    /**
     * Set by the first shown reward ad; updateAdFreeTip shows the hint only while it is set and
     * VIP is not active.
     */
    public boolean adFreeTipShown;

    /** 显示免广告提示，VIP 有效时隐藏 */
    public final void showAdFreeTip() {
        if (adFreeTipShown) return;
        adFreeTipShown = true;
        updateAdFreeTip();
    }
    /**
     * Recomputes the hint's visibility; onVipStateChanged calls it so the hint disappears once VIP
     * is active.
     */
    public final void updateAdFreeTip() {
        if (tvWantAdFree == null) return;
        boolean show = adFreeTipShown && !isVipActive();
        tvWantAdFree.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    /**
     * Episode dialog kept between opens; showEpisodeListDialog toggles it.
     */
    public FullEpisodeListDialog episodeListDialog;
    /**
     * Episode groups built by buildEpisodeItems before the full-screen episode dialog opens.
     */
    public List<IVodEpisodeItem> episodeItems = new ArrayList<>();

    /**
     * Last remote URL playUrl was asked to play, kept so resumePlayback2 can play it once the line
     * is marked playable.
     */
    public String pendingUrl = "";

    public boolean playerBannerRefreshScheduled;

    /**
     * Set when playUrl starts a source; reportPlayEvent measures load time from here to
     * lastBufferStartTime.
     */
    public long lastClickTime;

    /**
     * Shows the full-screen ad-free dialog; taps on the card are consumed so only taps outside it,
     * or the cancel button, dismiss it. If building it throws, a plain AlertDialog with the same
     * two choices is shown instead.
     */
    public final void showAdFreeDialog() {
        if (isFinishing() || isDestroyed()) return;
        try {
            Dialog dialog = new Dialog(this, R.style.FullScreenDialogTheme);
            View dv = LayoutInflater.from(this).inflate(R.layout.dialog_want_ad_free, null);
            dialog.setContentView(dv);
            Window dw = dialog.getWindow();
            if (dw != null) {
                dw.setBackgroundDrawableResource(android.R.color.transparent);
                dw.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
            }
            dialog.setCancelable(true);
            dv.findViewById(R.id.ll_want_ad_free_card).setOnClickListener(vv -> {});
            dv.findViewById(R.id.btn_want_ad_free_go).setOnClickListener(v -> onAdFreeGoClick(dialog, v));
            dv.findViewById(R.id.btn_want_ad_free_cancel).setOnClickListener(v -> dialog.dismiss());
            dv.setOnClickListener(vv -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            new AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
                .setTitle("我要免广告")
                .setMessage("完整观看5个激励广告，获得免广告时间1天")
                .setPositiveButton("去完成", (d, w) -> onAdFreeDialogConfirm(d, w))
                .setNegativeButton("取消", null)
                .show();
        }
    }

    private void onAdFreeGoClick(Dialog dialog, View v) {
        dialog.dismiss();
        goHome();
    }

    private void onAdFreeDialogConfirm(DialogInterface d, int which) {
        goHome();
    }

    /**
     * Both "go" choices land here: the home page opens with page index 2 in settings and the
     * intent, CLEAR_TOP with SINGLE_TOP reuses an existing home instance, and this page finishes.
     */
    public final void goHome() {
        AppSettings.getInstance().setPageIndex(2);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("intent_key_go_home", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Ends a reward-ad pause; it does nothing unless showAdLoading started one, so repeated ad
     * callbacks run it once.
     */
    public final void resumePlayback() {
        if (!adLoadingInProgress) return;
        dismissLoading();
        adLoadingInProgress = false;
        if (isFinishing() || isDestroyed()) return;
        LivePlayController livePlayer = player;
        if (livePlayer != null) {
            livePlayer.start();
            ivPlayOrPause.setImageResource(R.drawable.ic_pause);
            if (ivPlayOrPauseFull != null) ivPlayOrPauseFull.setImageResource(R.drawable.ic_pause_big);
        }
        // Schedules the next ad five minutes from now, or stops the schedule if the user is no
        // longer eligible.
        startPlaybackOrPreview();
    }

    /**
     * Resumes the player when the page is alive, sets the pause icons, and schedules the ad timer;
     * scheduleAdRefresh leaves an active schedule untouched. The overlay's skip, back press and
     * the play buttons use it.
     */
    public final void pausePlayback() {
        LivePlayController livePlayer = player;
        if (livePlayer != null && !isFinishing() && !isDestroyed()) {
            livePlayer.start();
        }
        ivPlayOrPause.setImageResource(R.drawable.ic_pause);
        if (ivPlayOrPauseFull != null) ivPlayOrPauseFull.setImageResource(R.drawable.ic_pause_big);
        scheduleAdRefresh();
    }

    public final void startPlaybackOrPreview() {
        if (!isAdEligible()) {
            stopAdRefresh();
        } else {
            // Unlike scheduleAdRefresh, this always sets a fresh deadline, since it runs right
            // after an ad.
            playerBannerRefreshScheduled = true;
            // 5 分钟后到期
            autoPlayDeadline = System.currentTimeMillis() + 300000L;
            postAdRefresh();
        }
    }

    /**
     * Checks the line's playPermission: 1 plays; 2 needs login; 3 and 0 need login and VIP; any
     * other value returns false without showing anything. Blocked cases stop the player and show
     * the matching error view.
     */
    public final boolean canPlayCurrentLine() {
        if (currentLine == null) return false;
        int permission = currentLine.getPlayPermission();

        boolean isLoggedIn = AppSettings.getInstance().isLoggedIn();
        boolean isVip = VipManager.INSTANCE.isVip();

        // 自动播放期间：4K源直接可播
        if (isAutoPlay) {
            // During a running trial, a trial URL skips the permission check, so a trial on a
            // VIP-only line can play.
            String purl = currentLine.getOriginalPurl();
            if (TextUtils.isEmpty(purl)) purl = currentLine.getPurl();
            if (TrialManager.isTrialUrl(purl)) {
                return true;
            }
        }

        if (permission == 1) return true;
        if (permission == 2) {
            if (!isLoggedIn) {
                stopPlayer();
                lineErrorView.showNeedLogin();
                return false;
            }
            return true;
        }
        if (permission == 3 || permission == 0) {
            if (!isLoggedIn || !isVip) {
                stopPlayer();
                lineErrorView.showNoVipIntercept();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Variety shows use the episode's info text; all other types get "name第N集", including movies.
     */
    public final void updateTitle() {
        if (vodInfo == null || currentEpisode == null) return;
        if (vodInfo.getChname().equals("综艺")) {
            tvTitle.setText(currentEpisode.getEpInfo());
        } else {
            tvTitle.setText(vodInfo.getName() + "第" + currentEpisode.getEporder() + "集");
        }
    }

    /**
     * Hides both cast buttons without a line or in full screen; otherwise shows the one for the
     * active cast mode.
     */
    public final void updateCastButton() {
        if (currentLine == null || isFullScreen) {
            ViewUtils.hide(castBtn, mediaRouteButton);
        } else {
            if (AppSettings.getInstance().isSupportGoogle()) {
                ViewUtils.show(mediaRouteButton);
                ViewUtils.hide(castBtn);
            } else {
                ViewUtils.hide(mediaRouteButton);
                ViewUtils.show(castBtn);
            }
        }
    }

    /**
     * Reacts to VIP changes in two parts: the expiry clock decides ads, and the isVip argument
     * decides trials and line choice.
     */
    @Override
    public void onVipStateChanged(boolean isVip) {
        // Once VIP is active by expiry, the ad flow stops and the trial tip hides.
        if (isVipActive()) {
            // VIP 生效，停止广告相关
            adLoadingInProgress = false;
            dismissLoading();
            BazyAdManager.getInstance().resetReward();
            stopAdRefresh();
            updateAdFreeTip();
            hideTrialTip();
        } else {
            // Not VIP-active: ads resume if the player is playing, and the banner is offered
            // either way.
            LivePlayController livePlayer = player;
            if (livePlayer != null && livePlayer.isPlaying()) {
                resumeAdRefresh();
                showPlayerBanner();
            } else {
                showPlayerBanner();
            }
        }
        // A new VIP ends any trial and moves to the best line: first one with a URL that passes
        // isTrialLine, else the first line with a URL that canPlayLine accepts.
        if (isVip) {
            if (isAutoPlay) {
                cancelTrialCountdown();
                isAutoPlay = false;
                trialManager.clearTrialStart();
                hideTrialTip();
            }
            vipView.setVisibility(View.GONE);
            // Without lines there is nothing to switch to.
            if (currentEpisode == null || currentEpisode.getVideoLine() == null || currentEpisode.getVideoLine().size() == 0)
                return;

            // 优先找有 purl 的试用线路
            Videos target = null;
            for (Videos line : currentEpisode.getVideoLine()) {
                if (!TextUtils.isEmpty(line.getPurl()) && isTrialLine(line)) {
                    target = line;
                    break;
                }
            }
            // 没有试用线路则切第一个有 purl 且可播的线路
            if (target == null) {
                for (Videos line : currentEpisode.getVideoLine()) {
                    if (!TextUtils.isEmpty(line.getPurl()) && canPlayLine(line)) {
                        target = line;
                        break;
                    }
                }
            }
            // switchLine replays at once; the auto-switch tip appears only when a target line was
            // found.
            if (target != null && switchLine(target, false)) {
                tipsView.showAutoSwitchBestLine();
                hideLineError();
            }
        } else {
            // Logged-in non-VIP users get the error view's content refreshed to match the new
            // state.
            if (AppSettings.getInstance().isLoggedIn()) {
                lineErrorView.updateContent();
            }
        }
    }

	/**
	 * Sends a missing-line request for the title and current episode id (0 when there is no
	 * episode); on success it stores the episode key as true and switches the no-line view to its
	 * requested state.
	 */
	public void reportMissingLine() {
        long eid = currentEpisode == null ? 0 : currentEpisode.getEid();
        QiuPianParam qiuPianParam = new QiuPianParam(vodId, eid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(qiuPianParam));
        DataSourceRouter.getInstance().postBodyForObjectC(body, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                MmkvStore.put(VodActivity.getQiuPianKey(VodActivity.this), true);
                VodActivity.this.lineErrorView.showNoAnyLine(true);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Key for the missing-line flag, e.g. vodId 123 with episode order 4 gives "123_4".
     */
    public final String buildEpisodeKey() {
        return vodId + "_" + episodeIndex;
    }

    /**
     * A finished download of the same URL, ignoring query strings, plays from disk and skips the
     * line permission checks in playUrl.
     */
    public final void playCurrentUrl() {
        String localPath = findDownloadedPath(currentUrl);
        if (!TextUtils.isEmpty(localPath)) {
            playUrl(localPath, true);
        } else {
            playUrl(currentUrl, false);
        }
    }

    /**
     * Moves to the next list position; movies (simplified spelling) are skipped, and the last
     * episode only toasts.
     */
    public final void playNextEpisode() {
        if (vodInfo != null && vodInfo.getChname().equals("电影")) return;
        if (episodeIndex2 + 1 < episodes.size()) {
            episodeIndex2++;
            playEpisode(episodeIndex2);
            episodeAdapter.setSelectedPosition(episodeIndex2);
            rvEpisode.scrollToPosition(episodeIndex2);
        } else {
            CommonToast.showToast("已经是最后一集了");
        }
    }

    /**
     * Toggles the full-screen episode dialog: returns true when it closed an open one, false when
     * it opened it.
     */
    public boolean showEpisodeListDialog() {
        if (episodeListDialog != null && episodeListDialog.isAdded()) {
            episodeListDialog.dismissAllowingStateLoss();
            return true;
        } else {
            if (episodeListDialog == null) {
                episodeListDialog = FullEpisodeListDialog.newInstance();
            }
            episodeListDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
            // The episode data and click handling are supplied after showSelf, with the list types
            // at 100 ms and the episodes at 200 ms.
            HandlerUtils.postDelayed(() -> setupDialogEpisodeList(), 100);
            episodeListDialog.setOnProgramClickListener((episodeOrder, position) -> onDialogEpisodeClick(episodeOrder, position));
            HandlerUtils.postDelayed(() -> showDialogEpisodes(), 200);
        }
        return false;
    }

    private void setupDialogEpisodeList() {
        if (vodInfo == null) return;
        episodeListDialog.setupEpisodeList(vodInfo.getChname());
    }

    /**
     * Plays the clicked position when it equals the order minus one; otherwise the order decides,
     * e.g. order 51 shown at position 0 of the second group plays list position 50.
     */
    private void onDialogEpisodeClick(int episodeOrder, int position) {
        if (position == episodeOrder - 1) {
            playEpisode(position);
        } else {
            playEpisode(episodeOrder - 1);
        }
        episodeAdapter.setSelectedPosition(episodeIndex2);
        if (episodeAdapter != null && rvEpisode != null) {
            episodeAdapter.setSelectedPosition(episodeIndex2);
            rvEpisode.scrollToPosition(episodeIndex2);
        }
    }

    /**
     * Variety shows get the raw episode list; other types get the 50-episode groups, and nothing
     * when buildEpisodeItems has not run yet.
     */
    private void showDialogEpisodes() {
        if (vodInfo == null) return;
        if (vodInfo.getChname().equals("综艺")) {
            episodeListDialog.showVarietyEpisodes(episodes, episodeIndex, episodeIndex2);
        } else {
            if (episodeItems.size() > 0) {
                episodeListDialog.showFullEpisodes(episodeItems, episodeIndex, episodeIndex2);
            }
        }
    }

    /**
     * Rebuilds groups of at most 50 episodes; e.g. 120 episodes give "1-50集", "51-100集" and
     * "101-120集", while 50 or fewer give a single group.
     */
    public final void buildEpisodeItems() {
        episodeItems.clear();
        if (episodes == null || episodes.size() <= 0) return;
        // 每 50 集一组
        if (episodes.size() <= 50) {
            FullEpisodeData ee = new FullEpisodeData();
            ee.setViewType(11);
            ee.setVideos(episodes);
            ee.setTitle("1-" + episodes.size() + "集");
            episodeItems.add(ee);
        } else {
            int pageCount = episodes.size() / 50;
            int remain = episodes.size() % 50;
            for (int i = 0; i < pageCount; i++) {
                FullEpisodeData ee = new FullEpisodeData();
                ee.setViewType(11);
                // subList returns views backed by episodes, so the groups reflect that list rather
                // than copies.
                ee.setVideos(episodes.subList(i * 50, (i + 1) * 50));
                ee.setTitle((i * 50 + 1) + "-" + ((i + 1) * 50) + "集");
                episodeItems.add(ee);
            }
            if (remain > 0) {
                FullEpisodeData ee = new FullEpisodeData();
                ee.setViewType(11);
                ee.setVideos(episodes.subList(pageCount * 50, episodes.size()));
                ee.setTitle((pageCount * 50 + 1) + "-" + (episodes.size()) + "集");
                episodeItems.add(ee);
            }
        }
    }

    /**
     * Starts a source; local files skip the line checks, while remote URLs need a line and are
     * recorded in pendingUrl first.
     */
    public final void playUrl(String url, boolean local) {
        if (!local) {
            if (currentLine == null) return;
            pendingUrl = url;
            // A line marked not playable stops here: with no history it shows the VIP intercept;
            // with history it is marked playable and returns without starting playback.
            if (!currentLine.isCanPlay()) {
                if (getHistoryLineId() == -1L) {
                    stopPlayer();
                    tipsView.setVisibility(View.GONE);
                    lineErrorView.showNoVipIntercept();
                } else {
                    currentLine.setCanPlay(true);
                }
                return;
            }
        }
        // Load timing starts here, and history saving is off until onPrepared sets historyDirty
        // again.
        lastClickTime = System.currentTimeMillis();
        historyDirty = false;
        isErrorShown = false;
        isPlayerReady = false;
        player.play(url);
        adController2.setCallback(networkSpeedListener);
        if (adController2 != null) adController2.start(this);
        ViewUtils.show(rlLoading);
    }

    /**
     * Stops the player, calls HandlerUtils.clear and pauses the quality tracker; line errors,
     * permission blocks and trial limits all call it before showing their views.
     */
    public final void stopPlayer() {
        if (player != null) player.stop();

        HandlerUtils.clear();
        PlayQualityTracker.getInstance(this).pausePlay();
    }
    @BindView(R.id.rl_full_operation)
    public RelativeLayout rlFullOperation;
    @BindView(R.id.rl_operation)
    public RelativeLayout rlOperation;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.endTextFull)
    public TextView endTextFull;
    @BindView(R.id.currentTextFull)
    public TextView currentTextFull;
    @BindView(R.id.endText)
    public TextView endText;
    @BindView(R.id.currentText)
    public TextView currentText;
    @BindView(R.id.ll_bottom_full)
    public LinearLayout llBottomFull;
    @BindView(R.id.top_view)
    public RelativeLayout topView;

    /**
     * Reads the launch extras; KEY_EPISODE is 1-based, so 3 sets episodeIndex 3 and list position
     * 2, and an absent value leaves episodeIndex -1 with position 0.
     */
    @Override
    public void handlePageParams(Bundle params) {
        super.handlePageParams(params);
        // Bundle.getLong returns 0 for a missing key, so an id-less launch reaches the page with
        // vodId 0.
        vodId = params.getLong("KEY_VIDEO_ID");
        episodeIndex = params.getInt("KEY_EPISODE", -1);
        if (episodeIndex > 0) {
            episodeIndex2 = params.getInt("KEY_EPISODE", -1) - 1;
        }
        // key_from is the entry label: loadVodData compares it with "下载列表" and reports it as
        // display_source.
        shareUrl = params.getString("key_from", "");
        tTag = params.getString("key_tab_name", "");
        downloadTask = (VideoTaskItem) params.getSerializable("KEY_DOWNLOAD_DATA");
        favoriteData = (FavoriteVideoData) params.getSerializable("KEY_VIDEO_DATA");
    }

    /**
     * Rejects a null context and non-positive ids; the launch goes through the application
     * context, so it does not depend on the caller's activity.
     */
    public static void launch(Context context, long videoId, FavoriteVideoData data, String shareUrl, String tTag) {
        if (context == null || videoId <= 0) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putLong("KEY_VIDEO_ID", videoId);
        extras.putString("key_from", shareUrl);
        extras.putString("key_tab_name", tTag);
        extras.putSerializable("KEY_VIDEO_DATA", data);
        // No KEY_EPISODE is passed, so the page picks the episode from watch history.
        ActivityNavigator.startActivity(TelneRiaApp.getApp(), VodActivity.class, extras);
    }

    /**
     * Creates the player inside video_container and wires its events; auto-play-next is off, so
     * episode advance goes through onPlayCompleted.
     */
    public final void initPlayer() {
        player = new LivePlayController(this);
        player.setAutoPlayNext(false);
        player.attachToView(video_container);
        player.setListener(new LivePlayController.PlayerEventListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onSourceReady(PlaybackConfig source) {

            }

            @Override
            public void onPlayFailed(int what) {

            }

            // Source ready: hides loading, enables history saves, binds the progress syncer to the
            // duration and both bars, shows controls, stamps load and play times, and applies the
            // chosen speed.
            @Override
            public void onPrepared(String message) {
                ViewUtils.hide(rlLoading);
                android.util.Log.d(getLogTag(VodActivity.this), "onPrepared: " + message);
                setFullPlayerShowing(VodActivity.this, true);
                setInGesture(VodActivity.this, false);
                lineErrorView.hide();
                int currentTime = getSharedInstance().getDuration();
                // The value passed as currentTime is the duration, read right after preparation.
                getPlayerManager(VodActivity.this).bind(getSharedInstance(), currentTime, seekBar, seekbarFull, currentText, endText, currentTextFull, endTextFull, true, null);
                getPlayerManager(VodActivity.this).start();

                // getWatched reads isErrorShown; when it is clear the controls for the current
                // mode are shown.
                if (getWatched(VodActivity.this)) {
                    applyShowState(VodActivity.this, false);
                } else {
                    applyAutoShow(VodActivity.this, true);
                }

                setTempTime(VodActivity.this, System.currentTimeMillis());
                setPlaybackPosition(VodActivity.this, System.currentTimeMillis());

                // Errors from setSpeed are ignored and the source keeps playing at normal speed.
                try {
                    getSharedInstance().setSpeed(getPlaySpeed(VodActivity.this));
                } catch (Exception ignored) {
                }
                // 播放开始判断顶部
                if (!AppUtils.isActivityTop(VodActivity.this, VodActivity.class.getName())) {
                    // If another activity is on top by the time the source prepares, playback
                    // pauses at once.
                    Logger.logDebug(getLogTag(VodActivity.this), "manual pause");
                    if (getSharedInstance() != null) {
                        getSharedInstance().pause();
                    }
                }

            }

            // First frame: hides loading, stops the speed monitor, runs the one-time resume seek,
            // starts the trial countdown if a trial is running, and schedules the reward ad.
            @Override
            public void onFirstFrame() {
                android.util.Log.d(getLogTag(VodActivity.this), "onRenderStart: ");
                ViewUtils.hide(rlLoading);
                if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                    getNetworkSpeedMonitor(VodActivity.this).stop();
                }

                // The resume seek needs history for this same episode order, a saved position
                // above 0 and a known duration.
                if (!getControlsShown(VodActivity.this)) {
                    if (getWatchHistory(VodActivity.this) != null) {
                        if (getWatchHistory(VodActivity.this).getNum() == getCurrentEpisodeIndex(VodActivity.this)) {
                            if (getSharedInstance() != null) {
                                long savedPosition = getWatchHistory(VodActivity.this).getPlayProgress();
                                int totalDuration = getSharedInstance().getDuration();
                                if (savedPosition > 0 && totalDuration > 0) {
                                    // Saved seconds become milliseconds, e.g. 125 s seeks to
                                    // 125000 on a 3600000 ms video and sets the resume-buffering
                                    // flag.
                                    int seekPosition = (int) (savedPosition * 1000);
                                    // Positions within the last second do not seek, e.g. 3600 s on
                                    // a 3600500 ms video gives 3600000, which is not below
                                    // 3599500, so playback starts from the beginning.
                                    if (seekPosition < totalDuration - 1000) {
                                        android.util.Log.d(getLogTag(VodActivity.this), "恢复播放位置: " + savedPosition + "秒");
                                        setControlsShown(VodActivity.this, true);
                                        setGestureActive(VodActivity.this, true);
                                        getSharedInstance().seekTo(seekPosition);
                                    } else {
                                        android.util.Log.d(getLogTag(VodActivity.this), "保存的播放位置已接近或超过视频总时长，从开始播放");
                                        setControlsShown(VodActivity.this, true);
                                    }
                                }
                            }
                        }
                    }
                }

                if (isPlaying(VodActivity.this)) {
                    forwardToUpdate(VodActivity.this);
                }

                refreshOnResume(VodActivity.this);
            }

            // Error handling in three steps: -10000 restarts the page, a -20000 timeout during
            // resume buffering is ignored, and any other error retries the URL up to three times
            // before falling back to another line.
            @Override
            public void onPlayerInfo(int errCode, int extra, String msg) {
                android.util.Log.d(getLogTag(VodActivity.this), "onError: what=" + errCode + ", extra=" + extra + ", isResumingPlayback=" + getGestureActive(VodActivity.this) + ", hasResumedPlayback=" + getControlsShown(VodActivity.this));

                // For -10000 the whole activity is recreated: the player, download cache, proxy
                // and speed monitor are stopped first. The current values are then written into
                // the same intent's page parameters, which the new instance reads back in handlePageParams.
                if (errCode == -10000) {
                    android.util.Log.d(getLogTag(VodActivity.this), "遇到-10000错误（MEDIA_ERROR_UNKNOWN），重启Activity并播放第" + getCurrentEpisodeIndex(VodActivity.this) + "集。extra=" + extra);

                    // Everything that holds the old source (player, download cache, plugin, speed
                    // monitor) is stopped before the page restarts itself.
                    if (getSharedInstance() != null) {
                        getSharedInstance().stop();
                    }

                    DownloadCache.clearAll();
                    ScePluginManager.getInstance().stop();
                    if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                        getNetworkSpeedMonitor(VodActivity.this).stop();
                    }

                    Intent intent = getIntent();
                    Bundle params = new Bundle();
                    params.putLong("KEY_VIDEO_ID", getResumePosition(VodActivity.this));
                    params.putInt("KEY_EPISODE", getCurrentEpisodeIndex(VodActivity.this));
                    if (getFavoriteData(VodActivity.this) != null) {
                        params.putSerializable("KEY_VIDEO_DATA", getFavoriteData(VodActivity.this));
                    }
                    if (!TextUtils.isEmpty(getShareUrl(VodActivity.this))) {
                        params.putString("key_from", getShareUrl(VodActivity.this));
                    }
                    if (!TextUtils.isEmpty(getTTag(VodActivity.this))) {
                        params.putString("key_tab_name", getTTag(VodActivity.this));
                    }
                    intent.putExtra("KEY_PAGE_PARAMS", params);
                    finish();
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return;
                } else if (errCode == -20000) {
                    // A load timeout is tolerated while buffering follows the resume seek, or
                    // after a resume decision on a source that already prepared.
                    if (getGestureActive(VodActivity.this) || (getControlsShown(VodActivity.this) && isFullPlayerShowing(VodActivity.this))) {
                        android.util.Log.d(getLogTag(VodActivity.this), "断点续播时的加载超时，忽略此错误，等待缓冲完成。extra=" + extra);
                        return;
                    }
                }
                // From here the error is treated as real: monitors stop, the player stops and a
                // failed play event is reported.
                if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                    getNetworkSpeedMonitor(VodActivity.this).stop();
                }

                ViewUtils.hide(rlLoading);
                getSharedInstance().stop();
                setTempTime(VodActivity.this, System.currentTimeMillis());
                showTips(VodActivity.this, false, "onError: " + errCode + " " + extra + " " + msg);

                // With network and fewer than three retries, the same URL is replayed after 1000
                // ms; e.g. errors one to three retry, and a fourth error, with the count at 3,
                // goes to another line.
                if (isNetworkAvailable(VodActivity.this) && getRetryAttempts(VodActivity.this) < 3) {
                    // No episode or an empty URL returns without a retry or an error view.
                    if (getCurrentEpisode(VodActivity.this) == null || TextUtils.isEmpty(getVodId(VodActivity.this))) {
                        return;
                    }

                    // The retry count rises inside the delayed task, so the check above sees the
                    // count from before this retry.
                    HandlerUtils.postDelayed(() -> {
                        incrementRetryAttempts(VodActivity.this);
                        android.util.Log.d(getLogTag(VodActivity.this), "onError: " + getRetryAttempts(VodActivity.this));

                        if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                            getNetworkSpeedMonitor(VodActivity.this).start(VodActivity.this);
                        }

                        ViewUtils.show(rlLoading);
                        refreshViewType(VodActivity.this);
                    }, 1000);
                } else {
                    // The failed line is recorded first so getNextUntriedLine skips it; with none
                    // left the error view is shown.
                    resumePlay(VodActivity.this);
                    VodInfoData.Videos currentLink = getSelectedLine(VodActivity.this);
                    if (currentLink == null) {
                        updateRecommend(VodActivity.this);
                        return;
                    } else {
                        if (tipsView != null) {
                            tipsView.showPlayError();
                        }

                        // switchLine returns true for any non-null line and restarts playback;
                        // setting the line again keeps currentLine on the chosen one.
                        if (checkLineAvailable(VodActivity.this, currentLink,false)) {
                            setCurrentLine(VodActivity.this, currentLink);
                        } else {
                            updateRecommend(VodActivity.this);
                        }
                    }
                }
            }

            // Stall: starts the speed monitor and loading view, counts the stall and stamps its
            // start for the frozen report.
            @Override
            public void onStall() {
                android.util.Log.d(getLogTag(VodActivity.this), "onBufferingStart: isResumingPlayback=" + getGestureActive(VodActivity.this));

                // A stall after the resume decision sets the resume-buffering flag, so a following
                // -20000 timeout is ignored.
                if (!getGestureActive(VodActivity.this) && getControlsShown(VodActivity.this)) {
                    setGestureActive(VodActivity.this, true);
                    android.util.Log.d(getLogTag(VodActivity.this), "检测到断点续播缓冲，设置isResumingPlayback标志");
                }

                // The callback is set before the null check, so this line needs the monitor to be
                // non-null.
                getNetworkSpeedMonitor(VodActivity.this).setCallback(networkSpeedListener);
                if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                    getNetworkSpeedMonitor(VodActivity.this).start(VodActivity.this);
                }
                ViewUtils.show(rlLoading);

                incrementAdPlayCount(VodActivity.this);
                setLastTimestamp(VodActivity.this, System.currentTimeMillis());
            }

            // Playback continues: hides loading once the player is playing and clears the resume
            // flag 3000 ms later; while a seek drag has isPlayingAd set, it does nothing.
            @Override
            public void onResume() {
                if (isPlayingAd(VodActivity.this)) return;

                if (getSharedInstance().isPlaying()) {
                    if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                        getNetworkSpeedMonitor(VodActivity.this).stop();
                    }
                    ViewUtils.hide(rlLoading);
                }

                if (getGestureActive(VodActivity.this)) {
                    android.util.Log.d(getLogTag(VodActivity.this), "断点续播缓冲结束（onBufferingEnd），延迟清除标志位");
                    HandlerUtils.postDelayed(() -> {
                        setGestureActive(VodActivity.this, false);
                        android.util.Log.d(getLogTag(VodActivity.this), "断点续播标志位已清除（onBufferingEnd）");
                    }, 3000);
                }
            }

            // End of an episode: saves progress and history for a source that prepared, shows the
            // controls, then moves to the next episode.
            @Override
            public void onPlayCompleted() {
                if (isFullPlayerShowing(VodActivity.this)) {
                    refreshDownloadState(VodActivity.this);
                    resetPlayback(VodActivity.this);
                }
                refreshFullControls(VodActivity.this);
                refreshSpeedView(VodActivity.this);
            }

            // Closes the stall window opened in onStall and reports it; e.g. a stall from 10000 ms
            // to 12300 ms is sent as frozen_time 3.
            @Override
            public void onBufferingStart() {
                // Clears the seek-drag flag, so the player's onResume callback handles loading
                // views again.
                setPlayingAd(VodActivity.this, false);
                setPauseTime(VodActivity.this, System.currentTimeMillis());
                refreshPlayerLayout(VodActivity.this);

                if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                    getNetworkSpeedMonitor(VodActivity.this).stop();
                }

                ViewUtils.hide(rlLoading);

                // Pause icons are shown only when the player reports that it is playing.
                if (getSharedInstance() != null && getSharedInstance().isPlaying()) {
                    if (ivPlayOrPause != null) {
                        ivPlayOrPause.setImageResource(R.drawable.ic_pause);
                    }
                    if (ivPlayOrPauseFull != null) {
                        ivPlayOrPauseFull.setImageResource(R.drawable.ic_pause_big);
                    }
                }

                // Like onResume, clears the resume flag after 3000 ms so late timeouts right after
                // the seek are still ignored.
                if (getGestureActive(VodActivity.this)) {
                    android.util.Log.d(getLogTag(VodActivity.this), "断点续播缓冲完成，延迟清除标志位");
                    HandlerUtils.postDelayed(() -> {
                        setGestureActive(VodActivity.this, false);
                        android.util.Log.d(getLogTag(VodActivity.this), "断点续播标志位已清除");
                    }, 3000);
                }
            }
        });

        // Applies the current scale type, WRAP_CONTENT by default, to the new player.
        player.setViewType(viewType);
    }

    /**
     * Called when no line is left: shows the play-error view and stops the speed monitor and
     * progress sync.
     */
    public final void releaseHelpers() {
        ViewUtils.show(rlPlayError);
        if (adController2 != null) {
            adController2.stop();
        }

        if (operationHelper != null) {
            operationHelper.stop();
        }
    }

    /**
     * Shows the controls for the requested orientation and removes the pending hide task first, so
     * each call restarts the three-second timer.
     */
    public final void toggleControls() {
        if (!isPortrait()) {
            HandlerUtils.clear();
            HandlerUtils.removeCallbacks(hideFullControlTask);
            setFullControlsVisible(true);
        } else {
            HandlerUtils.clear();
            HandlerUtils.removeCallbacks(hideOperationRunnable);
            setControlsVisible(true);
        }
    }

    /**
     * Shows or hides the full-screen control layer; showing restarts progress sync and posts an
     * auto-hide after 3000 ms, while hiding stops sync.
     */
    public final void setFullControlsVisible(boolean shouldShow) {
        if (shouldShow) {
            operationHelper.start();
            ViewUtils.show(rlFullOperation);
            ViewUtils.hide(ivMore, castBtn, mediaRouteButton);
            // When the screen is locked, only the lock layer stays: the play button hides and the
            // bottom and top bars are not shown.
            if (isLocked) {
                ViewUtils.hide(ivPlayOrPauseFull);
            } else {
                ViewUtils.show(ivPlayOrPauseFull);
                ViewUtils.show(llBottomFull, topView);
            }
            HandlerUtils.postDelayed(hideFullControlTask, 3000);
        } else {
            operationHelper.stop();
            HandlerUtils.clear();
            HandlerUtils.removeCallbacks(hideFullControlTask);
            ViewUtils.hide(llBottomFull, rlFullOperation);
            if (isFullScreen) {
                ViewUtils.hide(topView);
            }
        }
    }

    /**
     * Shows or hides the portrait control bar; showing starts progress sync and posts
     * hideOperationRunnable after 3000 ms.
     */
    public final void setControlsVisible(boolean shouldShow) {
        if (shouldShow) {
            operationHelper.start();
            ViewUtils.show(rlOperation);

            // With Google support the cast button appears only while a cast session is connected;
            // the DLNA button appears whenever the bar shows.
            if (AppSettings.getInstance().isSupportGoogle()) {
                if (adObserver != null && adObserver.isConnected()) {
                    ViewUtils.show(mediaRouteButton);
                    ViewUtils.hide(castBtn);
                }
            } else {
                ViewUtils.hide(mediaRouteButton);
                ViewUtils.show(castBtn);
            }

            HandlerUtils.postDelayed(hideOperationRunnable, 3000);
        } else {
            operationHelper.stop();
            HandlerUtils.clear();
            HandlerUtils.removeCallbacks(hideFullControlTask);
            ViewUtils.hide(rlOperation);
            if (AppSettings.getInstance().isSupportGoogle()) {
                ViewUtils.hide(mediaRouteButton);
            } else {
                ViewUtils.hide(castBtn);
            }
        }
    }

    /**
     * Reuses the feedback reasons cached in AppDataCache; otherwise fetches them and caches the
     * result for later pages.
     */
    public final void loadFeedbackList() {
        if (AppDataCache.getVodFeedBackList() != null && AppDataCache.getVodFeedBackList().size() > 0) {
            feedBackList = AppDataCache.getVodFeedBackList();
        } else {
            DataSourceRouter.getInstance().fetchFeedbackList(new JsonResultCallback<List<FeedBackBean>>() {
                @Override
                public void onSuccess(List<FeedBackBean> data) {
                    AppDataCache.setVodFeedBackList(data);
                    setFeedBackList(VodActivity.this, data);
                }

                @Override
                public void onFail(int i, String s) {
                    Log.d(getLogTag(VodActivity.this), "getFeedbackList onFail, code:   " + i + ", msg:  " + s);
                }
            });
        }
    }
    /**
     * Holds the key_from extra, not a share link; loadVodData reports it and compares it with
     * "下载列表".
     */
    public String shareUrl = "";
    /**
     * Full-screen lock toggled by ll_lock_full: while set, onTouch ignores swipes and the
     * full-screen play button is hidden; exitFullScreen clears it.
     */
    public boolean isLocked = false;
    public List<FeedBackBean> feedBackList = new ArrayList<>();
    public boolean resumingPlayback;
    public boolean playbackResumed;

    /**
     * Scale type applied by initPlayer and on each full-screen change, changed through the
     * view-type dialog.
     */
    public ViewType viewType = ViewType.WRAP_CONTENT;

    /**
     * Hides only the portrait bar; unlike setControlsVisible(false) it leaves progress sync
     * running.
     */
    public Runnable hideOperationRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils.hide(rlOperation);
        }
    };

    /**
     * Auto-hide task for the full-screen controls, posted when they are shown and removed whenever
     * they are shown again or hidden.
     */
    public Runnable hideFullControlTask = () -> setFullControlsVisible(false);

    /**
     * Writes the speed text from the monitor into tvNetSpeed while loading is visible.
     */
    public NetworkSpeedMonitor.SpeedCallback networkSpeedListener = netSpeed -> {
        if (tvNetSpeed != null) {
            tvNetSpeed.setText(netSpeed);
        }
    };
    @BindView(R.id.content_container)
    public FrameLayout contentContainer;
    @BindView(R.id.iv_lock_full)
    public ImageView ivLockFull;
    @BindView(R.id.ll_next_episode)
    public LinearLayout llNextEpisode;
    @BindView(R.id.ll_top_left)
    public LinearLayout llTopLeft;
    @BindView(R.id.tv_play_speed)
    public TextView tvPlaySpeed;
    @BindView(R.id.tv_view_type)
    public TextView tvViewType;
    public boolean isSeekDragging;
    public boolean isActivityPaused; // 当前选集

    // ======================== popup数据 ========================
    public PlaySpeedDialog playSpeedDialog;
    public List<ViewTypeData> viewTypeList = new java.util.ArrayList<>();
    /**
     * Speed choices built once by initSpeedList.
     */
    public List<SpeedData> speedList = new java.util.ArrayList<>(); // 缩放类型
    /**
     * Label of the chosen speed, shown in tvPlaySpeed and marked in the speed dialog.
     */
    public String currentSpeedLabel = "1.0X";
    /**
     * Speed applied at once and again in onPrepared, so a new source keeps the chosen speed.
     */
    public float playSpeed = 1.0F;
    public ViewTypeDialog viewTypeDialog;

    public FeedBackDialog feedBackDialog;

    // ======================== 下载选集 ========================
    public List<VideoTaskItem> downloadQueue = new java.util.ArrayList<>();
    /**
     * Storage permissions requested with request code 1 before downloading;
     * onRequestPermissionsResult handles that code.
     */
    public final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /***********************************播放器dialog********************************************/
    // 选线
    public final void showPlayLineDialog() {
        // Opens only when the current episode has lines.
        if (currentEpisode == null) return;
        List<VodInfoData.Videos> lines = currentEpisode.getVideoLine();
        if (lines == null || lines.size() == 0) return;
        PlayLineDialog playLineDialog = PlayLineDialog.newInstance();
        playLineDialog.showSelf(getSupportFragmentManager(), "PlayLineDialog");
        // Lines are handed to the dialog 100 ms after showSelf.
        HandlerUtils.postDelayed(() -> playLineDialog.setLines(lines), 100);
        playLineDialog.setOnLineClickListener((line) -> onPlayLineSelected(playLineDialog, line));
    }

    /**
     * Picking the current line does nothing and leaves the dialog open; any other line closes it
     * and switches with the progress tip.
     */
    private void onPlayLineSelected(PlayLineDialog dialog, VodInfoData.Videos line) {
        if (currentLine == line) return;
        dialog.dismiss();
        switchLine(line, true);
    }

    // 选倍速
    public final void initSpeedList() {
        // Builds the list once; the third argument is true for 1.25X and above, which
        // onSpeedSelected treats as VIP-only.
        if(speedList.size() > 0) return;
        speedList.add(new SpeedData(0.5f, "0.5X", false));
        speedList.add(new SpeedData(0.75f, "0.75X", false));
        speedList.add(new SpeedData(1.0f, "1.0X", false));
        speedList.add(new SpeedData(1.25f, "1.25X", true));
        speedList.add(new SpeedData(1.5f, "1.5X", true));
        speedList.add(new SpeedData(2.0f, "2.0X", true));
    }

    /**
     * Toggles the speed dialog: returns true when it closed an open one, false when it opened it;
     * the dialog instance is reused.
     */
    public boolean toggleSpeedDialog() {
        if (playSpeedDialog != null && playSpeedDialog.isAdded()) {
            playSpeedDialog.dismissAllowingStateLoss();
            return true;
        }
        if (playSpeedDialog == null) {
            playSpeedDialog = PlaySpeedDialog.newInstance();
        }
        playSpeedDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        HandlerUtils.postDelayed(() -> updateSpeedDialogList(), 100);
        playSpeedDialog.setCurrentSpeed(currentSpeedLabel);
        playSpeedDialog.setOnSpeedClickListener((data) -> onSpeedSelected(data));
        return false;
    }

    private void updateSpeedDialogList() {
        if(speedList.size() > 0) {
            playSpeedDialog.setSpeeds(speedList);
        }
    }

    /**
     * Non-VIP users choosing a VIP speed go to the purchase flow and keep their speed; without a
     * player nothing changes.
     */
    private void onSpeedSelected(SpeedData data) {
        if (data.isVip()) {
            if(!VipManager.INSTANCE.isVip()) {
                reportPlayEvent("点播&倍速");
                return;
            }
        }
        if (player != null) {
            currentSpeedLabel = data.getSpeedStr();
            playSpeed = data.getSpeed();
            tvPlaySpeed.setText(currentSpeedLabel);
            player.setSpeed(playSpeed);
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("content_name", vodInfo.getName());
                params.put("t_tag", tTag);
                params.put("c_tag", vodInfo.getLabel());
                params.put("p_tag", vodInfo.getCustomLabel());
                params.put("speed_type", currentSpeedLabel);
                EventTracker.trackEvent("vodspeed_click", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 选窗口画面
    public final void initViewTypeList() {
        // Builds the three scale choices once: intelligent fill, stretch and original ratio.
        if(viewTypeList.size() > 0) return;
        viewTypeList.add(new ViewTypeData(ViewType.INTELLIGENT_MATCH_PARENT, "智能全屏"));
        viewTypeList.add(new ViewTypeData(ViewType.MATCH_PARENT, "全屏拉伸"));
        viewTypeList.add(new ViewTypeData(ViewType.WRAP_CONTENT, "原始比例"));
    }

    /**
     * Toggles the scale dialog; a choice is applied only when a player exists, and updates the
     * label and the player's view type.
     */
    public boolean toggleViewTypeDialog() {
        if (viewTypeDialog != null && viewTypeDialog.isAdded()) {
            viewTypeDialog.dismissAllowingStateLoss();
            return true;
        }
        if (viewTypeDialog == null) {
            viewTypeDialog = ViewTypeDialog.newInstance();
        }
        viewTypeDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(VodActivity.accessViewTypeList(VodActivity.this).size() > 0) {
                    VodActivity.accessViewTypeDialog(VodActivity.this)
                            .setDataList(VodActivity.accessViewTypeList(VodActivity.this));
                }
            }
        }, 100);
        viewTypeDialog.setSelectedType(viewType);
        viewTypeDialog.setOnViewTypeClickListener(new ViewTypeDialog.OnViewTypeClickListener() {
            @Override
            public void onViewTypeSelected(ViewTypeData data) {
                if(VodActivity.this.getSharedInstance() != null) {
                    VodActivity.accessSetViewType(VodActivity.this, data.getType());
                    VodActivity.this.tvViewType.setText(data.getName());
                    VodActivity.this.getSharedInstance().setViewType(VodActivity.accessViewType(VodActivity.this));
                }
            }
        });
        return false;
    }
///////////////////////////////////////////////////////////////////////////
////////////////////////反馈////////////////////////////
///////////////////////////////////////////////////////////////////////////

    public boolean toggleFeedbackDialog() {
        // Toggles the feedback dialog; reasons are supplied after 100 ms when the list is
        // non-empty, and a click posts that reason for this title.
        if (feedBackDialog != null && feedBackDialog.isAdded()) {
            feedBackDialog.dismissAllowingStateLoss();
            return true;
        }
        if (feedBackDialog == null) {
            feedBackDialog = FeedBackDialog.newInstance();
        }
        feedBackDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(VodActivity.accessFeedBackList(VodActivity.this).size() > 0) {
                    VodActivity.accessFeedBackDialog(VodActivity.this)
                            .setFeedbacks(VodActivity.accessFeedBackList(VodActivity.this));
                }
            }
        }, 100);
        feedBackDialog.setOnFeedbackClickListener(new FeedBackDialog.OnFeedbackClickListener() {
            @Override
            public void onFeedbackClick(FeedBackBean data) {
                VodActivity.accessSubmitFeedback(VodActivity.this, data);
            }
        });
        return false;
    }

    /**
     * Posts the reason id with the title id; on success it toasts and sends a vod_feedback event
     * naming the title, plus the episode order for non-movies.
     */
    public final void submitFeedback(FeedBackBean data) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("type", data.getId());
            requestData.put("collectionId", vodInfo.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData.toString());
        DataSourceRouter.getInstance().postBodyForObjectB(requestBody, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                CommonToast.showToast("反馈成功");
                if(VodActivity.getCurrentEpisode(VodActivity.this) != null
                        && VodActivity.getVodInfo(VodActivity.this) != null) {
                    try {
                        Map<String, Object> params = new HashMap<>();
                        if("电影".equals(VodActivity.getVodInfo(VodActivity.this).getChname())
                                || "電影".equals(VodActivity.getVodInfo(VodActivity.this).getChname())) {
                            params.put("content_name", VodActivity.getVodInfo(VodActivity.this).getName());
                        } else {
                            params.put("content_name", VodActivity.getVodInfo(VodActivity.this).getName()
                                    + VodActivity.getCurrentEpisode(VodActivity.this).getEporder());
                        }
                        params.put("feed_error", data.getName());
                        EventTracker.trackEvent("vod_feedback", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

///////////////////////////////////////////////////////////////////////////
////////////////////////播放器布局逻辑////////////////////////////
///////////////////////////////////////////////////////////////////////////

    public final void setLandscape(Activity activity) {
        // This compares the requested orientation, not the current one.
        if (isPortrait()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void setPortrait(Activity activity) {
        if (!isPortrait()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Any requested orientation other than SCREEN_ORIENTATION_PORTRAIT, including unspecified,
     * counts as not portrait, and back handling treats that as full screen.
     */
    public final boolean isPortrait() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Enters full screen: hides the banner, requests landscape, stretches the content, player,
     * controls, loading, overlay, error and cast layers to match the parent, hides the system UI
     * and shows the full-screen controls.
     */
    public final void enterFullScreen(FrameLayout playerContainer) {
        isFullScreen = true;
        if(flPlayerBanner != null) {
            flPlayerBanner.setVisibility(View.GONE);
        }
        // 设置横屏
        setLandscape(VodActivity.this);
        // 布局
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        contentContainer.setLayoutParams(layoutParams);
        // 播放器
        layoutParams = (FrameLayout.LayoutParams) playerContainer.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        playerContainer.setLayoutParams(layoutParams);
        // 操作控制
        flVideoControl.setLayoutParams(layoutParams);
        // Unlike the dialog callbacks, this has no null check. The page's player must already
        // exist before entering or leaving full screen.
        player.setViewType(viewType);
        // 沉浸式状态栏
        SystemUiUtil.hideSystemUi(this);
        // loading
        layoutParams = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlLoading.setLayoutParams(layoutParams);
        // 视频黑屏广告ui
        if (vodAdOverlay != null) {
            layoutParams = (FrameLayout.LayoutParams) vodAdOverlay.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            vodAdOverlay.setLayoutParams(layoutParams);
        }
        // 错误
        layoutParams = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlPlayError.setLayoutParams(layoutParams);
        // 投屏
        layoutParams = (FrameLayout.LayoutParams) rlCast.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlCast.setLayoutParams(layoutParams);
        // Top-left controls, title, bottom bar and share show; the portrait bar, more button and
        // both cast buttons hide.
        ViewUtils.visible(llTopLeft, tvTitle, llBottomFull, ivTopShare);
        ViewUtils.gone(rlOperation, ivMore, castBtn, mediaRouteButton);
        // The next-episode button appears only for titles with more than one episode.
        if(episodes != null && episodes.size() > 1) {
            ViewUtils.visible(llNextEpisode);
        } else {
            ViewUtils.gone(llNextEpisode);
        }
        setFullControlsVisible(true);
    }

    /**
     * Leaves full screen: requests portrait, sets the player and its overlay layers back to 211 dp
     * high, shows the system UI, unlocks the screen lock and shows the portrait controls and
     * banner.
     */
    public final void exitFullScreen(FrameLayout playerContainer) {
        isFullScreen = false;
        setPortrait(VodActivity.this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.NO_GRAVITY;
        contentContainer.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) playerContainer.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DisplayUtil.dipToPx(211.0F);
        playerContainer.setLayoutParams(layoutParams);
        flVideoControl.setLayoutParams(layoutParams);
        player.setViewType(viewType);
        SystemUiUtil.showSystemUi(VodActivity.this);
        // loading
        layoutParams = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DisplayUtil.dipToPx(211.0F);
        rlLoading.setLayoutParams(layoutParams);
        // 视频黑屏广告ui
        if (vodAdOverlay != null) {
            layoutParams = (FrameLayout.LayoutParams) vodAdOverlay.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = DisplayUtil.dipToPx(211.0F);
            vodAdOverlay.setLayoutParams(layoutParams);
        }
        // 错误
        layoutParams = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DisplayUtil.dipToPx(211.0F);
        rlPlayError.setLayoutParams(layoutParams);
        // 投屏
        layoutParams = (FrameLayout.LayoutParams) rlCast.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DisplayUtil.dipToPx(211.0F);
        rlCast.setLayoutParams(layoutParams);

        // 操作控制要隐藏的
        isLocked = false;
        // The lock is cleared on exit so the next full-screen session starts unlocked.
        ivLockFull.setImageResource(R.drawable.ic_unlock);
        ViewUtils.gone(
                tvTitle, ivMore, llBottomFull,
                ivTopShare, ivMore, rlFullOperation
        );
        ViewUtils.visible(rlOperation, topView);
        setControlsVisible(true);
        // isFullScreen is already false, so the banner eligibility check can pass again.
        showPlayerBanner();
    }

///////////////////////////////////////////////////////////////////////////
////////////////////////动态权限申请////////////////////////////
///////////////////////////////////////////////////////////////////////////

    public final void onDownloadClick() {
        // Downloading is VIP-only; others go to the purchase flow. VIP users need both storage
        // permissions before startDownload.
        if(!VipManager.INSTANCE.isVip()) {
            reportPlayEvent("点播&下载");
            return;
        }
        if (!hasPermissions(storagePermissions)) {
            Log.d(logTag, "没有权限");
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } else {
            startDownload();
        }
    }

    // Check if all permissions are granted
    public final boolean hasPermissions(String[] permissions) {
        // Returns true for a null or empty list, and otherwise only when every permission is
        // granted.
        if (permissions == null || permissions.length == 0) return true;
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED);
        }
        return allGranted;
    }

    // Handle permission granting result
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 (the storage request) is handled; any denied permission shows a
        // toast instead of downloading.
        if (requestCode == 1) {
            boolean isAllGranted = true;
            for (int grantResult : grantResults) {
                isAllGranted &= (grantResult == PackageManager.PERMISSION_GRANTED);
            }
            if (isAllGranted) {
                // 启动下载
                startDownload();
            } else {
                CommonToast.showToast("权限被拒绝,请到手机设置中打开存储权限");
            }
        }
    }

    /**
     * Builds one download task per episode on the first call and reuses the queue afterwards, then
     * opens the episode download dialog.
     */
    public final void startDownload() {
        if(episodes == null || episodes.size() == 0) return;
        if(downloadQueue.size() == 0) {
            for (int i = 0; i < episodes.size(); i++) {
                VodInfoData.VideoEpisode data = episodes.get(i);
                // Lines are chosen without UI so the error view and player are left untouched; an
                // episode without a line gets an empty URL.
                VodInfoData.Videos videos = selectVideoLine(false, data);
                String playUrl = "";
                if(videos != null) {
                    // The chosen line's purl goes through CoreExtKt.buildSignedUrl before it is
                    // queued.
                    playUrl = CoreExtKt.buildSignedUrl(videos.getPurl());
                }
                VideoTaskItem videoTaskItem = new VideoTaskItem(playUrl, vodInfo.getPicurl(),
                        buildDownloadTitle(data), vodInfo.getName(), vodId, data.getEporder(), vodInfo.getChname(), System.currentTimeMillis());
                downloadQueue.add(videoTaskItem);
            }
        }
        new VodDownloadEpisodeListDialog().show2(VodActivity.this, DisplayUtil.getScreenHeight(),
                vodInfo.getChname(), downloadQueue,vodInfo,tTag);
    }

    /**
     * A single-episode title uses the plain name; otherwise e.g. "名字 第3集"; a null episode falls
     * back to the name.
     */
    public final String buildDownloadTitle(VodInfoData.VideoEpisode episode) {
        if(episodes.size() == 1) {
            return vodInfo.getName();
        } else {
            if(episode != null) {
                return vodInfo.getName() + " 第" + episode.getEporder() + "集";
            }
        }
        return vodInfo.getName();
    }

    public final void savePlayProgress() {
        saveProgressAt(-1);
    }

    public final void saveProgressAt(int progress) {
        // Nothing is saved without a history record or a player, nor when the record belongs to
        // another episode order.
        if(watchHistory != null && player != null) {
            if(watchHistory.getNum() == episodeIndex) {
                if(progress == -1) {
                    // A progress of -1 means "use the player". The position is divided by 1000,
                    // so 125000 is stored as 125.
                    int pos = player.getCurrentPosition();
                    watchHistory.setPlayProgress(pos/1000);
                } else {
                    watchHistory.setPlayProgress(progress);
                }
            }
        }
    }
    /**
     * Cast session stored when one starts or resumes; setControlsVisible and the cancel-cast click
     * check that it is connected.
     */
    public CastSession adObserver;
    /**
     * Touch-down x in onTouch; swipe deltas are measured from here, and it also decides left-half
     * versus right-half.
     */
    public float touchEndX;    //触摸起点位置
    public boolean isPlayingAd;
    /**
     * Touch-down y; vertical swipe deltas are measured from here.
     */
    public float touchEndY;    //触摸起点位置
    /**
     * Holds the title name from loadVodData for VodInfoDialog.
     */
    public String cachedVideoUrl;   //手势开始时的亮度(0-255)
    /**
     * Holds the actor text from loadVodData for VodInfoDialog.
     */
    public String currentLineUrl;
    /**
     * Height of the control area in px; vertical swipes scale by it, so a swipe of its full height
     * changes volume or brightness by the full range.
     */
    public int screenHeight;
    /**
     * Target position in ms during a seek swipe, clamped to 0 through the duration and committed
     * on ACTION_UP.
     */
    public long mGestureSeekPos;  //手势拖动后的目标进度
    public String currentVideoId;
    /**
     * Width of the control area in px; the seek swipe and the left-half test use it.
     */
    public int screenWidth;
    /**
     * Player position when a seek swipe started; the swipe offset is added to it.
     */
    public long bufferStartTime;  //手势开始时的播放进度
    /**
     * Holds the director text from loadVodData for VodInfoDialog.
     */
    public String category;
    /**
     * Music-stream volume when a volume swipe started.
     */
    public int gestureStartVolume;
    /**
     * True from ACTION_DOWN until ACTION_UP on the control area.
     */
    public boolean isLocked2;
    @BindView(R.id.gesture_bright_layout)
    public RelativeLayout gestureBrightLayout;
    @BindView(R.id.gesture_iv_player_bright)
    public ImageView gestureIvPlayerBright;
    @BindView(R.id.gesture_iv_player_volume)
    public ImageView gestureIvPlayerVolume;
    @BindView(R.id.gesture_volume_layout)
    public RelativeLayout gestureVolumeLayout;
    @BindView(R.id.geture_tv_bright_percentage)
    public TextView getureTvBrightPercentage;
    @BindView(R.id.geture_tv_volume_percentage)
    public TextView getureTvVolumePercentage;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    /**
     * 日志tag
     */
    public String TAG = "VodActivity";
    /**
     * Speed monitor started when the user taps retry.
     */
    public NetworkSpeedMonitor tipPlayer = NetworkSpeedMonitor.getInstance();
    /**
     * Progress syncer driven by touch gestures: stopped when a swipe starts, updated during a seek
     * swipe and seeked and restarted on release.
     */
    public PlaybackProgressSync controlListener = PlaybackProgressSync.getInstance();  //页面埋点用
    /**
     * Actors for VodRelatedDialog, filled by loadActorsAndLabels.
     */
    public List<Actor> actorList = new ArrayList<>();//演员
    /**
     * Labels for VodRelatedDialog, filled by loadActorsAndLabels.
     */
    public List<String> labels = new ArrayList<>();

   /**
    * Butter Knife routes clicks on every listed view here; each case is one button of the portrait
    * bar, full-screen layer, error view, cast layer or detail area.
    */
   @OnClick({R.id.iv_back, R.id.iv_top_share, R.id.iv_more, R.id.iv_play_or_pause, R.id.iv_switch_screen, R.id.tv_tag, R.id.rl_episode, R.id.iv_play_or_pause_full, R.id.tv_retry, R.id.iv_back_error, R.id.castBtn, R.id.ll_collect, R.id.ll_share, cn.jy.ad.sdk.R.id.ll_download, R.id.ll_related, R.id.ll_comment, R.id.ll_lock_full, R.id.ll_view_type, R.id.ll_play_speed, R.id.ll_next_episode, R.id.ll_switch_episode, R.id.iv_back_cast, R.id.tv_cancel_cast, R.id.ll_vod_line})
   public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:  //点播返回
            case R.id.iv_back_cast:  //投屏返回
            // All three back buttons leave full screen when not portrait and finish the page
            // otherwise.
            case R.id.iv_back_error: {
                if(!isPortrait()) {
                    ViewUtils.showView(llContent);
                    exitFullScreen(video_container);
                    exitLandscape();
                }else {
                    finish();
                }
                break;
            }

            case R.id.rl_episode: {
                showEpisodeList();
                break;
            }

            case R.id.ll_vod_line: //点播线路
            {
                // Full-screen controls hide first so the dialog is not covered and their hide
                // timer does not fire under it.
                setFullControlsVisible(false);
                showPlayLineDialog();
                break;
            }

            case R.id.ll_play_speed: { //播放速度
                setFullControlsVisible(false);
                toggleSpeedDialog();
                break;
            }
            case R.id.ll_view_type: {  //画面尺寸
                setFullControlsVisible(false);
                toggleViewTypeDialog();
                break;}

            case R.id.ll_switch_episode:   //切换剧集
            {
                setFullControlsVisible(false);
                // Groups are rebuilt before the dialog opens because the dialog's delayed fill
                // reads episodeItems.
                buildEpisodeItems();
                showEpisodeListDialog();
                break;
            }

            case R.id.ll_next_episode: { //下集
                playNextEpisode();
                break;}

            case cn.jy.ad.sdk.R.id.ll_download:  //下载
                onDownloadClick();
                break;

            case R.id.ll_lock_full: {//屏幕锁定
                // Locking hides the full-screen controls at once; unlocking only changes the icon,
                // and the next tap shows them.
                isLocked = !isLocked;
                if (isLocked) {
                    ivLockFull.setImageResource(R.drawable.ic_lock);
                    setFullControlsVisible(false);
                } else {
                    ivLockFull.setImageResource(R.drawable.ic_unlock);
                }
                break;}

            case R.id.iv_more: {
                setFullControlsVisible(false);
                toggleFeedbackDialog();
                break;}

            case R.id.ll_share: //点播分享
            case R.id.iv_top_share: { //投屏分享
                // Sharing needs loaded info; the share page reads it from
                // ShareExtKt.setCurrentVodInfo.
                if (vodInfo == null) return;

                Map<String, Object> params = new HashMap<>();
                params.put("content_name", vodInfo.getName());
                params.put("t_tag", tTag);
                String shareName = "";
                params.put("share_name", shareName);
                EventTracker.trackEvent("vodshare_click",params);
                ShareExtKt.setCurrentVodInfo(vodInfo);
                Intent intent = new Intent(this, ShareActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.iv_switch_screen:
                // Only enters full screen from portrait; the portrait container is hidden first.
                if (isPortrait()){
                    ViewUtils.hideView(llContent);
                    enterLandscape();
                    enterFullScreen(video_container);
                }

                break;
            case R.id.iv_play_or_pause: //暂停
            {

                if (player == null) return;
                // Play and pause are ignored while the ad overlay is active.
                if (adController != null && adController.isActive()) return;
                // Pausing shows the overlay and stops the ad timer; resuming hides it and
                // pausePlayback restarts the player and timer.
                if (player.isPlaying()){
                    player.pause();
                    ivPlayOrPause.setImageResource(R.drawable.ic_play);
                    cancelAdRefresh();
                    if(adController!= null)adController.show();
                }else {
                    if(adController!= null)adController.hide();
                    pausePlayback();
                }
                break;}

            case R.id.iv_play_or_pause_full: //暂停
            {

                if (player == null) return;
                if (adController != null && adController.isActive()) return;
                if (player.isPlaying()){
                    player.pause();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_play_big);
                    cancelAdRefresh();
                    if(adController!= null)adController.show();
                }else {
                    if(adController!= null) adController.hide();
                    pausePlayback();
                }
                break;}
            case R.id.tv_retry: {   //vod播放重试
                // Retries the same URL, with a downloaded file preferred by playCurrentUrl.
                tipPlayer.start(this);
                ViewUtils.showView(rlLoading);
                ViewUtils.hideView(rlPlayError);
                playCurrentUrl();
                break;}

            case R.id.ll_related:  //相关演员与标签
                // The related dialog fills the screen below the player; choosing an actor or label
                // opens RelatedAlbumActivity, and actor choices also send performer_click.
                new VodRelatedDialog().show(this, DisplayUtil.getScreenHeight() - video_container.getHeight(), actorList, labels, new VodRelatedDialog.RelatedItemListener() {

                    @Override
                    public void onActorSelected(Actor actor) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("KEY_ID", actor.getId());
                        bundle.putString("KEY_TITLE", actor.getName());
                        bundle.putString("KEY_TYPE", "actor");
                        ActivityNavigator.startActivity(TelneRiaApp.getApp(), RelatedAlbumActivity.class, bundle);
                        try {
                            Map<String, Object> params = new HashMap<>();
                            params.put("content_name", getVodInfo(VodActivity.this).getName());
                            params.put("t_tag", getTTag(VodActivity.this));
                            params.put("c_tag", getVodInfo(VodActivity.this).getLabel());
                            params.put("p_tag", getVodInfo(VodActivity.this).getCustomLabel());
                            params.put("performer_name", actor.getName());
                            EventTracker.trackEvent("performer_click",params);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLabelSelected(String label) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_TITLE", label);
                        bundle.putString("KEY_TYPE", "label");
                        ActivityNavigator.startActivity(TelneRiaApp.getApp(), RelatedAlbumActivity.class, bundle);
                    }
                });
                break;
            case R.id.tv_tag:  //查看详情
                // Passes the name, director, actor and description fields, in that order, that
                // loadVodData stored.
                new VodInfoDialog().show(this, DisplayUtil.getScreenHeight() -  video_container.getHeight(), cachedVideoUrl, category, currentLineUrl, currentVideoId);
                break;

            case R.id.ll_comment: {
                showCommentDialog();
                break;
            }
            case R.id.ll_collect: {
                toggleFavorite();
                break;
            }
            case R.id.castBtn: //投屏

                if (vodInfo != null) {
                    // DLNA path: connects, lists devices, and on selection sends a RemoteItem with
                    // the current URL, pauses local playback and seeks the device to the local
                    // position.
                    DlnaConnectionManager.getInstance().connect();
                    new CastDevicesDialog().showDialog(this, DisplayUtil.getScreenHeight() -video_container.getHeight(), new CastDevicesDialog.OnDeviceSelectListener() {
                        @Override
                        public void onDeviceSelected(ClingDevice device) {
                            // The item carries the title name, id, actor text, a fixed number, the
                            // duration in ms as text, "1280x720" and currentUrl.
                            RemoteItem remoteItem = new RemoteItem(getVodInfo(VodActivity.this).getName(),
                                    String.valueOf(getResumePosition(VodActivity.this)),
                                    getVodInfo(VodActivity.this).getActor(),
                                    107362668L,
                                    String.valueOf(getSharedInstance().getDuration()),
                                    "1280x720",
                                    currentUrl);
                            DlnaConnectionManager.getInstance().setRemoteItem(remoteItem);
                            applyRemoteItem(VodActivity.this, remoteItem);

                            ViewUtils.showView(rlCast);
                            if (getSharedInstance() != null) getSharedInstance().pause();
                            seekToProgress(VodActivity.this, getSharedInstance().getCurrentPosition());
                        }
                    });

                    try {
                        Map<String, Object> params = new HashMap<>();
                        params.put("cast_type", "DLNA");
                        EventTracker.trackEvent("cast_click",params);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.tv_cancel_cast:
                // Ends casting for whichever mode is in use, then hides the cast layer and
                // restarts local playback.
                if (AppSettings.getInstance().isSupportGoogle()) {
                    if (adObserver != null && adObserver.isConnected()) {
                        adObserver.getRemoteMediaClient().stop();
                        castContext.getSessionManager().endCurrentSession(true);
                    }
                } else {
                    if (ClingDeviceManager.getInstance().getCurrentDevice() != null) {
                        stopCast();
                    }
                }
                ViewUtils.hideView(rlCast);
                if (player != null) player.start();
                break;

        }
    }


    public boolean isFavorite;

    /**
     * Asks whether this title is a favourite (the account's on the server, a guest's on the device)
     * and shows it on the collect button.
     */
    public final void refreshCollectState() {
        // A null result counts as not favorite; a failed request leaves the button as it is.
        DataSourceRouter.getInstance().fetchVodFavoriteState(vodId, new JsonResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                showCollectState(Boolean.TRUE.equals(data));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Adds the title to the favourites, or removes it when it is one. Needs the title's card data,
     * which comes with the page's extras or from the loaded info.
     */
    public final void toggleFavorite() {
        // Needs the card from the extras or from buildFavoriteData; without it the click does
        // nothing.
        if (favoriteData == null) {
            return;
        }
        // The intended state is captured before the request so the callback shows that state; a
        // failure toasts the server message and changes nothing.
        boolean add = !isFavorite;
        JsonResultCallback<Object> callback = new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                showCollectState(add);
                CommonToast.showToast(getString(add ? R.string.collect_success : R.string.cancel_collect));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                CommonToast.showToast(errMsg);
            }
        };
        if (add) {
            DataSourceRouter.getInstance().addVodFavorite(favoriteData, callback);
        } else {
            DataSourceRouter.getInstance().removeVodFavorite(vodId, callback);
        }
    }

    /**
     * Stores the state toggleFavorite flips and updates the icon and label.
     */
    public final void showCollectState(boolean favorite) {
        isFavorite = favorite;
        ivCollect.setImageResource(favorite ? R.drawable.ic_collected : R.drawable.ic_collect);
        tvCollect.setText(favorite ? getString(R.string.collected) : "收藏");
    }

    public final void showCommentDialog() {
        // Needs a title id; the dialog sits below the player and calls loadComments after a change
        // so the badge refreshes.
        if (vodId <= 0) {
            return;
        }
        VodActivity activity = this;
        VodCommentDialog dialog = new VodCommentDialog();

        dialog.show(activity, DisplayUtil.getScreenHeight() -  video_container.getHeight(), vodId, activity::loadComments);
    }

    public final void loadComments() {
        if (vodId <= 0) {
            return;
        }
        // The badge counts top-level comments plus their replies; a failed fetch hides it by
        // passing 0.
        DataSourceRouter.getInstance().fetchComments(vodId, new JsonResultCallback<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> data) {
                selectPosition(VodActivity.this, countAllComments(VodActivity.this, data));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                selectPosition(VodActivity.this, 0);
            }
        });
    }

    /**
     * Counts non-null comments and their replies, e.g. two comments with 3 and 0 replies give 5;
     * null or empty input gives 0.
     */
    public final int countComments(List<CommentBean> comments) {
        if (comments == null || comments.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (CommentBean comment : comments) {
            if (comment == null) {
                continue;
            }
            count++;
            List<CommentBean> subComments = comment.getSubComments();
            if (subComments != null) {
                count += subComments.size();
            }
        }
        return count;
    }

    /**
     * Hides the badge for 0 or less and caps the text at "99+", e.g. 150 shows "99+".
     */
    public final void updateCommentCount(int count) {
        if (tvCommentCount == null) {
            return;
        }
        if (count <= 0) {
            tvCommentCount.setVisibility(View.GONE);
            return;
        }
        tvCommentCount.setVisibility(View.VISIBLE);
        tvCommentCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }


    /**
     * Stops the DLNA session through ControlManager; success sets the cast state to STOPED and
     * failure toasts the message.
     */
    public final void stopCast() {
        ControlManager.OooOOO().OooOoO0();
        ControlManager.OooOOO().OooOo(new Callback() {
            @Override
            public void onSuccess() {
                ControlManager.OooOOO().OooOo0o(ControlManager.CastState.STOPED);
            }

            @Override
            public void onError(int i, String s) {
                CommonToast.showToast(String.format("Stop cast failed %s", s));
            }
        });
    }

    public final void showEpisodeList() {
            // Needs loaded info for the type name; the dialog opens below the player at the
            // current position.
            new VodEpisodeListDialog().show(this, DisplayUtil.getScreenHeight() - video_container.getHeight(),episodeIndex2, vodInfo.getChname(), episodes, position -> {
                onEpisodeSelected(position);
            });

    }

    /**
     * Highlights and scrolls to episodeIndex2, which playEpisode has updated when it accepted the
     * position.
     */
    private void onEpisodeSelected(int position) {
        playEpisode(position);
        episodeAdapter.setSelectedPosition(episodeIndex2);
        if (episodeAdapter != null &&rvEpisode != null){
            episodeAdapter.setSelectedPosition(episodeIndex2) ;
            rvEpisode.scrollToPosition(episodeIndex2);
        }
    }

    /**
     * Turns on the full-screen window flags through SystemBarUtils; the switch-screen click pairs
     * it with enterFullScreen.
     */
    public void enterLandscape() {
        SystemBarUtils.setFullScreen(this);
    }



    /**
     * Turns the full-screen window flags off again when leaving full screen.
     */
    public void exitLandscape() {
        SystemBarUtils.clearFullScreen(this);
    }

    /**
     * Handles swipes on the control area: a horizontal swipe seeks, a vertical one adjusts
     * brightness on the left half or volume on the right half, and a tap toggles the controls. It
     * returns false except for moves while locked, so the view still gets the events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float mGestureDownX;
        // Any finger lift hides the three gesture boxes, whatever view sent it.
        if(event.getAction() == MotionEvent.ACTION_UP){
            //触摸离开手势消失
            gestureVolumeLayout.setVisibility(View.GONE);
            gestureBrightLayout.setVisibility(View.GONE);
            gestureProgressLayout.setVisibility(View.GONE);
        }
        float currentX = event.getX();
        float currentY = event.getY();
        if (v.getId() == R.id.fl_video_control) {
            switch (event.getAction()) {
                // A new touch records its start point and clears every gesture mode, so each touch
                // picks a mode afresh.
                case MotionEvent.ACTION_DOWN: {
                    // 按下屏幕：记录初始坐标与状态
                    isLocked2 = true;
                    touchEndX = currentX;
                    touchEndY = currentY;
                    brightnessGesture = false;
                    controlsShown = false;
                    brightnessGesture2 = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // 屏幕锁定时不处理手势
                    if (isLocked) return true;
                    // Deltas are measured from the touch-down point, not from the previous move
                    // event.
                    mGestureDownX = currentX - touchEndX;
                    float mGestureDownY = currentY - touchEndY;
                    float absDeltaX = Math.abs(mGestureDownX);
                    float absDeltaY = Math.abs(mGestureDownY);

                    // The mode is chosen once per touch, when either delta first passes 80 px;
                    // horizontal wins when the x delta reaches 80.
                    if (!controlsShown && !brightnessGesture && !brightnessGesture2) {
                        // 判定手势的阈值
                        if (absDeltaX > 80 || absDeltaY > 80) {
                            controlListener.stop();
                            if (absDeltaX >= 80) {
                                // 横向滑动：调整进度
                                if (player.isPlaying()) {
                                    // A seek starts only while playing, from the current position.
                                    controlsShown = true;
                                    bufferStartTime = player.getCurrentPosition();
                                    Log.d(TAG,"mGestureDownPosition="+bufferStartTime);

                                }
                            } else {
                                // The left-half test uses the touch-down x against half the
                                // control width.
                                if (touchEndX < screenWidth * 0.5f) {
                                    // 左半区起点， 进入亮度调整模式
                                    brightnessGesture2 = true;
                                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                                    float brightness = lp.screenBrightness;
                                    // A negative window brightness means it follows the system, so
                                    // the system's 0–255 setting is read; otherwise the window
                                    // value is scaled up by 255.
                                    if (brightness < 0) {
                                        // 使用系统亮度
                                        try {
                                            touchLastX = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                            Log.i(TAG, "current system brightness: " + touchLastX);
                                        } catch (Settings.SettingNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        touchLastX = brightness * 255f;
                                        Log.i(TAG, "current activity brightness: " + touchLastX);
                                    }
                                } else {
                                    // 右半区：音量调整模式
                                    brightnessGesture = true;
                                    gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                        }
                    }

                    // Each move restarts the control timer, pauses the player and recomputes the
                    // target from the start position.
                    if (controlsShown) {
                        //左右滑动： 更新进度
                        toggleControls();
                        long currentPos = player.getDuration();
                        player.pause();
                        Log.d(TAG,"mGestureDownPosition="+bufferStartTime);
                        Log.d(TAG,"totalTimeDuration="+currentPos);
                        Log.d(TAG,"deltaX="+mGestureDownX);
                        // One tenth of the swipe's share of the width maps onto the duration; e.g.
                        // 540 px on a 1080 px area with a 3600000 ms video adds 180000 ms, three
                        // minutes.
                        mGestureSeekPos = (int) (bufferStartTime + (mGestureDownX / 10.0f * currentPos / screenWidth));

                        if (mGestureSeekPos > currentPos) mGestureSeekPos = currentPos;
                        if (mGestureSeekPos <= 0) mGestureSeekPos = 0;
                        String seekTime = DateUtils2.formatDuration(mGestureSeekPos);
                        String totalTime = DateUtils2.formatDuration(currentPos);

                        gestureProgressLayout.setVisibility(View.VISIBLE);
                        getureTvProgressTime.setText(seekTime + "/" + totalTime);
                        controlListener.updateProgress((int) mGestureSeekPos);
                        isPlayingAd = true;

                    }

                    //上下滑动： 调节音量
                    if(brightnessGesture) {
                        // Up is positive. With maximum volume 15, height 600 and a 200 px upward
                        // swipe, the change is (int)(15 × 200 / 600) = 5, so a start volume of 6
                        // becomes 11.
                        float mGestureSwipeDeltaY =  -mGestureDownY;
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // 根据滑动百分比计算增量值
                        int deltaVolume = (int) (maxVolume * mGestureSwipeDeltaY / screenHeight);
                        // 实时设置音量
                        int targetVolume = gestureStartVolume + deltaVolume;
                        // The target is passed without clamping to the stream's range.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
                        // 计算显示百分比
                        int currentVolumePercent = (int)((gestureStartVolume * 100) / maxVolume + (mGestureSwipeDeltaY * 100) / screenHeight);
                        // 显示UI
                        gestureVolumeLayout.setVisibility(View.VISIBLE);
                        // The shown percentage in that example is 6 × 100 / 15 = 40 plus 200 × 100
                        // / 600 ≈ 33, giving 73; 0 or less shows the mute icon, and the text is
                        // clamped to 0 through 100.
                        if (currentVolumePercent <= 0) {
                            // 静音
                            gestureIvPlayerVolume.setImageResource(R.drawable.souhu_player_silence);
                        } else {
                            // 非静音
                            gestureIvPlayerVolume.setImageResource(R.drawable.souhu_player_volume);
                        }
                        currentVolumePercent = currentVolumePercent > 100? 100 : currentVolumePercent < 0 ? 0 : currentVolumePercent;
                        getureTvVolumePercentage.setText(currentVolumePercent + "%");

                    }
                    //上下滑动：调节亮度
                    if (brightnessGesture2) {
                        gestureIvPlayerBright.setImageResource(R.drawable.souhu_player_bright);
                        // Up is positive. With a start of 128, height 600 and a 300 px upward
                        // swipe, the change is (int)(255 × 300 / 600) = 127, and (128 + 127) / 255
                        // = 1, so brightness is set to the maximum.
                        float mGestureSwipeDeltaY =  -mGestureDownY;
                        // 计算亮度增量
                        int deltaLight = (int)(255 * mGestureSwipeDeltaY / screenHeight );
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        // Window brightness is capped at 1, and has a floor of 0.01 rather than 0.
                        if ((touchLastX + deltaLight)/255f >= 1) { //最大亮度就是255，不会超过255
                            lp.screenBrightness = 1f;
                        } else if ((touchLastX + deltaLight)/255f <= 0) {
                            lp.screenBrightness = 0.01f;
                        } else {
                            lp.screenBrightness = (touchLastX + deltaLight) / 255f;
                        }
                        getWindow().setAttributes(lp);
                        // The shown percentage is the start level as a percent plus the swipe's
                        // share of the height, clamped to 0 through 100.
                        int currentVolumePercent = (int)(touchLastX * 100f / 255f + (mGestureSwipeDeltaY * 100) / screenHeight);

                        // 显示UI
                        gestureBrightLayout.setVisibility(View.VISIBLE);
                        currentVolumePercent = currentVolumePercent > 100? 100 : currentVolumePercent < 0 ? 0 : currentVolumePercent;
                        getureTvBrightPercentage.setText(currentVolumePercent + "%");
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // 释放
                    isLocked2 = false;
                    gestureVolumeLayout.setVisibility(View.GONE);
                    gestureBrightLayout.setVisibility(View.GONE);
                    gestureProgressLayout. setVisibility(View.GONE);
                    // Ending a seek swipe commits the target to the syncer and restarts the
                    // player; any other release toggles the control layer.
                    if (controlsShown) {
                        // 采取进度同步
                        controlListener.seekTo((int) mGestureSeekPos);
                        // 进度调整完毕后，恢复播放
                        player.start();
                        controlListener.start();
                    } else {
                        // 单击切换操作栏
                        toggleOperationPanel();
                    }
                    if(!brightnessGesture) {
                        if (isFullScreen) {
                            if (rlFullOperation.getVisibility() == View.VISIBLE) {
                                setFullControlsVisible(false);
                            } else {
                                setFullControlsVisible(true);
                            }
                        } else {
                            if (rlOperation.getVisibility() == View.VISIBLE) {
                                setControlsVisible(false);
                            } else {
                                setControlsVisible(true);
                            }
                        }
                    }

                    if(!brightnessGesture2) {
                        if (isFullScreen) {
                            if (rlFullOperation.getVisibility() == View.VISIBLE) {
                                setFullControlsVisible(false);
                            } else {
                                setFullControlsVisible(true);
                            }
                        } else {
                            if (rlOperation.getVisibility() == View.VISIBLE) {
                                setControlsVisible(false);
                            } else {
                                setControlsVisible(true);
                            }
                        }
                    }
                    break;
                }
            }
        }
        return false;
    }
    /**
     * Trial tip pill added to video_container by addTipView and hidden until showTrialTip.
     */
    public TextView tipText;

    /**
     * Handler for the once-a-second trial countdown.
     */
    public Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * The running countdown tick; it reposts itself until the trial expires or
     * cancelTrialCountdown nulls it.
     */
    public Runnable countdownRunnable;
    public int gestureType;

    /**
     * Stalls counted for the current episode and sent as "frozen" in vod_play.
     */
    public int adPlayCount = 0;

    /**
     * Toggles the control layer for the mode given by isFullScreen, based on whether that layer is
     * visible now.
     */
    public final void toggleOperationPanel() {
        if (isFullScreen) {
            // 全屏模式
            if (rlFullOperation.getVisibility() == View.VISIBLE) {
                setFullControlsVisible(false);
            } else {
                setFullControlsVisible(true);
            }
        } else {
            // 非全屏
            if (rlOperation.getVisibility() == View.VISIBLE) {
                setControlsVisible(false);
            } else {
                setControlsVisible(true);
            }
        }
    }

    /**
     * Instance getter for the loaded title info; null until the info fetch succeeds.
     */
    public VodInfoData getVodInfo() {
        return vodInfo;
    }

    // 结束播放
    public final void finishPlayReport() {
        // Stamps the end of the play window, reports it as a successful play and resets the stall
        // count; episode changes and onDestroy call it.
        lastActivityTime = System.currentTimeMillis();
        reportPlayEvent(true, null);
        adPlayCount = 0;
    }

    public final void reportPlayEvent(boolean playStatus, String errorMsg) {
        // Nothing is reported without title info, at least one episode and a current episode.
        if (
                vodInfo == null
                || vodInfo.getEpisodes() == null
                || vodInfo.getEpisodes().isEmpty()
                || currentEpisode == null) {
            return;
        }

        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("frozen", adPlayCount);
            if (playStatus) {
                // 播放成功
                params.put("load_time", (int) Math.ceil((lastBufferStartTime - lastClickTime) / 1000.0f));
                // Play time is rounded up to seconds, e.g. 301000 ms gives 302; is_eplay becomes
                // true at 300 whole seconds, since the test uses integer division.
                params.put("play_time", (int) Math.ceil((lastActivityTime - playStartTime) / 1000.0f));
                if ((lastActivityTime - playStartTime) / 1000 >= 300) {
                    params.put("is_eplay", true);
                } else {
                    params.put("is_eplay", false);
                }
            } else {
                // 播放失败
                params.put("load_time", ((int) Math.ceil((lastBufferStartTime - lastClickTime) / 1000.0f)) + "播放失败");
                // A failed play sends load_time as text with "播放失败" appended, e.g. "3播放失败", and
                // play_time 0.
                params.put("play_time", 0);
            }
            params.put("content_name", vodInfo.getName());
            // The duration comes from the player, so this method needs the player to exist; any
            // exception is caught below.
            params.put("vod_time", player.getDuration());

            params.put("vod_episode", episodeIndex);
            params.put("t_tag", tTag);

            params.put("c_tag", vodInfo.getLabel());
            params.put("p_tag", vodInfo.getCustomLabel());

            params.put("error_msg", errorMsg);
            EventTracker.trackEvent("vod_play", params);

            // Progress goes to VodReporter only for successful plays that reached onPrepared.
            int playTimeSeconds = (int) Math.ceil((lastActivityTime - playStartTime) / 1000.0f);
            if (playStatus && playStartTime > 0) {
                VodReporter.reportPlayProgress(vodId, playTimeSeconds);
            }
            // Plays longer than 10 s post the title id, and this test does not look at the play
            // status.
            if (playTimeSeconds > 10) {
                JSONObject requestData = new JSONObject();
                try {
                    requestData.put("cid", vodId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData.toString());
                DataSourceRouter.getInstance().postBodyForObjectAlt(requestBody, new JsonResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one vod_frozen event with the stall length rounded up to seconds and the title name,
     * plus the episode order for non-movies.
     */
    public final void reportFrozenEvent() {
        if (vodInfo == null || currentEpisode == null) {
            return;
        }
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("frozen_time", (int) Math.ceil((frozenEndTime - frozenStartTime) / 1000.0f));
            params.put("vod_episode", episodeIndex);
            if ("电影".equals(vodInfo.getChname()) || "電影".equals(vodInfo.getChname())) {
                params.put("vod_name", vodInfo.getName());
            } else {
                params.put("vod_name", vodInfo.getName() + currentEpisode.getEporder());
            }
            EventTracker.trackEvent("vod_frozen", params);
        } catch (Exception e) {
        }
    }


    /**
     * Builds the Google Cast listener: a started or resumed session loads the video on the
     * receiver and pauses local playback; an ended or failed session refreshes the options menu.
     */
    public final void initCastSessionListener() {

        adObserverList = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                refreshMenu();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onSessionReady(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                refreshMenu();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onSessionReady(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                refreshMenu();
            }

            @Override
            public void onSessionStarting(CastSession session) {

            }

            @Override
            public void onSessionEnding(CastSession session) {

            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {

            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {

            }

            /**
             * castSession 连接成功
             *
             * @param castSession
             */
            public final void onSessionReady(CastSession castSession) {
                // The session is stored first because loadRemoteMedia reads it.
                adObserver = castSession;

                if (seekbarFull != null){
                    // The full-screen bar's progress is passed as the receiver's start position,
                    // with autoplay on.
                    loadRemoteMedia(seekbarFull.getProgress(), true);
                }
                invalidateOptionsMenu();
                ViewUtils.update(rlCast);

                // Local playback pauses so the phone and the receiver do not both play.
                if(player != null){
                    player.pause();
                }
            }

            /**
             * 刷新选项菜单
             */
            public final void refreshMenu(){
                invalidateOptionsMenu();
            }
        };
    }


    /**
     * 投屏 loadRemoteMedia
     *
     * @param position
     * @param autoPlay
     */
    public final void loadRemoteMedia(int position, boolean autoPlay) {
        // Without a session or a remote client nothing is loaded.
        if (adObserver == null) {
            return;
        }

        RemoteMediaClient remoteMediaClient = adObserver.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.load(buildMediaInfo(), autoPlay, position);
    }

    /**
     * 构建 mediaInfo
     *
     * @return mediaInfo
     */
    public final MediaInfo buildMediaInfo() {
        // Title and poster are added only when info is loaded; the content type is HLS when the
        // URL contains ".m3u8" and MP4 otherwise, and the duration comes from the local player.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        if (vodInfo != null) {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, vodInfo.getName());
            movieMetadata.addImage(new WebImage(Uri.parse(vodInfo.getPicurl())));
        }
        return new MediaInfo.Builder(currentUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(currentUrl != null && currentUrl.contains(".m3u8") ? "application/x-mpegurl" : "video/mp4")
                .setMetadata(movieMetadata)
                .setStreamDuration(player.getDuration())
                .build();
    }

    /**
     * Sends the item to the DLNA device; the state goes to TRANSITIONING, then PLAYING on success
     * or STOPED with a toast on failure.
     */
    public final void castRemoteItem(RemoteItem remoteItem) {

        ControlManager.OooOOO().OooOo0o(ControlManager.CastState.TRANSITIONING);
        ControlManager.OooOOO().OooOOoo(remoteItem, new Callback() {
            @Override
            public void onSuccess() {
                ControlManager.OooOOO().OooOo0o(ControlManager.CastState.PLAYING);
                ControlManager.OooOOO().OooOOo();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ControlManager.OooOOO().OooOo0o(ControlManager.CastState.STOPED);
                CommonToast.showToast(String.format("New play cast remote content failed %s", msg));
            }
        });
    }

    /**
     * Seeks the DLNA device to a position formatted by PlaybackProgressSync.formatTime; the click
     * handler passes the local player's position in ms, and failures only toast.
     */
    public final void seekCast(int progress) {

        String formattedPosition = PlaybackProgressSync.formatTime(progress);
        ControlManager.OooOOO().OooOo0(formattedPosition,
                new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        CommonToast.showToast(String.format("Seek cast failed %s", msg));
                    }
                });
    }


    /**
     * Counterpart to the blocked branch of playUrl: marks the current line playable and plays the
     * stored pendingUrl.
     */
    public void resumePlayback2() {

        if (currentLine != null) {
            currentLine.setCanPlay(true);
            // 播放
            playUrl(pendingUrl, false);
        }
    }

    /**
     * Builds the trial tip: white bold text on a rounded blue-to-red gradient with a yellow
     * border, pinned to the top-end of video_container with 12 dp margins and hidden until needed.
     */
    public final void addTipView() {

        tipText = new TextView(this);
        tipText.setTextSize(13);
        tipText.setTextColor(Color.WHITE);
        tipText.setTypeface(null, Typeface.BOLD);
        tipText.setPadding(DisplayUtil.dipToPx(16.0F), DisplayUtil.dipToPx(10.0F),
                DisplayUtil.dipToPx(16.0F), DisplayUtil.dipToPx(10.0F));

        // 渐变背景
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setColors( new int[] {
                Color.parseColor("#4C9FFF"), // 浅蓝
                Color.parseColor("#FF4D4D")  // 朱砂
        });
        gradientDrawable.setCornerRadius(DisplayUtil.dipToPx(20.0F));
        gradientDrawable.setAlpha(230);
        gradientDrawable.setStroke(DisplayUtil.dipToPx(2.0F), Color.parseColor("#FFD52B"));
        tipText.setBackground(gradientDrawable);

        tipText.setVisibility(View.GONE);

        // Elevation needs Lollipop or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tipText.setElevation(DisplayUtil.dipToPx(8.0F));
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.topMargin = DisplayUtil.dipToPx(12.0F);
        params.rightMargin = DisplayUtil.dipToPx(12.0F);

        video_container.addView(tipText, params);
    }

    /**
     * Shows remaining time and trials, e.g. 185000 ms left with 2 trials reads "3:05 | 剩余2次", then
     * fades in over 300 ms.
     */
    public final void showTrialTip() {
        if (tipText == null) {
            return;
        }
        int remaining = trialManager.getRemainingTrials();
        long remainingTimeMs = trialManager.getRemainingTrialTime();
        int minutes = (int) (remainingTimeMs / 60000);
        int seconds = (int) ((remainingTimeMs % 60000) / 1000);
        String tipMessage = String.format("4K试看中 | %d:%02d |  剩余%d次", minutes, seconds, remaining);

        tipText.setText(tipMessage);
        tipText.setVisibility(View.VISIBLE);
        tipText.setAlpha(0f);
        tipText.animate().alpha(1f).setDuration(300).start();

    }

    /**
     * Hides the tip without cancelling the countdown; callers cancel it separately.
     */
    public final void hideTrialTip() {
        if (tipText != null) {
            tipText.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the tip each second while a trial runs and the tip is visible; under 60 s the
     * alpha alternates with odd and even seconds, e.g. 45 s left shows at 0.7.
     */
    public final void updateTrialTip() {
        if (tipText == null || !isAutoPlay || tipText.getVisibility() != View.VISIBLE) {
            return;
        }
        int remaining = trialManager.getRemainingTrials();
        long remainingTimeMs = trialManager.getRemainingTrialTime();
        int minutes = (int) (remainingTimeMs / 60000);
        int seconds = (int) ((remainingTimeMs  % 60000) / 1000);
        String tipMessage;
        if (remainingTimeMs < 60000) {
            tipMessage = String.format("4K试看中 | %d:%02d |  剩余%d次", minutes, seconds, remaining);
            tipText.setText(tipMessage);
            // 倒计时不足1分钟时改变样式
            if (seconds % 2 == 0) {
                tipText.setAlpha(1f);
            } else {
                tipText.setAlpha(0.7f);
            }
        } else {
            tipMessage = String.format("4K试看中 | %d:%02d |  剩余%d次", minutes, seconds, remaining);
            tipText.setText(tipMessage);
            tipText.setAlpha(1f);
        }
    }

    /**
     * Shown when no trial may start; every way of leaving it, including cancel, finishes the page,
     * and opening VIP first starts the purchase flow.
     */
    public final void showTrialLimitDialog(){

        try {

            // 创建使用自定义布局的Dialog
            Dialog dialog = new Dialog(this, R.style.FullScreenDialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_trial_view_limit, null);
            dialog.setContentView(view);


            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }


            // 控件
            TextView close = view.findViewById(com.velrilio.adscope.R.id.tv_close);
            TextView openVip = view.findViewById(R.id.tv_open_vip);

            close.setOnClickListener(v -> onLimitCloseClick(dialog, v));

            openVip.setOnClickListener(v -> onLimitOpenVipClick(dialog, v));

            dialog.setCancelable(true);
            dialog.setOnCancelListener(dialog1 -> onLimitDialogCancel(dialog1));

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();

            // 备选方案 ： 兼容性考虑
            String limitMessage = "您今日的4K高清试看次数已用完\n每天可试看3次，每次5分钟\n开通会员即可无限观看4K高清内容";
            // If the custom layout fails, a plain alert with the same choices is shown.
            new AlertDialog.Builder(this)
                    .setTitle("试看次数已用完")
                    .setMessage(limitMessage)
                    .setPositiveButton("开通会员", (dialog, which) -> onLimitAlertOpenVip(dialog, which))
                    .setNegativeButton("取消", (dialog, which) -> onLimitAlertCancel(dialog, which))
                    .setCancelable(true)
                    .setOnCancelListener(dialog -> onLimitAlertDismissed(dialog))
                    .show();
        }
    }

    private void onLimitCloseClick(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    private void onLimitOpenVipClick(Dialog dialog, View v) {
        dialog.dismiss();
        openVipPage("点播&提示开通影视会员");
        finish();
    }

    private void onLimitDialogCancel(DialogInterface d) {
        finish();
    }

    private void onLimitAlertOpenVip(DialogInterface dialog, int which) {
        openVipPage("点播&提示开通影视会员");
        finish();
    }

    private void onLimitAlertCancel(DialogInterface dialog, int which) {
        finish();
    }

    private void onLimitAlertDismissed(DialogInterface d) {
        finish();
    }

    /**
     *单次试看时间已到
     */
    public final void showTrialTimeoutDialog() {
        // Shown when a trial runs out; the remaining-count row shows only when trials remain, and
        // every way out finishes the page.
        int remaining = trialManager.getRemainingTrials();


        try {
            // 创建使用自定义布局的Dialog
            Dialog dialog = new Dialog(this, R.style.FullScreenDialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_trial_view_timeout, null);
            dialog.setContentView(view);


            Window window = dialog.getWindow();
            if (window != null) {
                // 透明背景，铺满全屏
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }

            // 获取布局中的控件
            LinearLayout llRemainingCount = view.findViewById(R.id.ll_remaining_count);
            TextView tvRemainingCount = view.findViewById(R.id.tv_remaining_count);
            TextView close = view.findViewById(com.velrilio.adscope.R.id.tv_close);
            TextView openVip = view.findViewById(R.id.tv_open_vip);

            // 设置剩余次数显示
            if (remaining > 0) {
                llRemainingCount.setVisibility(View.VISIBLE);
                tvRemainingCount.setText(String.valueOf(remaining));
            } else {
                llRemainingCount.setVisibility(View.GONE);
            }
            // 设置点击事件
            close.setOnClickListener(v -> onTimeoutCloseClick(dialog, v));

            openVip.setOnClickListener(v -> onTimeoutOpenVipClick(dialog, v));

            dialog.setCancelable(true);
            dialog.setOnCancelListener(dialog1 -> onTimeoutDialogCancel(dialog1));

            // 显示Dialog
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();

            // 备选方案（如果自定义Dialog失败）
            StringBuilder timeoutMessage = new StringBuilder();
            // The fallback alert builds its text from the same remaining count.
            timeoutMessage.append("本次试看时间已到（5分钟）\n");
            if (remaining > 0) {
                timeoutMessage.append("今日剩余试看次数：").append(remaining).append("次\n");
            } else {
                timeoutMessage.append("您今日的试看次数已用完\n");
            }
            timeoutMessage.append("开通影视会员即可无限观看4K高清内容");

            new AlertDialog.Builder(this)
                    .setTitle("试看时间已到")
                    .setMessage(timeoutMessage.toString())
                    .setPositiveButton("开通会员", (dialog, which) -> onTimeoutAlertOpenVip(dialog, which))
                    .setNegativeButton("我知道了", (dialog, which) ->
                            onTimeoutAlertConfirm(dialog, which))
                    .setCancelable(true)
                    .setOnCancelListener(dialog ->
                            onTimeoutAlertCancel(dialog))
                    .show();

        }
    }

    private void onTimeoutCloseClick(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    private void onTimeoutOpenVipClick(Dialog dialog, View v) {
        dialog.dismiss();
        openVipPage("点播&提示开通影视会员");
        finish();
    }

    private void onTimeoutDialogCancel(DialogInterface d) {
        finish();
    }

    private void onTimeoutAlertOpenVip(DialogInterface dialog, int which) {
        openVipPage("点播&提示开通影视会员");
        finish();
    }

    private void onTimeoutAlertConfirm(DialogInterface dialog, int which) {
        finish();
    }

    private void onTimeoutAlertCancel(DialogInterface d) {
        finish();
    }

    /**
     * Starts the countdown only during an active, unpaused trial; an older tick is removed first,
     * so one chain runs at a time.
     */
    public final void scheduleTrialCountdown() {
        if (!isAutoPlay || isPaused) {
            return;
        }

        if (countdownRunnable != null) {
            mainHandler2.removeCallbacks(countdownRunnable);
        }
        countdownRunnable = () -> onTrialCountdownTick();
        // 下一次执行
        mainHandler2.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Each tick ends the trial on expiry (stops playback, clears trial state and shows the timeout
     * dialog) or refreshes the tip and reposts itself 1000 ms later.
     */
    private void onTrialCountdownTick() {
        if (!isAutoPlay || isPaused) {
            return;
        }
        if (trialManager.isTrialExpired()) {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            stopPlayer();

            isAutoPlay = false;
            trialManager.clearTrialStart();
            hideTrialTip();
            showTrialTimeoutDialog();
        } else {
            updateTrialTip();
            // 每1000ms检查一次
            mainHandler2.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * Removes the pending tick and drops the runnable, so scheduleTrialCountdown must build a new
     * one.
     */
    public final void cancelTrialCountdown() {
        if (countdownRunnable != null) {
            mainHandler2.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }
}
