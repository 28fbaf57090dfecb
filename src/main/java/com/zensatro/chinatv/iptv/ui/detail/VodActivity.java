package com.zensatro.chinatv.iptv.ui.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.ActorData;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.FilterRelatedData;
import com.zensatro.chinatv.iptv.model.bean.RecommendData;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.adapter.FilterContentListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.VodEpisodeListAdapter;
import com.zensatro.chinatv.iptv.vip.jhm.JhmActivity;
import com.zensatro.chinatv.iptv.widget.VodVipView;
import com.misadex.SystemBarUtils;
import com.misadex.BuildChannel;
import com.misadex.ActivityLauncher;
import com.misadex.gp1;
import com.misadex.AppSettings;
import com.misadex.VipManager;
import com.misadex.AdsManager;
import com.misadex.NetworkSpeedMonitor;
import com.misadex.AdOverlayController;
import com.misadex.VipStatusListener;
import com.misadex.PlaybackProgressSync;
import com.misadex.DateUtils2;
import com.misadex.TrialManager;
import com.misadex.q10;
import com.misadex.BazyAdManager;
import com.misadex.LivePlayController;
import com.misadex.r10;
import com.misadex.t10;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;
import com.misadex.z10;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodActivity extends BaseNewActivity implements View.OnTouchListener, VipStatusListener {

    public AdOverlayController adController;
    @BindView
    public ImageView castBtn;
    public z10<t10> adObserverList;
    public r10 castContext;
    @BindView
    public FrameLayout flVideoControl;
    @BindView
    public RelativeLayout gestureProgressLayout;
    @BindView
    public TextView getureTvProgressTime;
    @BindView
    public FrameLayout llShare;
    @BindView
    public ImageView ivShareJf;
    @BindView
    public ImageView ivTopShare;
    public long lastActivityTime;
    @BindView
    public LinearLayout llContent;

    @BindView
    public MediaRouteButton mediaRouteButton;
    public long playStartTime;
    @BindView
    public RecyclerView rvEpisode;
    @BindView
    public RecyclerView rvRecommend;
    @BindView
    public SeekBar seekBar;
    @BindView
    public SeekBar seekbarFull;
    @BindView
    public TextView tvRecommend;
    @BindView
    public TextView tvTitle;
    @BindView
    public TextView tvWantAdFree;
    public TrialManager trialManager;
    @BindView
    public FrameLayout video_container;
    @BindView
    public VodVipView vipView;
    @BindView
    public View vodAdOverlay;
    public NetworkSpeedMonitor speedMonitor = NetworkSpeedMonitor.getInstance();
    public AudioManager audioManager;
    public boolean brightnessGesture;
    public boolean brightnessGesture2;
    public FavoriteVideoData favoriteData;
    public boolean controlsShown;
    public FilterContentListAdapter filterAdapter;
    public boolean adLoadingInProgress;
    public boolean inGesture;
    public boolean isAutoPlay = false;
    public boolean isErrorShown = false;
    public boolean isExplicitlyShown;
    public boolean isFullScreen;
    public boolean isPaused = false;
    /**
     * volatile so the once-only flag written in checkLaunchGate is seen across threads.
     */
    public volatile boolean isPlayingVideo = false;

    public static LivePlayController player;
    public boolean isPlayerReady;
    public VodEpisodeListAdapter episodeAdapter;
    public long enterTime;
    public long episodeStartTime;
    public PlaybackProgressSync operationHelper = PlaybackProgressSync.getInstance();
    public int retryCount2;
    public int retryCount = 0;
    public float touchLastX;
    public long frozenStartTime;
    public int pendingSeekProgress;
    public long lastBufferStartTime;
    public long frozenEndTime;
    public ObjectAnimator rotateAnimator;
    public float touchStartX;
    public float touchStartY;
    public int gestureRange;

    public boolean historyDirty;
    /**
     * -1 means no video id. shouldDeferInit checks vodId >= 0, and initViews checks vodId < 0.
     */
    public long vodId = -1L;
    public int episodeIndex2 = 0;

    public List<VideoTaskItem> downloadTaskList = new ArrayList<>();

    public ArrayList<Long> errorLineIds = new ArrayList<>();

    /**
     * Static accessors for use outside this class. Each one reads or writes the field in its own
     * body, which does not always match its name. For example, isPlaying returns isAutoPlay and
     * setGestureActive writes isPlayerReady.
     */
    public static FavoriteVideoData getFavoriteData(VodActivity activity) {
        return activity.favoriteData;
    }

    public static void forwardToUpdate(VodActivity activity) {
        activity.scheduleTrialCountdown();
    }

    public static boolean setGestureActive(VodActivity activity, boolean value) {
        activity.isPlayerReady = value;
        return value;
    }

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

    public static void refreshOnResume(VodActivity activity) {
        activity.scheduleAdRefresh();
    }

    public static boolean getWatched(VodActivity activity) {
        return activity.isErrorShown;
    }

    /**
     * Only login-required builds with a valid vodId (0 or more) take this path, and it then always
     * returns true. Otherwise it returns false.
     */
    @Override
    public boolean shouldDeferInit() {
        if (!BuildChannel.isLoginRequired()) {
            return false;
        }
        if (vodId >= 0) {
            if (AppSettings.getInstance().isLoggedIn()) {
                DataSourceRouter.getInstance().fetchUserInfo(new JsonResultCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        if (data != null) {
                            VipManager.INSTANCE.setExpireTime(data.getExpireTime());
                            VipManager.INSTANCE.setCurrentTime(data.getCurrTime());
                            // VIP only when expiry is strictly after the server's current time,
                            // both taken from the same response. Equal values mean not VIP.
                            VipManager.INSTANCE.setVip(data.getExpireTime() > data.getCurrTime());
                        }

                        // The result is not assumed to arrive on the UI thread, so view work is
                        // posted through runOnUiThread.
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
                // A user who is not logged in is sent to the email input screen, and this page
                // closes.
                ActivityLauncher.launch(this, InputEmailActivity.class, true, null);
                finish();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs the real setup at most once per instance. isPlayingVideo is set before initData and
     * initViews, so a repeated or concurrent call returns early. Non-VIP users are sent to
     * JhmActivity, and this page closes.
     */
    public final void checkLaunchGate() {
        if (this.isFinishing()) {
            return;
        }
        if (isPlayingVideo) {
            return;
        }
        if (VipManager.INSTANCE.isVip()) {
            isPlayingVideo = true;
            initData();
            initViews();
        } else {
            Intent intent = new Intent(this, JhmActivity.class);
            intent.putExtra("extra_ms11k_splash_gate", true);
            // CLEAR_TOP drops any activities above an existing JhmActivity in the task, so the
            // gate screen ends up on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod;
    }

    @Override
    public void initViews() {
        if (vodId < 0) {
            finish();
        }

        trialManager = new TrialManager(this);
        loadRecommend();
        loadActorsAndLabels();
    }

    public final void loadTaskItems() {
        gp1.OooOo().OooOo0O(list -> replaceTaskItems(list));
    }

    /**
     * 替换任务列表
     */
    private void replaceTaskItems(List items) {
        // Clear then add, so repeated loads replace the list rather than append duplicates.
        downloadTaskList.clear();
        downloadTaskList.addAll(items);
    }

    @Override
    public void initData() {
        setupCast();
        SystemBarUtils.setStatusBarColor(this, getResources().getColor(com.kwad.sdk.R.color.black));
        enterTime = System.currentTimeMillis();
        tvTitle.setVisibility(View.GONE);
        if (BuildChannel.isShareRestricted() || BuildChannel.isShareDisabled()) {
            llShare.setVisibility(View.GONE);
            ivTopShare.setVisibility(View.GONE);
        }
        // setNavigationBarColor needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }

        initPlayer();
        addTipView();
        AdsManager.getInstance().loadAds(null);

        VipManager.INSTANCE.refresh();
        if (vodAdOverlay != null) {
            adController = new AdOverlayController(this, vodAdOverlay);
            adController.setSkipListener(() -> pausePlayback());
        }

        // Recommendations are shown three per row.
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

                // position indexes the adapter's current data list.
                Card data = (Card) getFilterAdapter(VodActivity.this).OooOOoo().get(position);

                // Any shared player instance is released before opening a new detail page for the
                // recommended item.
                if (null != getSharedInstance()) {
                    getSharedInstance().release();
                }

                FavoriteVideoData favorite = new FavoriteVideoData();
                favorite.setId(data.getId());
                if (!TextUtils.isEmpty(data.getImg())) favorite.setImg(data.getImg());
                if (!TextUtils.isEmpty(data.getName())) favorite.setName(data.getName());
                favorite.setType(2);
                launch(VodActivity.this, data.getId(), favorite, "点播推荐", "");
            }
        });
        rvRecommend.setAdapter(filterAdapter);

        // Episodes are laid out in a single horizontal row.
        rvEpisode.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        episodeAdapter = new VodEpisodeListAdapter(true);
        episodeAdapter.setOnItemClickListener((adapter, view, position) -> {
            onEpisodeClicked(adapter, view, position);
        });
        rvEpisode.setAdapter(episodeAdapter);

        DataSourceRouter.getInstance().fetchWatchHistoryByCid(vodId, new JsonResultCallback<WatchHistory>() {
            @Override
            public void onSuccess(WatchHistory data) {
                setWatchHistory(VodActivity.this, data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });

        loadTaskItems();
        loadVodData();
        loadFeedbackList();
        initViewTypeList();
        initSpeedList();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user update the preview text and position, so progress set
                // from code during playback is ignored here.
                if (fromUser) {
                    refreshSubtitle(VodActivity.this);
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
                // Playback is halted while dragging, and the time overlay is shown until the
                // finger lifts.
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
                getSharedInstance().resume();
                getPlayerManager(VodActivity.this).start();
            }
        });

        // The full-screen bar repeats the inline bar's logic exactly, so a change to one listener
        // must be made to both.
        seekbarFull.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    refreshSubtitle(VodActivity.this);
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
                getSharedInstance().resume();
                getPlayerManager(VodActivity.this).start();
            }
        });

        flVideoControl.setLongClickable(true);
        flVideoControl.setOnTouchListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ViewTreeObserver viewObserver = flVideoControl.getViewTreeObserver();
        viewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so this runs once. It runs after the first layout,
                // because before that getWidth() and getHeight() return 0.
                flVideoControl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setProgressStart(VodActivity.this, flVideoControl.getWidth());
                setVolumeStart(VodActivity.this, flVideoControl.getHeight());
            }
        });

        if (!VipManager.INSTANCE.isVip()) {
            vipView.setVisibility(View.VISIBLE);
        }

        // 注册会员状态监听器
        VipManager.INSTANCE.addListener(this);

        // 开始抖动
        startShareShake();

        if (tvWantAdFree != null) {
            tvWantAdFree.setOnClickListener(this::onVipTipClicked);
        }

        updateAdFreeTip();
        showPlayerBanner();
    }

    private void onEpisodeClicked(BaseQuickAdapter adapter, View view, int position) {
        playEpisode(position);
        // The highlight comes from episodeIndex2 after playEpisode runs, not directly from the
        // clicked position.
        episodeAdapter.setSelectedPosition(episodeIndex2);
    }

    private void onVipTipClicked(View v) {
        showAdFreeDialog();
    }

    public final void startShareShake() {
        // Moves the share icon between +10 and -10 px over 6000 ms, starting and ending at 0. It
        // runs once, and the icon is hidden when it ends.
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

    public final void seekToProgress(SeekBar seekBar) {
        long totalTimeDuration = player.getDuration();//单位毫秒
        // The cast to int comes before dividing by 1000, so the millisecond product must fit in an
        // int. It is truncated toward zero: progress 500 of max 1000 on a 120000 ms video gives
        // 60000 ms, then 60 seconds.
        int seek = (int) (retryCount * 1.0f / seekBar.getMax() * totalTimeDuration) / 1000;
        saveProgressAt(seek);
    }

    public final void setupCast() {
        // Any exception during cast setup is swallowed so the page still opens. In that case the
        // buttons keep whatever visibility was last applied.
        try {
            if (AppSettings.getInstance().isSupportGoogle()) {
                mediaRouteButton.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_cast);
                mediaRouteButton.setRemoteIndicatorDrawable(drawable);
                // The Google path shows the media route button and hides castBtn, and the other
                // path does the reverse, so exactly one cast control is visible.
                castBtn.setVisibility(View.GONE);
                initCastSessionListener();
                castContext = r10.OooO0o0(this);
                q10.OooO00o(this.getApplicationContext(), mediaRouteButton);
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

    @Override
    public void onBackPressed() {
        if (adController != null && adController.isShowing()) {
            adController.hide();
            pausePlayback();
            return;
        }

        if (!isPortrait()) {
            ViewUtils.show(llContent);
            exitFullScreen(video_container);
            exitLandscape();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress and history are written only when historyDirty is set. onDestroy checks the
        // same flag.
        if (historyDirty) {
            savePlayProgress();
            saveWatchHistory();
        }
        if (null != player) {
            player.pause();
        }
        // The trial countdown is stopped only when isAutoPlay is set. isPaused records that it was
        // interrupted.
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
        cancelAdRefresh();
        // The session listener is removed only on the Google cast path, the same path where
        // setupCast sets up the cast context.
        if (AppSettings.getInstance().isSupportGoogle()) {
            if (null != castContext && null != adObserverList) {
                castContext.OooO0OO().OooO0o0(adObserverList, t10.class);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rotateAnimator != null) {
            // Listeners are removed before cancel() because cancelling still fires onAnimationEnd,
            // which would touch ivShareJf while the page is being destroyed.
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
        }

        // Error line ids are cleared when the page is destroyed.
        errorLineIds.clear();
        VipManager.INSTANCE.removeListener(this);
        if (historyDirty) {
            savePlayProgress();
            saveWatchHistory();
        }
        finishPlayReport();
        // episodeStartTime is reused here as the moment the page is left, for the page-view
        // duration.
        episodeStartTime = System.currentTimeMillis();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", "点播页面");
            // Duration rounds up to whole seconds: 1500 ms becomes 1.5 and then 2, while 0 ms
            // stays 0.
            params.put("duration", (int) Math.ceil((episodeStartTime - enterTime) / 1000.0f));
            EventTracker.trackEvent("page_view", params);
        } catch (Exception e) {

        }
        if (adController != null) {
            adController.reset();
            adController = null;
        }
        // Ad state is reset on destroy, and the overlay controller is dropped.
        adLoadingInProgress = false;
        BazyAdManager.getInstance().resetReward();
        resetPlayerBanner();
        stopAdRefresh();
        stopPlayer();
    }

    public final void loadRecommend() {
        DataSourceRouter.getInstance().fetchRecommend(vodId, new JsonResultCallback<RecommendData>() {
            @Override
            public void onSuccess(RecommendData data) {
                // The recommend section is hidden when the result is null, has no cards, or the
                // request fails.
                if (data != null && data.getCard() != null && data.getCard().size() > 0) {
                    ViewUtils.show(tvRecommend, rvRecommend);
                    getFilterAdapter(VodActivity.this).OoooOOo(data.getCard());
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

    public final void loadActorsAndLabels() {
        DataSourceRouter.getInstance().fetchActorData(vodId, new JsonResultCallback<ActorData>() {
            @Override
            public void onSuccess(ActorData data) {
                // Actors and labels are set only when the list is non-empty. An empty result or a
                // failure leaves the views as they are.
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

}
