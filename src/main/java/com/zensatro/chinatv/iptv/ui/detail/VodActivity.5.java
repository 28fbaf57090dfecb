package com.zensatro.chinatv.iptv.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;
import com.misadex.ActivityNavigator;
import com.misadex.AppDataCache;
import com.misadex.AppSettings;
import com.misadex.AppUtils;
import com.misadex.CastManager;
import com.misadex.DataSourceRouter;
import com.misadex.DownloadCache;
import com.misadex.HandlerUtils;
import com.misadex.JsonResultCallback;
import com.misadex.LivePlayController;
import com.misadex.NetworkSpeedMonitor;
import com.misadex.OnPlaybackEventListener;
import com.misadex.PlaybackConfig;
import com.misadex.PlaybackProgressSync;
import com.misadex.ProxyManager;
import com.misadex.ViewUtils;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.util.Logger;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineErrorView;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineTips;
import com.telneria.playersdk.api.ViewType;
import java.util.ArrayList;
import java.util.List;

public class VodActivity extends BaseNewActivity implements View.OnTouchListener, OnPlaybackEventListener {
    @BindView
    public SeekBar seekBar;
    @BindView
    public SeekBar seekbarFull;
    @BindView
    public ImageView ivPlayOrPauseFull;
    @BindView
    public RelativeLayout rlFullOperation;
    @BindView
    public RelativeLayout rlOperation;
    @BindView
    public ImageView ivPlayOrPause;
    @BindView
    public ImageView ivMore;
    @BindView
    public TextView endTextFull;
    @BindView
    public TextView currentTextFull;
    @BindView
    public TextView endText;
    @BindView
    public TextView currentText;
    @BindView
    public RelativeLayout rlLoading;
    @BindView
    public LinearLayout llBottomFull;
    @BindView
    public RelativeLayout topView;
    @BindView
    public VodSwitchLineErrorView lineErrorView;
    @BindView
    public VodSwitchLineTips tipsView;
    @BindView
    public RelativeLayout rlPlayError;// 播放错误页
    @BindView
    public FrameLayout video_container;
    @BindView
    public MediaRouteButton mediaRouteButton;
    @BindView
    public ImageView castBtn;

    /**
     * KEY_EPISODE defaults to -1. episodeIndex2 is set one lower only for positive values, for
     * example 3 gives 2; otherwise it keeps 0.
     */
    @Override
    public void handlePageParams(Bundle params) {
        super.handlePageParams(params);
        vodId = params.getLong("KEY_VIDEO_ID");
        episodeIndex = params.getInt("KEY_EPISODE", -1);
        if (episodeIndex > 0) {
            episodeIndex2 = params.getInt("KEY_EPISODE", -1) - 1;
        }
        shareUrl = params.getString("key_from", "");
        tTag = params.getString("key_tab_name", "");
        downloadTask = (VideoTaskItem) params.getSerializable("KEY_DOWNLOAD_DATA");
        favoriteData = (FavoriteVideoData) params.getSerializable("KEY_VIDEO_DATA");
    }

    /**
     * Ignores a null context or a non-positive id. No episode is passed, so the new page reads -1
     * for it. It starts from the application context.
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
        ActivityNavigator.startActivity(TelneRiaApp.getApp(), VodActivity.class, extras);
    }

    public final void initPlayer() {
        player = new LivePlayController(this);
        // Auto-advance is off; the end of an episode is handled in onCompletion.
        player.setAutoPlayNext(false);
        player.attachToView(video_container);
        player.setListener(new LivePlayController.PlayerEventListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onSourceChanged(PlaybackConfig source) {

            }

            @Override
            public void onInfo(int what) {

            }

            @Override
            public void onPrepared(String message) {
                ViewUtils.hide(rlLoading);
                android.util.Log.d(getLogTag(VodActivity.this), "onPrepared: " + message);
                setFullPlayerShowing(VodActivity.this, true);
                setInGesture(VodActivity.this, false);
                lineErrorView.hide();
                // Holds the total duration, which is passed to bind as the end of the progress
                // range.
                int currentTime = getSharedInstance().getDuration();
                getPlayerManager(VodActivity.this).bind(getSharedInstance(), currentTime, seekBar, seekbarFull, currentText, endText, currentTextFull, endTextFull, true, null);
                getPlayerManager(VodActivity.this).start();

                // Watched content only updates the show state; otherwise the controls are shown
                // automatically.
                if (getWatched(VodActivity.this)) {
                    applyShowState(VodActivity.this, false);
                } else {
                    applyAutoShow(VodActivity.this, true);
                }

                setTempTime(VodActivity.this, System.currentTimeMillis());
                setPlaybackPosition(VodActivity.this, System.currentTimeMillis());

                // A failure to apply the saved speed is ignored so playback goes on at the default
                // speed.
                try {
                    getSharedInstance().setSpeed(getPlaySpeed(VodActivity.this));
                } catch (Exception ignored) {
                }
                // 播放开始判断顶部
                if (!AppUtils.isActivityTop(VodActivity.this, VodActivity.class.getName())) {
                    Logger.logDebug(getLogTag(VodActivity.this), "manual pause");
                    if (getSharedInstance() != null) {
                        getSharedInstance().pause();
                    }
                }

            }

            @Override
            public void onRenderStart() {
                android.util.Log.d(getLogTag(VodActivity.this), "onRenderStart: ");
                ViewUtils.hide(rlLoading);
                if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                    getNetworkSpeedMonitor(VodActivity.this).stop();
                }

                // The controls-shown flag marks that resuming was already handled. Both branches
                // below set it, so later render starts never seek to the saved position again.
                if (!getControlsShown(VodActivity.this)) {
                    if (getWatchHistory(VodActivity.this) != null) {
                        if (getWatchHistory(VodActivity.this).getNum() == getCurrentEpisodeIndex(VodActivity.this)) {
                            if (getSharedInstance() != null) {
                                long savedPosition = getWatchHistory(VodActivity.this).getPlayProgress();
                                int totalDuration = getSharedInstance().getDuration();
                                if (savedPosition > 0 && totalDuration > 0) {
                                    // Saved progress is in seconds and the player works in
                                    // milliseconds. For example, 125 s becomes 125000 ms, which is
                                    // resumed only if the duration is over 126000 ms; otherwise
                                    // playback starts from the beginning.
                                    int seekPosition = (int) (savedPosition * 1000);
                                    if (seekPosition < totalDuration - 1000) {
                                        android.util.Log.d(getLogTag(VodActivity.this), "恢复播放位置: " + savedPosition + "秒");
                                        setControlsShown(VodActivity.this, true);
                                        // Marks a resume in progress so that a -20000 timeout
                                        // while the seek buffers is ignored in onError instead of
                                        // stopping playback.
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

            @Override
            public void onError(int errCode, int extra, String msg) {
                android.util.Log.d(getLogTag(VodActivity.this), "onError: what=" + errCode + ", extra=" + extra + ", isResumingPlayback=" + getGestureActive(VodActivity.this) + ", hasResumedPlayback=" + getControlsShown(VodActivity.this));

                // For -10000 the whole activity is recreated: the player, download cache, proxy
                // and speed monitor are stopped first. The current values are then written onto
                // the same intent, which the new instance reads back in handlePageParams.
                if (errCode == -10000) {
                    android.util.Log.d(getLogTag(VodActivity.this), "遇到-10000错误（MEDIA_ERROR_UNKNOWN），重启Activity并播放第" + getCurrentEpisodeIndex(VodActivity.this) + "集。extra=" + extra);

                    if (getSharedInstance() != null) {
                        getSharedInstance().stop();
                    }

                    DownloadCache.clearAll();
                    ProxyManager.getInstance().stop();
                    if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                        getNetworkSpeedMonitor(VodActivity.this).stop();
                    }

                    Intent intent = getIntent();
                    intent.putExtra("KEY_VIDEO_ID", getResumePosition(VodActivity.this));
                    intent.putExtra("KEY_EPISODE", getCurrentEpisodeIndex(VodActivity.this));
                    if (getFavoriteData(VodActivity.this) != null) {
                        intent.putExtra("KEY_VIDEO_DATA", getFavoriteData(VodActivity.this));
                    }
                    if (!TextUtils.isEmpty(getShareUrl(VodActivity.this))) {
                        intent.putExtra("key_from", getShareUrl(VodActivity.this));
                    }
                    if (!TextUtils.isEmpty(getVodUrl(VodActivity.this))) {
                        intent.putExtra("key_tab_name", getVodUrl(VodActivity.this));
                    }
                    // finish() comes before startActivity() so the old instance does not stay on
                    // the back stack behind the new one.
                    finish();
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return;
                } else if (errCode == -20000) {
                    // Returns before stop(), so the player keeps buffering when the timeout
                    // happens during a resume, or after one with the full player showing.
                    if (getGestureActive(VodActivity.this) || (getControlsShown(VodActivity.this) && isFullPlayerShowing(VodActivity.this))) {
                        android.util.Log.d(getLogTag(VodActivity.this), "断点续播时的加载超时，忽略此错误，等待缓冲完成。extra=" + extra);
                        return;
                    }
                }
                if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                    getNetworkSpeedMonitor(VodActivity.this).stop();
                }

                ViewUtils.hide(rlLoading);
                getSharedInstance().stop();
                setTempTime(VodActivity.this, System.currentTimeMillis());
                showTips(VodActivity.this, false, "onError: " + errCode + " " + extra + " " + msg);

                // Up to three delayed retries while the network is available. The count is raised
                // inside the task, so attempts 0, 1 and 2 retry, each after 1 s.
                if (isNetworkAvailable(VodActivity.this) && getRetryAttempts(VodActivity.this) < 3) {
                    // Without a current episode or a vod id nothing is retried, and the line
                    // fallback below is skipped too.
                    if (getCurrentEpisode(VodActivity.this) == null || TextUtils.isEmpty(getVodId(VodActivity.this))) {
                        return;
                    }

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
                    // Offline or out of retries: fall back to the selected line if it is still
                    // usable, otherwise to recommendations.
                    resumePlay(VodActivity.this);
                    VodInfoData.Videos currentLink = getSelectedLine(VodActivity.this);
                    if (currentLink == null) {
                        updateRecommend(VodActivity.this);
                        return;
                    } else {
                        if (tipsView != null) {
                            tipsView.showPlayError();
                        }

                        if (checkLineAvailable(VodActivity.this, currentLink,false)) {
                            setCurrentLine(VodActivity.this, currentLink);
                        } else {
                            updateRecommend(VodActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onBufferingStart() {
                android.util.Log.d(getLogTag(VodActivity.this), "onBufferingStart: isResumingPlayback=" + getGestureActive(VodActivity.this));

                // Buffering that starts after a resume has been handled is treated as resume
                // buffering, so a timeout during it is ignored.
                if (!getGestureActive(VodActivity.this) && getControlsShown(VodActivity.this)) {
                    setGestureActive(VodActivity.this, true);
                    android.util.Log.d(getLogTag(VodActivity.this), "检测到断点续播缓冲，设置isResumingPlayback标志");
                }

                getNetworkSpeedMonitor(VodActivity.this).setCallback(speedCallback);
                if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                    getNetworkSpeedMonitor(VodActivity.this).start(VodActivity.this);
                }
                ViewUtils.show(rlLoading);

                incrementAdPlayCount(VodActivity.this);
                setLastTimestamp(VodActivity.this, System.currentTimeMillis());
            }

            @Override
            public void onBufferingEnd() {
                // Buffering that ends during an ad leaves the loading view and the resume flag
                // untouched.
                if (isPlayingAd(VodActivity.this)) return;

                if (getSharedInstance().isPlaying()) {
                    if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                        getNetworkSpeedMonitor(VodActivity.this).stop();
                    }
                    ViewUtils.hide(rlLoading);
                }

                if (getGestureActive(VodActivity.this)) {
                    android.util.Log.d(getLogTag(VodActivity.this), "断点续播缓冲结束（onBufferingEnd），延迟清除标志位");
                    // The resume flag stays set for 3 s after buffering ends, so errors in that
                    // window are still treated as part of the resume. onPlaying may post the same
                    // clear; both only set it to false.
                    HandlerUtils.postDelayed(() -> {
                        setGestureActive(VodActivity.this, false);
                        android.util.Log.d(getLogTag(VodActivity.this), "断点续播标志位已清除（onBufferingEnd）");
                    }, 3000);
                }
            }

            @Override
            public void onCompletion() {
                if (isFullPlayerShowing(VodActivity.this)) {
                    refreshDownloadState(VodActivity.this);
                    resetPlayback(VodActivity.this);
                }
                refreshFullControls(VodActivity.this);
                refreshSpeedView(VodActivity.this);
            }

            @Override
            public void onPlaying() {
                setPlayingAd(VodActivity.this, false);
                setPauseTime(VodActivity.this, System.currentTimeMillis());
                refreshPlayerLayout(VodActivity.this);

                if (getNetworkSpeedMonitor(VodActivity.this) != null) {
                    getNetworkSpeedMonitor(VodActivity.this).stop();
                }

                ViewUtils.hide(rlLoading);

                if (getSharedInstance() != null && getSharedInstance().isPlaying()) {
                    if (ivPlayOrPause != null) {
                        ivPlayOrPause.setImageResource(R.drawable.ic_pause);
                    }
                    if (ivPlayOrPauseFull != null) {
                        ivPlayOrPauseFull.setImageResource(R.drawable.ic_pause_big);
                    }
                }

                if (getGestureActive(VodActivity.this)) {
                    android.util.Log.d(getLogTag(VodActivity.this), "断点续播缓冲完成，延迟清除标志位");
                    HandlerUtils.postDelayed(() -> {
                        setGestureActive(VodActivity.this, false);
                        android.util.Log.d(getLogTag(VodActivity.this), "断点续播标志位已清除");
                    }, 3000);
                }
            }
        });

        // The view type is applied after the listener is set; it defaults to WRAP_CONTENT.
        player.setViewType(viewType);
    }

    /**
     * Shows the error page and stops the speed monitor and progress sync; both are checked for
     * null first.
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
     * Pending handler tasks and the auto-hide task are removed before showing, so an earlier 3 s
     * hide cannot close the fresh controls early.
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
     * While locked, only the operation layer is shown, without the play button or bars. Shown
     * controls hide themselves after 3 s.
     */
    public final void setFullControlsVisible(boolean shouldShow) {
        if (shouldShow) {
            operationHelper.start();
            ViewUtils.show(rlFullOperation);
            ViewUtils.hide(ivMore, castBtn, mediaRouteButton);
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
            // The top bar is hidden only in full screen; otherwise it stays visible.
            if (isFullScreen) {
                ViewUtils.hide(topView);
            }
        }
    }

    /**
     * With Google support, the media route button replaces the cast button only while a cast
     * session is connected. Without it, only the cast button is shown.
     */
    public final void setControlsVisible(boolean shouldShow) {
        if (shouldShow) {
            operationHelper.start();
            ViewUtils.show(rlOperation);

            if (AppSettings.getInstance().isSupportGoogle()) {
                if (CastManager.instance.isConnected()) {
                    ViewUtils.show(mediaRouteButton);
                    ViewUtils.hide(castBtn);
                }
            } else {
                ViewUtils.hide(mediaRouteButton);
                ViewUtils.show(castBtn);
            }

            // Auto-hides the portrait controls after 3 s.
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
     * A non-empty cached list is reused; otherwise the list is fetched and cached. On failure it
     * is only logged, and feedBackList keeps its previous contents, empty at first.
     */
    public final void loadFeedbackList() {
        if (AppDataCache.getVodFeedBackList() != null && AppDataCache.getVodFeedBackList().size() > 0) {
            feedBackList = AppDataCache.getVodFeedBackList();
        } else {
            DataSourceRouter.getInstance().fetchFeedbackList(new JsonResultCallback<List<FeedBackBean>>() {
                @Override
                public void onSuccess(List<FeedBackBean> data) {
                    AppDataCache.setFeedBackList(data);
                    setFeedBackList(VodActivity.this, data);
                }

                @Override
                public void onFail(int i, String s) {
                    Log.d(getLogTag(VodActivity.this), "getFeedbackList onFail, code:   " + i + ", msg:  " + s);
                }
            });
        }
    }

    public NetworkSpeedMonitor adController2 = NetworkSpeedMonitor.getInstance();
    /**
     * Static, so the controller is shared by every instance of this page; each initPlayer replaces
     * it.
     */
    public static LivePlayController player;
    public long frozenStartTime;
    public long frozenEndTime;
    public PlaybackProgressSync operationHelper = PlaybackProgressSync.getInstance();
    public int pendingSeekProgress;
    public float touchStartX;
    public float touchStartY;
    public float touchLastX;
    public int gestureRange;
    public boolean isFullScreen = false;
    public String shareUrl = "";
    public String tTag = "";
    public boolean isLocked = false;
    public long lastActivityTime;
    public long vodId = -1;
    public int episodeIndex = 0;
    public int episodeIndex2 = 0;
    public FavoriteVideoData favoriteData;
    public int retryCount2;
    public long playStartTime;
    public long lastBufferStartTime;
    public List<FeedBackBean> feedBackList = new ArrayList<>();
    public VideoTaskItem downloadTask;
    public boolean resumingPlayback;
    public boolean playbackResumed;

    public ViewType viewType = ViewType.WRAP_CONTENT;

    /**
     * Only hides the portrait operation layer; the progress sync keeps running until
     * setControlsVisible(false).
     */
    public Runnable hideOperationRunnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils.hide(rlOperation);
        }
    };
}
