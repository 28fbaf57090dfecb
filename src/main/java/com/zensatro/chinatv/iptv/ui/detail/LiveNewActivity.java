/*
 * Runs a live TV player screen that lists channel groups, favorites, recent and popular channels
 * and plays the chosen one. playChannel finds the card, fetches its sources and passes the first
 * URL to playStream, which blocks non-VIP users outside self-built channels, appends the login
 * token and posts a 10-second start timeout. That timeout and the player error callbacks step
 * streamIndex through later sources before showing an error view. Time-shift channels add date
 * tabs and an EPG list, fetched on a worker thread, for replaying finished programs. Listeners
 * share channelId, currentCard, the indices, isPlaying and analytics timestamps.
 */
package com.zensatro.chinatv.iptv.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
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
import com.zensatro.chinatv.iptv.model.bean.NewLiveChannelData;
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.share.ShareActivity;
import com.zensatro.chinatv.iptv.share.ShareExtKt;
import com.zensatro.chinatv.iptv.ui.activity.CollectActivity;
import com.zensatro.chinatv.iptv.ui.adapter.CategoryListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ChannelListAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.CommonChannelAdapter;
import com.zensatro.chinatv.iptv.ui.adapter.ProgramAdapter;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.telneria.playersdk.api.ViewType;
import com.misadex.ActivityNavigator;
import com.misadex.AppDataCache;
import com.misadex.AppSettings;
import com.misadex.AppUtils;
import com.misadex.DataSourceRouter;
import com.misadex.DateFormatUtils;
import com.misadex.DateInfo;
import com.misadex.DisplayUtil;
import com.misadex.EpgUtils;
import com.misadex.EventBusUtils;
import com.misadex.EventTracker;
import com.misadex.FavoriteChangedEvent;
import com.misadex.JsonResultCallback;
import com.misadex.LivePlayController;
import com.misadex.NetworkSpeedMonitor;
import com.misadex.OrientationUtils;
import com.misadex.PlaybackConfig;
import com.misadex.PlayQualityTracker;
import org.greenrobot.eventbus.Subscribe;
import com.misadex.SystemBarUtils;
import com.misadex.TimerUtils;
import com.misadex.ChannelUtils;
import com.misadex.ViewUtils;
import com.misadex.VipManager;
import com.misadex.VipStrategyCenter;
import com.misadex.HistoryRefreshEvent;
import com.misadex.LoginNavigator;

import java.lang.reflect.Type;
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

/**
 * Nearly every field is public and mutable and is shared by the anonymous listeners below, so the
 * order in which callbacks update channelId, currentCard and the index fields matters more than
 * any single method. epgFetchTask is the one piece started on its own thread; it reads channelId
 * and programDate there and returns its result through epgHandler.
 */
public class LiveNewActivity extends BaseNewActivity {

    /**
     * Programs of the selected date whose start time has passed, rebuilt by epgHandler on every
     * EPG reply. The same list object is handed to programAdapter, so a click position indexes
     * straight into it.
     */
    public List<Program> programList = new ArrayList<>();
    /**
     * Five DateInfo entries built once by initDateTabs, oldest first; entry i belongs to tab i of
     * tbLayout, which is how a tab position is mapped back to its date.
     */
    public List<DateInfo> dateTabs = new ArrayList<>();

    @BindView(R.id.tb_layout)
    public TabLayout tbLayout;
    @BindView(R.id.rv_program)
    public RecyclerView rvProgram;

    @BindView(R.id.ll_top_left)
    public LinearLayout llTopLeft;
    /**
     * Landscape review panel with the date tabs and program strip; it takes the place of llLive
     * and, while visible, counts as shown controls in toggleControls and resetHideTimer.
     */
    @BindView(R.id.ll_review_view)
    public RelativeLayout llReviewView;
    @BindView(R.id.ll_review)
    public LinearLayout llReview;

    /**
     * Top bar shown together with either control set and hidden again by both hide tasks.
     */
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.iv_play_or_pause_full)
    public ImageView ivPlayOrPauseFull;
    @BindView(R.id.seekbar_full)
    public SeekBar seekbarFull;
    @BindView(R.id.end_text_full)
    public TextView endTextFull;
    @BindView(R.id.rl_full_operation)
    public RelativeLayout rlFullOperation;
    @BindView(R.id.ll_bottom_full)
    public LinearLayout llBottomFull;
    @BindView(R.id.current_text_full)
    public TextView currentTextFull;

    /**
     * The player attaches its surface here in initPlayer; a tap toggles the controls, and
     * enterFullscreen and exitFullscreen resize it between full screen and a 211 dp strip.
     */
    @BindView(R.id.fl_video_container)
    public FrameLayout flVideoContainer;

    /**
     * Loading overlay shown while a source is starting or stalled, and hidden on first frame, on
     * resume after a stall, or when an error view replaces it.
     */
    @BindView(R.id.rl_loading)
    public RelativeLayout rlLoading;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;


    @BindView(R.id.tv_play_error)
    public TextView tvPlayError;
    @BindView(R.id.iv_play_error)
    public ImageView ivPlayError;
    /**
     * Shown when the stream list request fails or cannot be read, on player code -20000 with no
     * source left, and on player errors when there is no source list.
     */
    @BindView(R.id.rl_network_error)
    public RelativeLayout rlNetworkError;
    @BindView(R.id.tv_network_error)
    public TextView tvNetworkError;

    /**
     * Shown once every source of a channel has failed; its text and the join-group button depend
     * on whether the channel is self-built.
     */
    @BindView(R.id.rl_play_error)
    public RelativeLayout rlPlayError;

    @BindView(R.id.iv_play_or_pause)
    public ImageView ivPlayOrPause;

    @BindView(R.id.iv_program)
    public ImageView ivProgram;

    @BindView(R.id.iv_switch_screen)
    public ImageView ivSwitchScreen;

    @BindView(R.id.back)
    public ImageView back;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_program_name)
    public TextView tvProgramName;

    @BindView(R.id.tv_review_tag)
    public TextView tvReviewTag;

    @BindView(R.id.iv_more)
    public ImageView ivMore;

    @BindView(R.id.ll_back_live)
    public LinearLayout llBackLive;


    @BindView(R.id.rv_category)
    public RecyclerView rvCategory;
    @BindView(R.id.rv_channel)
    public RecyclerView rvChannel;
    @BindView(R.id.rl_collect)
    public RelativeLayout rlCollect;
    @BindView(R.id.tv_collect_title)
    public TextView tvCollectTitle;
    @BindView(R.id.rv_collect)
    public RecyclerView rvCollect;
    @BindView(R.id.ll_recent)
    public LinearLayout llRecent;
    @BindView(R.id.tv_recent_title)
    public TextView tvRecentTitle;
    @BindView(R.id.rv_recent)
    public RecyclerView rvRecent;
    @BindView(R.id.ll_hot)
    public LinearLayout llHot;
    @BindView(R.id.rv_hot)
    public RecyclerView rvHot;
    @BindView(R.id.back_view)
    public RelativeLayout backView;
    @BindView(R.id.rl_operation)
    public RelativeLayout rlOperation;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.iv_live_collect)
    public ImageView ivLiveCollect;

    /**
     * -1 until handlePageParams reads it from the launch bundle; loadChannelGroups uses it to pick
     * the starting group and channel.
     */
    public long videoId = -1L;

    @BindView(R.id.tv_collect)
    public TextView tvCollect;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.tv_refresh)
    public TextView tvRefresh;

    @BindView(R.id.iv_share)
    public ImageView ivShare;


    @BindView(R.id.ll_live)
    public LinearLayout llLive;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @BindView(R.id.ll_bottom_content)
    public LinearLayout llBottomContent;

    @BindView(R.id.ll_subtitles)
    public LinearLayout llSubtitles;


    @BindView(R.id.tv_change_channel)
    public TextView tvChangeChannel;

    @BindView(R.id.tv_join_group)
    public TextView tvJoinGroup;

    @BindView(R.id.ll_change_channel)
    public LinearLayout llChangeChannel;

    @BindView(R.id.ll_top_right)
    public LinearLayout llTopRight;

    @BindView(R.id.ll_definition)
    public LinearLayout llDefinition;
    @BindView(R.id.tv_definition)
    public TextView tvDefinition;
    @BindView(R.id.ll_view_type)
    public LinearLayout llViewType;
    @BindView(R.id.tv_view_type)
    public TextView tvViewType;
    @BindView(R.id.tv_back_live)
    public TextView tvBackLive;

    /**
     * Replaces playback for users without VIP on channels that are not self-built; playStream and
     * checkVipAccess fill its texts, and a tap on it toggles the controls.
     */
    @BindView(R.id.not_vip_layout)
    public LinearLayout notVipLayout;

    /**
     * Day stamp in yyyyMMdd form, as built in initDateTabs, that epgFetchTask requests; an empty
     * value makes the fetch return without sending a reply.
     */
    public String programDate;

    @BindView(R.id.tv_net_speed)
    public TextView tvNetSpeed;


    /**
     * Groups as returned by the server; groupIndex and channelIndex index into this list and its
     * channel lists.
     */
    public List<ChannelGroups> categoryGroups = new ArrayList<>();
    /**
     * Separate copy of the groups for the channel dialog, so that prepending a favorites group
     * there leaves categoryGroups and its indices untouched.
     */
    public List<ChannelGroups> groupList = new ArrayList<>();

    public CategoryListAdapter categoryAdapter;
    public ChannelListAdapter channelAdapter;
    public CommonChannelAdapter collectAdapter;

    /**
     * Channels of the group being played or browsed; channelAdapter shows this list.
     */
    public List<Card> channelCards = new ArrayList<>();
    public int groupIndex = 0;
    /**
     * Position of the playing channel inside its own group's channel list.
     */
    public int channelIndex = 0;
    /**
     * Id of the playing channel; 0 means none yet, and values of 0 or below are ignored by
     * playChannel, refreshCurrentChannel and epgFetchTask.
     */
    public long channelId = 0L;
    /**
     * Shared speed monitor: started while a source loads or stalls, stopped once the player is
     * prepared, when all sources fail, and in onPause.
     */
    public NetworkSpeedMonitor netSpeedMonitor = NetworkSpeedMonitor.getInstance();
    /**
     * Sources returned for the current channel; streamIndex names the one being tried. Failures
     * advance the index until the last source, then the error view shows. With three sources, a
     * failure at 0 moves to 1, a failure at 1 moves to 2, and a failure at 2 ends the chain with
     * the error view.
     */
    public List<LiveStreamData.LiveStream> streamList = new ArrayList<>();
    public int streamIndex = 0;

    /**
     * Main-thread handler that carries only timeoutTask, so removeCallbacks on it clears the
     * pending start timeout without touching other queued work.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Fires when playback has not started in time: tries the next source or shows the error view.
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Drops any duplicate post of this task; a new one is posted only when playStream
            // starts the next source.
            mainHandler.removeCallbacks(this);

            // isPlaying is set by onPrepared or onFirstFrame, so a source that started in time is
            // left alone, and a closing activity gets no view updates.
            if (isPlaying || isFinishing() || isDestroyed()) return;

            if (streamList != null && streamList.size() > 0) {
                if (streamIndex < streamList.size() - 1) {
                    streamIndex++;
                    Log.d("LiveNewActivity", "起播超时，自动切第" + (streamIndex + 1) + "个源");
                    // The slow source is stopped before the next URL goes to playStream, which
                    // posts a fresh 10-second timeout for it.
                    stopPlayback();
                    playStream(streamList.get(streamIndex).getUrl(), 0L);
                } else {
                    if (netSpeedMonitor != null) netSpeedMonitor.stop();
                    ViewUtils.hide(rlLoading);
                    ViewUtils.show(rlPlayError);

                    // Self-built channels get their own message and no join-group button; for
                    // other channels the button appears only outside exchange mode.
                    if (AppUtils.isSelfBuildChannel(channelId)) {
                        tvPlayError.setText(getString(R.string.self_build_source_failed));
                        ViewUtils.hide(tvJoinGroup);
                    } else {
                        tvPlayError.setText(getString(R.string.channel_source_failed));
                        if (!ChannelUtils.isExchangeMode()) {
                            ViewUtils.show(tvJoinGroup);
                        }
                    }
                }
            } else {
                // Without any source list the same error view is shown, with literal texts in
                // place of the string resources.
                if (netSpeedMonitor != null) netSpeedMonitor.stop();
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
    };



    public boolean hasUrl = true;
    /**
     * Replay URL from the first time-shift entry of the last stream reply; playChannel clears it
     * before each reply is read, and playReview does nothing while it is empty.
     */
    public String timeShiftUrl = "";
    /**
     * Time-shift URL of the review in progress, kept without a token so retryWithToken can add the
     * current token on each retry.
     */
    public String retryUrl = "";
    public boolean isReviewPlaying = false;
    /**
     * Retries made for the current review; playReview resets it to 0 and onPlayerInfo allows three
     * before falling back to live.
     */
    public int retryCount = 0;
    /**
     * Start of the review in seconds, matching the program start times that are compared with
     * System.currentTimeMillis() / 1000 elsewhere.
     */
    public long reviewStartTime = 0;
    public List<Card> recentCards = new ArrayList<>();
    public List<Card> collectCards = new ArrayList<>();
    public CommonChannelAdapter recentAdapter;
    public CommonChannelAdapter hotAdapter;
    public List<Card> hotCards = new ArrayList<>();

    /**
     * True from onPrepared or onFirstFrame until a channel switch, failure or stall;
     * reportChannelPlay and reportWatchHistory send nothing while it is false.
     */
    public boolean isPlaying = false;
    /**
     * Millisecond stamps for analytics: load_time is bufferStartTime minus loadStartTime and
     * play_time is playEndTime minus playStartTime, both rounded up to whole seconds in
     * reportChannelPlay.
     */
    public long loadStartTime;
    public long playEndTime;
    public long playStartTime;
    public long bufferStartTime;
    /**
     * Set once in initData; onPause reports page time measured from this stamp.
     */
    public long activityStartTime;
    /**
     * Stalls counted by onStall since the last channel_play report; a channel click, playChannel
     * and onPause reset it after reporting.
     */
    public int frozenCount = 0;
    /**
     * Start and end of the latest stall in milliseconds; reportFrozenChannel sends their
     * difference.
     */
    public long stallStartTime;
    public long stallEndTime;
    public long activityPauseTime;
    /**
     * Becomes true once groupList contains a group named like the favorites string; nothing sets
     * it back, so toggleChannelDialog prepends the favorites group at most once.
     */
    public boolean hasMyCollectionGroup = false;

    public List<ViewTypeData> viewTypeList = new ArrayList<>();
    /**
     * Display mode the user chose; enterFullscreen may override it for very large screens without
     * changing this field.
     */
    public ViewType viewType = ViewType.INTELLIGENT_MATCH_PARENT;

    /**
     * Dialogs are created on first use and reused; each toggle method dismisses its dialog when it
     * is already added.
     */
    public ChannelListDialog channelListDialog;
    public SourceListDialog sourceListDialog;
    public ViewTypeDialog viewTypeDialog;
    public FeedBackDialog feedBackDialog;

    /**
     * Card of the playing channel; set by a channel click, loadChannelGroups or playChannel, and
     * read by most reports and click handlers.
     */
    public Card currentCard;

    /**
     * Favorite payload for the current channel; the launch bundle may set it first, and
     * buildFavoriteVideo replaces it whenever a channel is selected. Its id drives the favorite
     * status and add or remove calls.
     */
    public FavoriteVideoData favoriteVideo;

    public LivePlayController player;

    public ProgramAdapter programAdapter;

    /**
     * Last URL given to playStream, before the token is appended; reported with source failures
     * and stalls.
     */
    public String currentPlayUrl;

    /**
     * Relative label of the date tab last selected; copied into currentPlayDate when a program
     * from that tab is played.
     */
    public String selectedTabDate = "";

    /**
     * Label of the date whose program is playing, compared with the today string and with the tab
     * labels. Being static, it is shared by every instance and survives into a newly launched
     * screen.
     */
    public static String currentPlayDate;

    /**
     * Index of the playing program in its date's list; -1 while live. Static like currentPlayDate.
     */
    public static int currentProgramIndex = -1;

    @BindView(R.id.nsv_content)
    public NestedScrollView nsvContent;

    /**
     * Static list of feedback reasons, filled from the app cache or the server and read when the
     * feedback dialog opens.
     */
    public static List<FeedBackBean> feedbackList = new ArrayList<>();

    /**
     * Play-quality tracker assigned at the end of initViews; each use checks it for null first.
     */
    public PlayQualityTracker playStats;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_new;
    }

    /**
     * The adapters from initCategoryAndChannelViews must exist before the load calls, whose
     * callbacks write into them. Data from loadChannelGroups ends in playChannel, which needs the
     * player created by initPlayer in this same method.
     */
    @Override
    public void initViews() {
        initCategoryAndChannelViews();
        loadChannelGroups();
        loadCollectList();
        loadRecentList();
        loadHotList();
        loadFeedbackList();
        initViewTypes();
        initPlayer();

        playStats = PlayQualityTracker.getInstance(this);
    }

    /**
     * Starts the page-time clock, makes the status bar translucent without light content, and
     * wires the tap targets on the video area and its overlays.
     */
    @Override
    public void initData() {
        activityStartTime = System.currentTimeMillis();
        SystemBarUtils.makeStatusBarTranslucent(this);
        SystemBarUtils.setLightStatusBar(this, false);
        
        // setNavigationBarColor exists from API 21 onward.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(android.graphics.Color.parseColor("#07111E"));
        }
        
        ViewUtils.hide(llSubtitles);
        ViewUtils.hide(llBottomFull);
        ViewUtils.show(rlOperation);
        // Pushes the back bar down by the status bar height so it sits below the translucent
        // status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) backView.getLayoutParams();
        layoutParams.topMargin = SystemBarUtils.getStatusBarHeight(this);
        backView.setLayoutParams(layoutParams);
        // All controls start hidden; the first tap on the video or the player's onPrepared shows
        // them.
        ViewUtils.hide(rlOperation, llBottomFull, topView);

        // Share is hidden in exchange mode and on the alternate brand; the join-group button only
        // in exchange mode.
        if (ChannelUtils.isExchangeMode() || ChannelUtils.isAltBrandChannel()) {
            ivShare.setVisibility(View.GONE);
        }
        if (ChannelUtils.isExchangeMode()) {
            tvJoinGroup.setVisibility(View.GONE);
        }

        notVipLayout.setOnClickListener(this::onNotVipClick);

        flVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls();
            }
        });

        // The error overlays sit over the video and take its taps; in landscape they toggle the
        // full controls, and in portrait a tap does nothing.
        rlNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        setFullControlsVisible(false);
                    } else {
                        setFullControlsVisible(true);
                    }
                }
            }
        });

        rlPlayError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (llBottomFull.getVisibility() == View.VISIBLE) {
                        setFullControlsVisible(false);
                    } else {
                        setFullControlsVisible(true);
                    }
                }
            }
        });
    }

    private void onNotVipClick(View v) {
        toggleControls();
    }

    /**
     * Picks the control set by the requested orientation; in landscape an open review panel counts
     * as shown, so a tap while it is open hides everything.
     */
    public final void toggleControls() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (llBottomFull.getVisibility() == View.VISIBLE || llReviewView.getVisibility() == View.VISIBLE) {
                setFullControlsVisible(false);
            } else {
                setFullControlsVisible(true);
            }
        } else {
            if (rlOperation.getVisibility() == View.VISIBLE) {
                setFloatingControlsVisible(false);
            } else {
                setFloatingControlsVisible(true);
            }
        }
    }

    /**
     * When shown, the portrait controls hide again after 5000 ms. Hiding cancels only the pending
     * hide tasks.
     */
    public final void setFloatingControlsVisible(boolean show) {
        if (hideFloatingTask == null) return;

        if (show) {
            ViewUtils.show(rlOperation, topView);
            TimerUtils.postDelayed(hideFloatingTask, 5000);
        } else {
            TimerUtils.cancel(hideFullTask);
            TimerUtils.cancel(hideFloatingTask);
            ViewUtils.hide(rlOperation, topView);
        }
    }

    /**
     * Showing lays out the landscape bars, starts a 5000 ms hide and swaps the review panel for
     * the live row. Hiding removes the bars; for a time-shift card the review panel then shows and
     * hideFullTask removes it 5000 ms later.
     */
    public final void setFullControlsVisible(boolean show) {
        if (hideFullTask == null) return;

        if (show) {
            ViewUtils.show(llBottomFull, topView, rlFullOperation);
            TimerUtils.postDelayed(hideFullTask, 5000);
            ViewUtils.hide(llReviewView);
            ViewUtils.show(llLive);
        } else {
            // Only the hide tasks are cancelled, so other pending TimerUtils tasks such as delayed
            // dialog data, the delayed recent-list reload and replay retries still run.
            TimerUtils.cancel(hideFloatingTask);
            TimerUtils.cancel(hideFullTask);
            ViewUtils.hide(llBottomFull, topView, rlFullOperation);
            if (currentCard != null && currentCard.isTimeShift()) {
                ViewUtils.show(llReviewView);
                TimerUtils.postDelayed(hideFullTask, 5000);
            } else {
                ViewUtils.hide(llReviewView);
            }
            ViewUtils.hide(llLive);
        }
    }

    /**
     * Restarts the 5000 ms countdown for whichever control set is visible after the user touches a
     * control. A tap 3 s into a countdown gives a fresh 5 s; with nothing visible both tasks are
     * just cancelled.
     */
    public void resetHideTimer() {
        TimerUtils.cancel(hideFloatingTask);
        TimerUtils.cancel(hideFullTask);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (llBottomFull.getVisibility() == View.VISIBLE || llReviewView.getVisibility() == View.VISIBLE) {
                TimerUtils.cancel(hideFullTask);
                TimerUtils.postDelayed(hideFullTask, 5000);
            }
        } else {
            if (rlOperation.getVisibility() == View.VISIBLE) {
                TimerUtils.cancel(hideFloatingTask);
                TimerUtils.postDelayed(hideFloatingTask, 5000);
            }
        }
    }

    /**
     * Sets up the horizontal category and channel strips and the three vertical lists. Every
     * channel list click goes through checkVipAccess before playChannel.
     */
    public final void initCategoryAndChannelViews() {
        rvCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        categoryAdapter = new CategoryListAdapter();
        rvCategory.setAdapter(categoryAdapter);
        rvChannel.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        channelAdapter = new ChannelListAdapter();
        rvChannel.setAdapter(channelAdapter);



        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A category click only changes the shown channel list; playback goes on, and
                // setCurrentPlayId marks the playing channel by id if it is in this group.
                groupIndex = position;
                categoryAdapter.setSelectedPosition(position);
                channelCards = categoryGroups.get(position).getChannels();
                channelAdapter.setNewData(channelCards);
                // Posted so the scroll runs after the new data has been laid out.
                rvChannel.post(() -> scrollChannelToTop());

                channelAdapter.setSelectPosition(channelIndex);
                channelAdapter.setCurrentPlayId(channelId);
            }

            private void scrollChannelToTop() {
                rvChannel.scrollToPosition(0);
            }

        });

        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes the analytics for the channel being left before currentCard changes
                // below: reportChannelPlay reads the old card and timestamps, then the counters
                // restart for the new channel.
                playEndTime = System.currentTimeMillis();
                reportChannelPlay(isPlaying);
                isPlaying = false;
                loadStartTime = System.currentTimeMillis();
                frozenCount = 0;

                channelIndex = position;
                channelAdapter.setSelectPosition(position);
                // channelId is set before checkVipAccess because the self-built test inside it
                // reads this field.
                channelId = channelCards.get(position).getId();
                channelAdapter.setCurrentPlayId(channelId);
                currentCard = channelCards.get(position);

                // Without VIP access playback has been stopped and the pay flow opened, so the
                // click ends here.
                if (!checkVipAccess()) return;

                buildFavoriteVideo(currentCard);
                refreshCollectStatus();
                // A channel switch resets the program selection to today's live position.
                setCurrentPlayDate(getString(R.string.today));
                setCurrentProgramIndex(-1);
                playChannel(channelId);

                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("group_name", categoryGroups.get(groupIndex).getName());
                extraInfo.put("channel_name", currentCard.getName());
                extraInfo.put("channelclick_source", getString(R.string.live_home));
                EventTracker.trackEvent("channel_click", extraInfo);
            }
        });

        ViewUtils.hide(ivBack, tvName, tvReviewTag, ivMore, llBackLive);
        rvCollect.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCollect.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(8f)));
        rvCollect.setHasFixedSize(false);
        collectAdapter = new CommonChannelAdapter();
        rvCollect.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // playChannel looks this id up in categoryGroups; if no group contains it, the
                // stream is still fetched but currentCard and the indices keep their previous
                // values.
                channelId = collectCards.get(position).getId();
                if (!checkVipAccess()) return;

                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("channel_name", collectCards.get(position).getName());
                extraInfo.put(" collect_source", "");
                EventTracker.trackEvent("homepage_click", extraInfo);

                playChannel(channelId);
                // Scrolls back to the top so the player is in view after picking from a list lower
                // down.
                if (nsvContent != null) {
                    nsvContent.scrollTo(0, 0);
                }
            }
        });

        rvRecent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvRecent.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(8f)));
        rvRecent.setHasFixedSize(false);
        recentAdapter = new CommonChannelAdapter();
        rvRecent.setAdapter(recentAdapter);
        recentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                channelId = recentCards.get(position).getId();
                if (!checkVipAccess()) return;

                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("channel_name", recentCards.get(position).getName());
                EventTracker.trackEvent("homepage_click", extraInfo);

                playChannel(channelId);
                if (nsvContent != null) {
                    nsvContent.scrollTo(0, 0);
                }

            }
        });

        rvHot.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvHot.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(8f)));
        rvHot.setHasFixedSize(false);
        hotAdapter = new CommonChannelAdapter();
        rvHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                channelId = hotCards.get(position).getId();
                if (!checkVipAccess()) return;

                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("channel_name", hotCards.get(position).getName());
                EventTracker.trackEvent("homepage_click", extraInfo);

                playChannel(channelId);
                if (nsvContent != null) {
                    nsvContent.scrollTo(0, 0);
                }

            }
        });
    }

    /**
     * Sticky subscription: a change posted while unregistered is delivered at the next onStart.
     * Removing the sticky event makes it count once, and the favorites list is then reloaded.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(FavoriteChangedEvent event) {
        Log.d("LiveNewActivity", "onMessageEvent--vod");
        EventBusUtils.removeStickyEvent(FavoriteChangedEvent.class);

        loadCollectList();
    }

    /**
     * Uses the app-wide cache when it has entries; otherwise fetches once and stores the result
     * there. A failure only logs, leaving the previous list in place.
     */
    public final void loadFeedbackList() {
        if (AppDataCache.getFeedBackList() != null && AppDataCache.getFeedBackList().size() > 0) {
            feedbackList = AppDataCache.getFeedBackList();
        } else {
            DataSourceRouter.getInstance().fetchFeedbackListAlt(new JsonResultCallback<List<FeedBackBean>>() {
                @Override
                public void onSuccess(List<FeedBackBean> data) {
                    AppDataCache.setFeedBackList(data);
                    feedbackList = data;
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.d("LiveNewActivity", "getFeedbackList onFail, code:   " + errCode + ", msg:  " + errMsg);
                }
            });
        }
    }

    /**
     * Fills the three display modes once; later calls return at once. The first entry matches the
     * default viewType.
     */
    public final void initViewTypes() {
        if (viewTypeList.size() > 0) {
            return;
        }
        viewTypeList.add(new ViewTypeData(ViewType.INTELLIGENT_MATCH_PARENT, getString(R.string.intelligent_fullscreen)));
        viewTypeList.add(new ViewTypeData(ViewType.MATCH_PARENT, getString(R.string.fullscreen_stretch)));
        viewTypeList.add(new ViewTypeData(ViewType.WRAP_CONTENT, getString(R.string.original_ratio)));
    }

    /**
     * Caches the reply before checking it, so an empty result is cached too. With groups present
     * it selects the launch channel, binds both strips, prepares the time-shift widgets and starts
     * playback through refreshCurrentChannel. A failure leaves the strips empty.
     */
    public final void loadChannelGroups() {
        DataSourceRouter.getInstance().fetchNewLiveChannels(new JsonResultCallback<NewLiveChannelData>() {
            @Override
            public void onSuccess(NewLiveChannelData data) {
                AppDataCache.setChannelsData(data);
                if (data == null || data.getChannelGroups() == null || data.getChannelGroups().isEmpty()) {
                    return;
                }

                categoryGroups = data.getChannelGroups();
                groupList.clear();
                groupList.addAll(categoryGroups);
                if (categoryGroups == null || categoryGroups.size() == 0) {
                    return;
                }
                categoryAdapter.setNewData(categoryGroups);

                // Searches every group for videoId; with no match groupIndex and channelIndex keep
                // their earlier values, 0 on first load, so the first channel of the first group
                // is chosen.
                for (int i = 0; i < categoryGroups.size(); i++) {
                    List<Card> channels = categoryGroups.get(i).getChannels();
                    for (int j = 0; j < channels.size(); j++) {
                        if (channels.get(j).getId() == videoId) {
                            groupIndex = i;
                            channelIndex = j;
                            break;
                        }
                    }
                }

                categoryAdapter.setSelectedPosition(groupIndex);

                // A group without channels stops here, before anything is played.
                channelCards = categoryGroups.get(groupIndex).getChannels();
                if (channelCards == null || channelCards.size() == 0) {
                    return;
                }

                channelAdapter.setNewData(channelCards);
                channelAdapter.setSelectPosition(channelIndex);
                channelId = channelCards.get(channelIndex).getId();
                currentCard = channelCards.get(channelIndex);

                // Time-shift channels get the program button and a seek range for the program
                // airing now, when the EPG has one.
                if (currentCard != null && currentCard.isTimeShift()) {
                    ViewUtils.show(ivProgram);

                    Program bean = EpgUtils.getInstance().getCurrentProgram(LiveNewActivity.this, String.valueOf(currentCard.getId()));
                    if (bean != null) {
                        updateProgressBar(bean.startTime, bean.endTime, System.currentTimeMillis());
                    }
                } else {
                    ViewUtils.hide(ivProgram);
                }
                channelAdapter.setCurrentPlayId(channelId);
                buildFavoriteVideo(currentCard);
                refreshCollectStatus();
                // Starts playback; playChannel repeats the group search for channelId and fills
                // the title and stream.
                refreshCurrentChannel();
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Logged-in users get favorites from fetchFavoritesPage, called with 1 and 10; guests from
     * fetchFavoriteVideos. Each entry becomes a Card with only id, image and name, and the section
     * is hidden when there is nothing to show or the request fails.
     */
    public final void loadCollectList() {
        if (AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().fetchFavoritesPage(1, 10, new JsonResultCallback<FavoriteData>() {
                @Override
                public void onSuccess(FavoriteData data) {
                    // Cleared first because this runs again on every FavoriteChangedEvent; without
                    // it cards would pile up.
                    if (collectCards.size() > 0) {
                        collectCards.clear();
                    }

                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        Log.d("LiveFragment", "data length:" + data.getList().size());
                        for (FavoriteVideoData favoriteVideoData : data.getList()) {
                            Card datasDTO = new Card();
                            datasDTO.setId(favoriteVideoData.getId());
                            datasDTO.setImg(favoriteVideoData.getImg());
                            datasDTO.setName(favoriteVideoData.getName());
                            collectCards.add(datasDTO);
                        }

                        if (collectCards.size() > 0) {
                            ViewUtils.show(rlCollect, rvCollect);
                            collectAdapter.setNewData(collectCards);
                        } else {
                            ViewUtils.hide(rlCollect, rvCollect);
                        }
                    } else {
                        ViewUtils.hide(rlCollect, rvCollect);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ViewUtils.hide(rlCollect, rvCollect);
                }
            });
        } else {
            DataSourceRouter.getInstance().fetchFavoriteVideos(1, true, new JsonResultCallback<List<FavoriteVideoData>>() {
                @Override
                public void onSuccess(List<FavoriteVideoData> data) {
                    if (collectCards.size() > 0) {
                        collectCards.clear();
                    }
                    Log.d("LiveFragment", "data length:" + data.size());
                    if (data.size() >= 0) {
                        for (FavoriteVideoData favoriteVideoData : data) {
                            Card datasDTO = new Card();
                            datasDTO.setId(favoriteVideoData.getId());
                            datasDTO.setImg(favoriteVideoData.getImg());
                            datasDTO.setName(favoriteVideoData.getName());
                            collectCards.add(datasDTO);
                        }

                        if (collectCards.size() > 0) {
                            ViewUtils.show(rlCollect, rvCollect);
                            collectAdapter.setNewData(collectCards);
                        } else {
                            ViewUtils.hide(rlCollect, rvCollect);
                        }
                    } else {
                        ViewUtils.hide(rlCollect, rvCollect);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ViewUtils.hide(rlCollect, rvCollect);
                }
            });
        }
    }

    /**
     * Replaces the recent list on success and hides the section when it is empty or the call
     * fails. playChannel calls it again 1000 ms after each channel start.
     */
    public final void loadRecentList() {
        DataSourceRouter.getInstance().fetchCardList(new JsonResultCallback<List<Card>>() {
            @Override
            public void onSuccess(List<Card> data) {
                if (data.size() > 0) {
                    ViewUtils.show(llRecent, rvRecent);
                    recentCards = data;
                    recentAdapter.setNewData(recentCards);
                } else {
                    ViewUtils.hide(llRecent, rvRecent);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ViewUtils.hide(llRecent, rvRecent);
            }
        });
    }

    /**
     * isHide selects the cache API variant of the same request; both branches handle the reply the
     * same way.
     */
    public final void loadHotList() {
        if (AppSettings.getInstance().isHide()) {
            DataSourceRouter.getInstance().getCacheApi().fetchCardListAlt(new JsonResultCallback<List<Card>>() {
                @Override
                public void onSuccess(List<Card> data) {
                    if (data.size() > 0) {
                        ViewUtils.show(llHot, rvHot);
                        hotCards = data;
                        hotAdapter.setNewData(hotCards);
                    } else {
                        ViewUtils.hide(llHot, rvHot);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ViewUtils.hide(llHot, rvHot);
                }
            });
        } else {
            DataSourceRouter.getInstance().fetchCardListAlt(new JsonResultCallback<List<Card>>() {
                @Override
                public void onSuccess(List<Card> data) {
                    if (data.size() > 0) {
                        ViewUtils.show(llHot, rvHot);
                        hotCards = data;
                        hotAdapter.setNewData(hotCards);
                    } else {
                        ViewUtils.hide(llHot, rvHot);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ViewUtils.hide(llHot, rvHot);
                }
            });
        }
    }

    /**
     * Attaches the player to the video container and routes its events: prepare and first frame
     * mark playback, stalls and resumes feed the freeze reports, and failures walk the source list
     * or the review retries.
     */
    public final void initPlayer() {
        player = new LivePlayController(this);
        player.attachToView(flVideoContainer);
        player.setViewType(viewType);
        player.setListener(new LivePlayController.PlayerEventListener() {

            @Override
            public void onSourceReady(PlaybackConfig source) {

            }

            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPlayFailed(int what) {
                // Cancels the start timeout so it cannot advance the source a second time for the
                // same failure.
                mainHandler.removeCallbacks(timeoutTask);

                // reportChannelPlay still sees isPlaying as it was, so only a channel that had
                // been playing is reported; the flag is cleared afterwards.
                loadStartTime = System.currentTimeMillis();
                bufferStartTime = System.currentTimeMillis();
                reportChannelPlay(false);
                isPlaying = false;

                try {
                    if (playStats != null) {
                        playStats.reportPlayError();
                    }
                } catch (Exception e) {
                    Log.e("LiveNewActivity", "播放失败上报异常: " + e.getMessage());
                    e.printStackTrace();
                }

                // Tries the next source when one is left; after the last one the play error view
                // is shown.
                if (streamList != null && streamList.size() > 0) {
                    if (streamIndex < streamList.size() - 1) {
                        streamIndex++;
                        playStream(streamList.get(streamIndex).getUrl(), 0L);
                    } else {
                        if (netSpeedMonitor != null) {
                            netSpeedMonitor.stop();
                        }

                        ViewUtils.hide(rlLoading);
                        ViewUtils.show(rlPlayError);

                        if (AppUtils.isSelfBuildChannel(channelId)) {
                            tvPlayError.setText(getString(R.string.self_build_source_failed));
                            ViewUtils.hide(tvJoinGroup);
                        } else {
                            tvPlayError.setText(getString(R.string.channel_source_failed));
                            if (!ChannelUtils.isExchangeMode()) {
                                ViewUtils.show(tvJoinGroup);
                            }
                        }
                    }
                } else {
                    if (netSpeedMonitor != null) {
                        netSpeedMonitor.stop();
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

            @Override
            public void onPrepared(String tag) {
                // A prepared source ends the start timeout and stops the speed monitor.
                mainHandler.removeCallbacks(timeoutTask);
                netSpeedMonitor.stop();
                isPlaying = true;
                if (ivPlayOrPause != null) {
                    ivPlayOrPause.setImageResource(R.drawable.ic_pause);
                }
                ViewUtils.hide(rlPlayError);
                bufferStartTime = System.currentTimeMillis();
                playStartTime = System.currentTimeMillis();

                try {
                    if (playStats != null && currentCard != null) {
                        String channelName = currentCard.getName();
                        if (TextUtils.isEmpty(channelName) && tvProgramName != null) {
                            channelName = tvProgramName.getText().toString();
                        }
                        // Play type 2 marks a review and 1 live; the name falls back to the
                        // program label when the card has none.
                        int playType = isReviewPlaying ? 2 : 1;
                        playStats.startPlay(channelName, playType);
                    }
                } catch (Exception e) {
                    Log.e("LiveNewActivity", "播放质量打点异常: " + e.getMessage());
                    e.printStackTrace();
                }

                // Shows the control set for the current orientation, which then hides itself after
                // 5000 ms.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setFullControlsVisible(true);
                } else {
                    setFloatingControlsVisible(true);
                }
            }

            @Override
            public void onFirstFrame() {
                // Clears the timeout and overlays again, independent of onPrepared.
                mainHandler.removeCallbacks(timeoutTask);
                isPlaying = true;
                ViewUtils.hide(rlLoading);
                ViewUtils.hide(rlNetworkError);
                hasUrl = false;
            }

            @Override
            public void onPlayerInfo(int what, int extra, String orgin) {
                // Each player info callback is handled as a failure here: the timeout is
                // cancelled, the play is closed out and an error is reported.
                mainHandler.removeCallbacks(timeoutTask);

                Log.d("LiveNewActivity", "onError what = " + what + " extra = " + extra + " orgin = " + orgin);
                loadStartTime = System.currentTimeMillis();
                bufferStartTime = System.currentTimeMillis();
                reportChannelPlay(false);
                isPlaying = false;

                if (playStats != null) {
                    playStats.reportPlayError();
                }

                // Code -20000 moves to the next source while one is left and otherwise shows the
                // network error, not the play error.
                if (what == -20000) {
                    ViewUtils.hide(rlLoading);

                    if (streamList != null && streamList.size() > 0) {
                        if (streamIndex < streamList.size() - 1) {
                            streamIndex++;
                            Log.d("LiveNewActivity", "加载超时(-20000)，自动切第" + (streamIndex + 1) + "个源");
                            stopPlayback();
                            playStream(streamList.get(streamIndex).getUrl(), 0L);
                            return;
                        }
                    }

                    ViewUtils.show(rlNetworkError);
                    return;
                }

                // A failed review retries the same time-shift URL up to three times, 1000 ms
                // apart, each with a fresh token. The fourth failure stops the player, resets
                // retryCount and review mode and replays the channel live 500 ms later. retryCount
                // goes 1, 2, 3, then the fallback runs.
                if (isReviewPlaying && !TextUtils.isEmpty(retryUrl) && reviewStartTime > 0) {
                    if (retryCount < 3) {
                        retryCount++;
                        Log.d("LiveNewActivity", "回看播放失败，正在重试第 " + retryCount + " 次");
                        TimerUtils.postDelayed(this::retryWithToken, 1000);
                    } else {
                        Log.d("LiveNewActivity", "回看播放重试3次后仍然失败，返回直播");
                        retryCount = 0;
                        isReviewPlaying = false;
                        ViewUtils.hide(tvReviewTag, llBackLive);
                        if (player != null) {
                            player.stop();
                        }
                        if (netSpeedMonitor != null) {
                            netSpeedMonitor.stop();
                        }
                        CommonToast.showToast(getString(R.string.review_play_failed));
                        TimerUtils.postDelayed(this::resetAndReplayChannel, 500);
                    }
                    return;
                }

                // Live failures walk the sources; after the last one the play error shows and a
                // source_fail event carries currentPlayUrl.
                if (streamList != null && streamList.size() > 0) {
                    if (streamIndex < streamList.size() - 1) {
                        streamIndex++;

                        playStream(streamList.get(streamIndex).getUrl(), 0L);
                    } else {
                        if (netSpeedMonitor != null) {
                            netSpeedMonitor.stop();
                        }
                        ViewUtils.hide(rlLoading);
                        ViewUtils.show(rlPlayError);

                        if (AppUtils.isSelfBuildChannel(channelId)) {
                            tvPlayError.setText(getString(R.string.self_build_source_failed));
                            ViewUtils.hide(tvJoinGroup);
                        } else {
                            tvPlayError.setText(getString(R.string.channel_source_failed));
                            if (!ChannelUtils.isExchangeMode()) {
                                ViewUtils.show(tvJoinGroup);
                            }
                        }
                        // Wrapped because currentCard may be null here.
                        try {
                            Map<String, Object> extraInfo = new HashMap<>();
                            extraInfo.put("channel_name", currentCard.getName());
                            extraInfo.put("source_link", currentPlayUrl);
                            EventTracker.trackEvent("source_fail", extraInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no source list the network error is shown instead of the play error.
                    if (netSpeedMonitor != null) {
                        netSpeedMonitor.stop();
                    }

                    ViewUtils.hide(rlLoading);
                    ViewUtils.show(rlNetworkError);
                }
            }

            // Replays retryUrl from reviewStartTime with the current token. Unlike playStream it
            // neither checks VIP nor posts a start timeout.
            private void retryWithToken() {
                if (netSpeedMonitor != null) {
                    netSpeedMonitor.start(LiveNewActivity.this);
                }
                ViewUtils.show(rlLoading);
                ViewUtils.hide(rlPlayError);
                ViewUtils.hide(rlNetworkError);

                // The token goes after '?' when the URL has no query yet, otherwise after '&'.
                String urlWithToken = retryUrl;
                if (urlWithToken.contains("?")) {
                    urlWithToken += "&token=" + AppSettings.getInstance().getToken();
                } else {
                    urlWithToken += "?token=" + AppSettings.getInstance().getToken();
                }
                player.playFrom(urlWithToken, reviewStartTime);
            }

            // Shows loading and plays the channel live again once the review retries have run out.
            private void resetAndReplayChannel() {
                ViewUtils.show(rlLoading);
                ViewUtils.hide(rlPlayError);
                ViewUtils.hide(rlNetworkError);
                playChannel(channelId);
            }

            // Each stall marks playback as stopped, shows loading, restarts the speed monitor and
            // records its start for the freeze report.
            @Override
            public void onStall() {
                isPlaying = false;
                netSpeedMonitor.start(LiveNewActivity.this);
                ViewUtils.show(rlLoading);
                ViewUtils.hide(rlNetworkError);
                frozenCount++;
                stallStartTime = System.currentTimeMillis();

                try {
                    if (playStats != null) {
                        playStats.onBufferingStart();
                    }
                } catch (Exception e) {
                    Log.e("LiveNewActivity", "卡顿开始上报异常: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // Player event for the end of buffering, not the activity lifecycle: overlays go away
            // and channel_frozen is sent with the stall length.
            @Override
            public void onResume() {
                ViewUtils.hide(rlLoading);
                ViewUtils.hide(rlNetworkError);
                ViewUtils.hide(rlPlayError);
                stallEndTime = System.currentTimeMillis();
                reportFrozenChannel();

                try {
                    if (playStats != null) {
                        playStats.onBufferingEnd();
                    }
                } catch (Exception e) {
                    Log.e("LiveNewActivity", "卡顿结束上报异常: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            // A finished review returns to live; completion during live playback is ignored.
            @Override
            public void onPlayCompleted() {
                if (isReviewPlaying) {
                    playChannel(channelId);
                }
            }

            @Override
            public void onBufferingStart() {

            }
        });
    }

    /**
     * 0 means no channel is selected yet; otherwise playback restarts through playChannel.
     */
    public final void refreshCurrentChannel() {
        if (channelId == 0) {
            return;
        }

        playChannel(channelId);
    }

    /**
     * Starts a review of the time-shift stream from startTime in seconds and resets the retry
     * state used by onPlayerInfo. It calls the player directly, so callers run checkVipAccess
     * first and no start timeout is posted. With an empty timeShiftUrl nothing happens.
     */
    public void playReview(long startTime) {
        if (player != null && !TextUtils.isEmpty(timeShiftUrl)) {
            retryCount = 0;
            reviewStartTime = startTime;
            retryUrl = timeShiftUrl;

            String urlWithToken = timeShiftUrl;
            if (urlWithToken.contains("?")) {
                urlWithToken += "&token=" + AppSettings.getInstance().getToken();
            } else {
                urlWithToken += "?token=" + AppSettings.getInstance().getToken();
            }

            player.playFrom(urlWithToken, startTime);
        }
    }

    /**
     * Each live start and each seek ends here. Non-VIP users on channels that are not self-built
     * get the VIP panel and playback stops; otherwise the token is appended, the player starts at
     * startTime, loading and the speed readout show, and a 10000 ms timeout is posted.
     */
    public final void playStream(String url, long startTime) {
        currentPlayUrl = url;
        hasUrl = true;

        // The self-built test uses the channelId field, not the URL, so a URL coming from a dialog
        // or a seek takes on the current channel's status.
        if (!VipManager.INSTANCE.isVip() && !AppUtils.isSelfBuildChannel(channelId)) {
            notVipLayout.setVisibility(View.VISIBLE);

            TextView tvVipDesc = (TextView) notVipLayout.findViewById(R.id.tv_vip_desc);
            TextView tvOpenVip = (TextView) notVipLayout.findViewById(R.id.tv_open_vip);

            if (tvVipDesc != null) {
                String vipDesc = ChannelUtils.isExchangeMode()
                        ? getString(R.string.exchange_vip_unlock_live)
                        : getString(R.string.open_vip_unlock_live);
                tvVipDesc.setText(vipDesc);
            }
            if (tvOpenVip != null) {
                String openVipButton = ChannelUtils.isExchangeMode()
                        ? getString(R.string.exchange)
                        : getString(R.string.open_vip);
                tvOpenVip.setText(openVipButton);
            }

            // Returning here posts no timeout, so the source list is not advanced while the VIP
            // panel is up.
            stopPlayback();
            return;
        }

        notVipLayout.setVisibility(View.GONE);

        // A URL without a query gets '?token=' plus the token; one with a query such as '?a=1'
        // gets '&token=' after it.
        String urlWithToken = url;
        if (urlWithToken.contains("?")) {
            urlWithToken += "&token=" + AppSettings.getInstance().getToken();
        } else {
            urlWithToken += "?token=" + AppSettings.getInstance().getToken();
        }

        // Clearing first leaves at most one timeout pending, for the source just started.
        mainHandler.removeCallbacks(timeoutTask);
        player.playFrom(urlWithToken, startTime);
        // The callback is replaced on each start; the speed label is made visible the first time a
        // reading arrives.
        netSpeedMonitor.setCallback(new NetworkSpeedMonitor.SpeedCallback() {
            @Override
            public void onSpeedChanged(String info) {
                if (tvNetSpeed != null) {
                    if (!tvNetSpeed.isShown()) {
                        ViewUtils.show(tvNetSpeed);
                    }
                    tvNetSpeed.setText("" + info);
                }
            }
        });
        ViewUtils.show(rlLoading);
        netSpeedMonitor.start(this);
        mainHandler.postDelayed(timeoutTask, 10000);
    }

    /**
     * Returns true for VIP users and for self-built channels, judged by the channelId field, so
     * callers set that field first. Otherwise it stops playback, shows the VIP panel with texts
     * for exchange or normal mode, opens the pay flow and returns false.
     */
    public final boolean checkVipAccess() {
        boolean isVip = VipManager.INSTANCE.isVip();
        if (isVip) {
            return true;
        }

        if (AppUtils.isSelfBuildChannel(channelId)) {
            return true;
        }

        stopPlayback();

        notVipLayout.setVisibility(isVip ? View.GONE : View.VISIBLE);
        if (!isVip) {
            TextView tvVipDesc = (TextView) notVipLayout.findViewById(R.id.tv_vip_desc);
            TextView tvOpenVip = (TextView) notVipLayout.findViewById(R.id.tv_open_vip);
            if (tvVipDesc != null) {
                tvVipDesc.setText(ChannelUtils.isExchangeMode() ? getString(R.string.exchange_vip_unlock_live) : getString(R.string.open_vip_unlock_live));
            }
            if (tvOpenVip != null) {
                tvOpenVip.setText(ChannelUtils.isExchangeMode() ? getString(R.string.exchange) : getString(R.string.open_vip));
            }
        }
        // reportVipClick reads currentCard's name when a card is selected.
        reportVipClick("\u76F4\u64AD&\u76F4\u64AD\u8BE6\u60C5\u9875\u5207\u6362vip\u9891\u9053");
        return false;
    }

    /**
     * Stops the player only when it reports playing, but always ends quality tracking; a tracker
     * exception is logged and swallowed.
     */
    public final void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        
        try {
            if (playStats != null) {
                playStats.stopPlay();
            }
        } catch (Exception e) {
            Log.e("LiveNewActivity", "停止播放质量打点异常: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Offset in seconds from the program start, picked by the user's last drag; only user changes
     * set it.
     */
    public int seekOffset = 0;

    
    /**
     * Also hides the review panel, so a time-shift panel left open by
     * setFullControlsVisible(false) disappears with the rest.
     */
    public Runnable hideFullTask = new Runnable() {
        @Override
        public void run() {
            ViewUtils.hide(llBottomFull, topView, rlFullOperation, llReviewView);
        }
    };

    public Runnable hideFloatingTask = new Runnable() {
        @Override
        public void run() {
            ViewUtils.hide(rlOperation, topView);
        }
    };

    /**
     * startTime and endTime are program bounds in seconds, as the * 1000 when formatting shows.
     * The bar's maximum is the program length: a program from 72000 to 75600 gets a maximum of
     * 3600, one step per second.
     */
    public final void updateProgressBar(long startTime, long endTime, long curPlayingTime) {
        if (seekbarFull != null) {
            long others = endTime - startTime;
            seekbarFull.setMax((int) others);

            seekbarFull.setProgress((int) (curPlayingTime / 1000 - startTime));
        }

        if (currentTextFull != null) {
            // The labels show the program's start and end as HH:mm.
            currentTextFull.setText(DateFormatUtils.formatDate(startTime * 1000, "HH:mm"));
        }
        if (endTextFull != null) {
            endTextFull.setText(DateFormatUtils.formatDate(endTime * 1000, "HH:mm"));
        }

        // A new listener on each call, capturing this call's startTime as the base for seeking.
        seekbarFull.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    Log.d("LiveNewActivity", "seekbarFull onProgressChanged duration = " + player.getDuration());
                    Log.d("LiveNewActivity", "seekbarFull onProgressChanged position: = " + player.getCurrentPosition());
                    Log.d("LiveNewActivity", "seekbarFull onProgressChanged i = " + i);
                    Log.d("LiveNewActivity", "seekbarFull onProgressChanged start = " + startTime);
                    seekOffset = i;
                }
            }

            // Playback pauses while dragging and the hide timer restarts.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                player.pause();
                resetHideTimer();
            }

            // target is startTime plus the dragged seconds; a target later than now returns to
            // live, an earlier one plays timeShiftUrl from it through playStream. With startTime
            // 72000 and a drag to 1800, playback resumes at 73800.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long target = startTime + seekOffset;
                if (target * 1000 > System.currentTimeMillis()) {
                    isReviewPlaying = false;
                    CommonToast.showToast(getString(R.string.already_live));
                    playChannel(channelId);
                    ViewUtils.hide(llBackLive, tvReviewTag);
                } else {
                    isReviewPlaying = true;
                    playStream(timeShiftUrl, startTime + seekOffset);
                    ViewUtils.show(llBackLive, tvReviewTag);
                }
                // Resumes the player in both branches and restarts the hide countdown.
                player.start();
                resetHideTimer();
            }
        });
    }

    /**
     * Requests landscape only when it is not already requested, so repeated calls cause no extra
     * orientation request.
     */
    public final void setLandscape(Activity act) {
        if (act.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void setPortrait(Activity act) {
        if (act.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Switches to landscape and stretches the container and its parent to fill the screen,
     * centered. The three overlays become full size and the landscape widgets show; the seek bar
     * and review button only for time-shift cards, the review tag only during a review.
     */
    public final void enterFullscreen(FrameLayout fl) {
        setLandscape(this);

        // The container's layout params must be FrameLayout.LayoutParams; the cast below throws
        // otherwise.
        ViewGroup.LayoutParams lp = fl.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        fl.setLayoutParams(lp);

        // The parent is centered when its params are FrameLayout or LinearLayout params; other
        // types are left as they are.
        View parent = (View) fl.getParent();
        if (parent != null) {
            ViewGroup.LayoutParams parentLp = parent.getLayoutParams();
            if (parentLp instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) parentLp).gravity = Gravity.CENTER;
                parent.setLayoutParams(parentLp);
            } else if (parentLp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) parentLp).gravity = Gravity.CENTER;
                parent.setLayoutParams(parentLp);
            }
        }

        // Screens with a long side over 3000 px and a short side over 2000 px are forced to
        // MATCH_PARENT: 3200 by 2100 qualifies, 2400 by 1080 keeps the chosen mode. viewType
        // itself stays unchanged.
        ViewType realType = viewType;
        final int screenWidth = DisplayUtil.getScreenWidth();
        final int screenHeight = DisplayUtil.getScreenHeight();
        final int maxDiff = Math.max(screenWidth, screenHeight);
        final int minDiff = Math.min(screenWidth, screenHeight);
        if (maxDiff > 3000 && minDiff > 2000) {
            realType = ViewType.MATCH_PARENT;
        }
        player.setViewType(realType);
        OrientationUtils.applyLandscapeLayout(this);

        // Assumes FrameLayout params and pins the operation bar to the bottom of the full-screen
        // container.
        FrameLayout.LayoutParams paramsOperation = (FrameLayout.LayoutParams) rlOperation.getLayoutParams();
        paramsOperation.gravity = Gravity.BOTTOM;
        rlOperation.setLayoutParams(paramsOperation);
        ivSwitchScreen.setImageResource(R.mipmap.icon_small);

        FrameLayout.LayoutParams paramsLoading = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        // -1 is MATCH_PARENT.
        paramsLoading.width = -1;
        paramsLoading.height = -1;
        rlLoading.setLayoutParams(paramsLoading);

        FrameLayout.LayoutParams paramsError = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        paramsError.width = -1;
        paramsError.height = -1;
        rlPlayError.setLayoutParams(paramsError);

        FrameLayout.LayoutParams paramsNetWork = (FrameLayout.LayoutParams) rlNetworkError.getLayoutParams();
        paramsNetWork.width = -1;
        paramsNetWork.height = -1;
        rlNetworkError.setLayoutParams(paramsNetWork);

        ViewUtils.show(ivBack, tvName, tvReviewTag, ivMore, llBackLive);
        ViewUtils.hide(ivSwitchScreen, tvProgramName, ivProgram);
        ViewUtils.hide(rlOperation);
        if (currentCard != null && currentCard.isTimeShift()) {
            ViewUtils.show(seekbarFull, currentTextFull, endTextFull, llReview);
        }else {
            ViewUtils.hide(seekbarFull, currentTextFull, endTextFull, llReview);
        }
        if (isReviewPlaying) {
            ViewUtils.show(tvReviewTag, llBackLive);
        } else {
            ViewUtils.hide(tvReviewTag, llBackLive);
        }
    }

    /**
     * Returns to portrait with a 211 dp high player and overlays, restores the user's display mode
     * and shows the portrait widgets.
     */
    public final void exitFullscreen(FrameLayout fl) {
        setPortrait(this);

        ViewGroup.LayoutParams lp = fl.getLayoutParams();
        lp.width = -1;
        lp.height = DisplayUtil.dipToPx(211f);
        fl.setLayoutParams(lp);
        // The user's mode is restored without the large-screen override.
        player.setViewType(viewType);
        OrientationUtils.applyPortraitLayout(this);

        FrameLayout.LayoutParams paramsOperation = (FrameLayout.LayoutParams) rlOperation.getLayoutParams();
        paramsOperation.gravity = Gravity.NO_GRAVITY;
        // 166 dp from the top of the 211 dp area leaves 45 dp for the operation bar.
        paramsOperation.topMargin = DisplayUtil.dipToPx(166f);
        rlOperation.setLayoutParams(paramsOperation);
        ivSwitchScreen.setImageResource(R.mipmap.icon_full);

        FrameLayout.LayoutParams paramsLoading = (FrameLayout.LayoutParams) rlLoading.getLayoutParams();
        paramsLoading.width = -1;
        paramsLoading.height = DisplayUtil.dipToPx(211f);
        rlLoading.setLayoutParams(paramsLoading);

        FrameLayout.LayoutParams paramsError = (FrameLayout.LayoutParams) rlPlayError.getLayoutParams();
        paramsError.width = -1;
        paramsError.height = DisplayUtil.dipToPx(211f);
        rlPlayError.setLayoutParams(paramsError);

        FrameLayout.LayoutParams paramsNetWork = (FrameLayout.LayoutParams) rlNetworkError.getLayoutParams();
        paramsNetWork.width = -1;
        paramsNetWork.height = DisplayUtil.dipToPx(211f);
        rlNetworkError.setLayoutParams(paramsNetWork);

        ViewUtils.hide(ivBack, tvName, tvReviewTag, ivMore, llBackLive);
        ViewUtils.show(ivSwitchScreen, tvProgramName);
        ViewUtils.show(rlOperation);
        ViewUtils.hide(llBottomFull);
        if (currentCard != null && currentCard.isTimeShift()) {
            ViewUtils.show(ivProgram);
        }else {
            ViewUtils.hide(ivProgram);
        }
    }

    /**
     * Plays the source picked in the source dialog, updates the quality label and reports the
     * choice; a failed report is only logged.
     */
    public void selectStream(int index) {
        this.streamIndex = index;
        if (streamList.size() > 0) {
            tvDefinition.setText(streamList.get(streamIndex).getHd());
        }
        netSpeedMonitor.start(this);
        ViewUtils.show(rlLoading);

        playStream(streamList.get(streamIndex).getUrl(), 0L);

        try {
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("content_name", currentCard.getName());
            extraInfo.put("definition_type", streamList.get(streamIndex).getHd());
            EventTracker.trackEvent("channeldefinition_click", extraInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when it dismissed an open dialog and false when it opened one. The groups reach
     * the dialog 100 ms after it is shown, with favorites prepended as the first group when there
     * are favorites and no favorites group yet.
     */
    public boolean toggleChannelDialog() {
        if (channelListDialog != null && channelListDialog.isAdded()) {
            channelListDialog.dismissAllowingStateLoss();
            return true;
        }
        
        if (channelListDialog == null) {
            channelListDialog = ChannelListDialog.newInstance();
        }
        channelListDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        // Compares each group name with the localized favorites string.
        for (ChannelGroups groups : groupList) {
            if (groups.getName().equals(getString(R.string.my_collection))) {
                hasMyCollectionGroup = true;
            }
        }
        
        Runnable r;
        r = new Runnable() {
            @Override
            public void run() {
                if (groupList.size() > 0) {
                    if (collectCards.size() > 0 && !hasMyCollectionGroup) {
                        ChannelGroups collectGroup = new ChannelGroups();
                        collectGroup.setChannels(collectCards);
                        collectGroup.setName(getString(R.string.my_collection));
                        groupList.add(0, collectGroup);
                        
                    }
                    channelListDialog.setChannelGroups(groupList, groupIndex, channelId);
                }
            }
        };
        TimerUtils.postDelayed(r, 100);
        // Choosing a channel in the dialog plays it by id, which reselects its group and position
        // in the strips.
        channelListDialog.setCurrentPosition(channelIndex);
        channelListDialog.setOnChannelClickListener(new ChannelListDialog.OnChannelClickListener() {
            @Override
            public void onChannelClick(long id) {
                playChannel(id);
            }
        });
        return false;
    }

    /**
     * Same pattern for the source list; picking a source calls selectStream with its position in
     * streamList.
     */
    public boolean toggleSourceDialog() {
        if (sourceListDialog != null && sourceListDialog.isAdded()) {
            sourceListDialog.dismissAllowingStateLoss();
            return true;
        }
        
        if (sourceListDialog == null) {
            sourceListDialog = SourceListDialog.newInstance();
        }
        sourceListDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        
        Runnable r;
        r = new Runnable() {
            @Override
            public void run() {
                if (streamList.size() > 0) {
                    sourceListDialog.setStreamList(streamList);
                }
            }
        };
        TimerUtils.postDelayed(r, 100);
        sourceListDialog.setSelectedPosition(streamIndex);
        sourceListDialog.setOnSourceClickListener(new SourceListDialog.OnSourceClickListener() {
            @Override
            public void onSourceSelected(int position) {
                selectStream(position);
            }
        });
        return false;
    }

    /**
     * Picking a mode stores it, updates the label and applies it to the player at once.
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
        
        Runnable r;
        r = new Runnable() {
            @Override
            public void run() {
                if (viewTypeList.size() > 0) {
                    viewTypeDialog.setDataList(viewTypeList);
                }
            }
        };
        TimerUtils.postDelayed(r, 100);
        viewTypeDialog.setSelectedType(viewType);
        viewTypeDialog.setOnViewTypeClickListener(new ViewTypeDialog.OnViewTypeClickListener() {
            @Override
            public void onViewTypeSelected(ViewTypeData data) {
                if (player != null) {
                    viewType = data.getType();
                    tvViewType.setText(data.getName());
                    player.setViewType(viewType);
                }
            }
        });
        return false;
    }

    /**
     * Opens the feedback reasons; the list is passed only when feedbackList already has entries,
     * and a pick is sent through submitFeedback.
     */
    public boolean toggleFeedbackDialog() {
        if (feedBackDialog != null && feedBackDialog.isAdded()) {
            feedBackDialog.dismissAllowingStateLoss();
            return true;
        }
        
        if (feedBackDialog == null) {
            feedBackDialog = FeedBackDialog.newInstance();
        }
        feedBackDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        
        Runnable r;
        r = new Runnable() {
            @Override
            public void run() {
                Log.d("LiveNewActivity", "run: " + feedbackList.size());
                if (feedbackList.size() > 0) {
                    feedBackDialog.setFeedbacks(feedbackList);
                }
            }
        };
        TimerUtils.postDelayed(r, 100);
        feedBackDialog.setOnFeedbackClickListener(new FeedBackDialog.OnFeedbackClickListener() {
            @Override
            public void onFeedbackClick(FeedBackBean data) {
                submitFeedback(data);
            }
        });
        return false;
    }

    /**
     * Sends the reason id as type, the current source position as streamId and the channel id. A
     * JSON error leaves out the keys not yet set. Success shows a toast and logs channel_feedback;
     * failure is silent.
     */
    public void submitFeedback(FeedBackBean feedBackBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", feedBackBean.getId());
            jsonObject.put("streamId", streamIndex);
            jsonObject.put("channelId", channelId);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        DataSourceRouter.getInstance().postBodyForObject(body, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                CommonToast.showToast(getString(R.string.feedback_success));
                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("content_name", currentCard.getName());
                extraInfo.put("feed_error", feedBackBean.getName());
                EventTracker.trackEvent("channel_feedback", extraInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Builds the favorite payload with type 1; image and name are copied only when non-empty,
     * leaving the FavoriteVideoData defaults otherwise.
     */
    public final void buildFavoriteVideo(Card data) {
        FavoriteVideoData favoriteVideoData = new FavoriteVideoData();
        favoriteVideoData.setId(data.getId());

        if (!TextUtils.isEmpty(data.getImg())) {
            favoriteVideoData.setImg(data.getImg());
        }
        if (!TextUtils.isEmpty(data.getName())) {
            favoriteVideoData.setName(data.getName());
        }
        favoriteVideoData.setType(1);
        favoriteVideo = favoriteVideoData;
    }

    /**
     * Logged-in users only: reads isFavorite from the reply's JSON text, defaulting to false, and
     * sets the label and icon. Guests keep whatever label is shown. Needs favoriteVideo to be set.
     */
    public final void refreshCollectStatus() {
        if (AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().postIdCommand(favoriteVideo.getId(), new JsonResultCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        boolean optBoolean = new JSONObject(data.toString()).optBoolean("isFavorite", false);
                        if (optBoolean) {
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
                public void onFail(int errCode, String errMsg) {
                }
            });
        }
    }

    /**
     * Only called from reportChannelPlay. Guests are saved through saveWatchHistory, and logged-in
     * users get a JSON post. Both paths announce HistoryRefreshEvent on success.
     */
    public final void reportWatchHistory() {
        // Nothing is recorded without a card or while isPlaying is false; reportChannelPlay checks
        // the same two conditions before calling.
        if (currentCard == null || !isPlaying) {
            return;
        }

        // The record carries type 1, source 2, the player position as progress and the current
        // card's id, image and name.
        WatchHistory watchHistory = new WatchHistory();
        watchHistory.setPlayTime(System.currentTimeMillis());
        watchHistory.setType(1);
        watchHistory.setImg(currentCard.getImg());
        watchHistory.setFrom(2L);
        watchHistory.setPlayProgress(player.getCurrentPosition());
        watchHistory.setCid(currentCard.getId());
        watchHistory.setName(currentCard.getName());

        if (!AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().saveWatchHistory(watchHistory, new JsonResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    Log.e("LiveNewActivity", "onSuccess: " + data);
                    if (data) {
                        EventBusUtils.post(new HistoryRefreshEvent());
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.d("LiveNewActivity", "onFail: " + errMsg + errCode);
                }
            });
            return;
        }

        // Logged-in users post id, image, name and progress as JSON.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", watchHistory.getCid());
            jsonObject.put("img", watchHistory.getImg());
            jsonObject.put("name", watchHistory.getName());
            jsonObject.put("playProgress", watchHistory.getPlayProgress());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            DataSourceRouter.getInstance().postBodyForObjectJ(requestBody, new JsonResultCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    EventBusUtils.post(new HistoryRefreshEvent());
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts live playback of a channel. If something was playing, its play is reported first. The
     * card is then looked up in every group to update indices, strips, title and favorite state;
     * the UI is reset to live mode, the stream list fetched and the first source handed to
     * playStream. The recent list reloads 1000 ms later.
     */
    public final void playChannel(long channelId) {
        if (channelId <= 0)
            return;

        if (isPlaying) {
            loadStartTime = System.currentTimeMillis();
            playEndTime = System.currentTimeMillis();
            if (!player.isPlaying()) {
                bufferStartTime = System.currentTimeMillis();
            }
            reportChannelPlay(true);
            frozenCount = 0;
        }


        // Groups with a null channel list are skipped; the first matching card ends the search of
        // its group.
        for (int i = 0; i < categoryGroups.size(); i++) {

            List<Card> channel = categoryGroups.get(i).getChannels();
            if (channel == null) {
                continue;
            }
            for (int j = 0; j < channel.size(); j++) {
                if (channel.get(j).getId() == channelId) {
                    groupIndex = i;
                    channelIndex = j;
                    this.channelId = channelId;
                    channelCards = channel;
                    currentCard = channel.get(j);

                    rvCategory.scrollToPosition(groupIndex);
                    if (categoryAdapter != null) {
                        categoryAdapter.setSelectedPosition(groupIndex);
                    }

                    if (!TextUtils.isEmpty(currentCard.getName())) {
                        if (tvName != null) {
                            tvName.setText(currentCard.getName());
                        }
                    }

                    buildFavoriteVideo(currentCard);
                    refreshCollectStatus();
                    if (channelAdapter != null) {
                        channelAdapter.setNewData(channelCards);
                        rvChannel.scrollToPosition(channelIndex);
                        channelAdapter.setSelectPosition(channelIndex);
                        channelAdapter.setCurrentPlayId(channelId);
                    }

                    break;
                }
            }
        }

        // For time-shift channels the seek range is set from the EPG program airing now, when
        // there is one.
        if (currentCard != null && currentCard.isTimeShift()) {
            ViewUtils.show(ivProgram);

            Program bean = EpgUtils.getInstance().getCurrentProgram(LiveNewActivity.this, String.valueOf(currentCard.getId()));
            if (bean != null) {
                updateProgressBar(bean.startTime, bean.endTime, System.currentTimeMillis());
            }
        }else {
            ViewUtils.hide(ivProgram);
        }

        // Self-built channels hide both favorite icons.
        if (currentCard != null && AppUtils.isSelfBuildChannel(currentCard.getId())) {
            ViewUtils.hide(ivCollect, ivLiveCollect);
        }else {
            ViewUtils.show(ivCollect, ivLiveCollect);
        }

        // Live mode is forced here; reviews start through playReview instead.
        isReviewPlaying = false;
        ViewUtils.hide(tvReviewTag, llBackLive);
        ViewUtils.show(rlLoading);
        ViewUtils.hide(rlPlayError);
        ViewUtils.hide(rlNetworkError);

        DataSourceRouter.getInstance().fetchLiveStream(String.valueOf(channelId), new JsonResultCallback<LiveStreamData>() {

            @Override
            public void onSuccess(LiveStreamData data) {
                try {
                    // Each new reply restarts at the first source.
                    streamIndex = 0;
                    streamList = data.getList();

                    // An empty stream list throws here. The catch below shows the network
                    // error, and no playback starts.
                    LiveStreamData.LiveStream liveStream = data.getList().get(0);

                    // timeShiftUrl is cleared, then set when the reply has time-shift entries.
                    timeShiftUrl = "";
                    if (data.getTimeShift() != null && data.getTimeShift().size() > 0) {
                        LiveStreamData.LiveStream timeShiftInfo = data.getTimeShift().get(0);
                        timeShiftUrl = timeShiftInfo.getUrl();
                    }


                    String url = liveStream.getUrl();
                    Log.d("LiveNewActivity", "onSuccess: " + url);

                    // Shows the current EPG program name in the portrait label.
                    EpgUtils.getInstance().showProgram(tvProgramName, String.valueOf(channelId), LiveNewActivity.this);
                    // Self-built channels hide the quality picker; others show the first source's
                    // quality name.
                    if (AppUtils.isSelfBuildChannel(channelId)) {
                        ViewUtils.hide(llDefinition);
                    } else {
                        tvDefinition.setText(liveStream.getHd());
                    }

                    netSpeedMonitor.start(LiveNewActivity.this);
                    playStream(url, 0L);

                } catch (Throwable th) {
                    th.printStackTrace();
                    ViewUtils.hide(rlLoading);
                    ViewUtils.show(rlNetworkError);
                }
            }

            // A failed request leaves the previous streamList in place and shows the network
            // error.
            @Override
            public void onFail(int errCode, String errMsg) {
                ViewUtils.hide(rlLoading);
                ViewUtils.show(rlNetworkError);

                TelneRiaLogger.debug("LiveNewActivity", "liveStream, errCode: " + errCode + ",errMsg: " + errMsg);
            }
        });

        Runnable r = new Runnable() {
            @Override
            public void run() {
                loadRecentList();
            }
        };

        TimerUtils.postDelayed(r,1000);


        // Self-built channels are also tracked; the group lookup is wrapped because categoryGroups
        // may be empty.
        if (currentCard != null && AppUtils.isSelfBuildChannel(currentCard.getId())) {
            try {
                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("group_name", categoryGroups.get(groupIndex).getName());
                extraInfo.put("channel_name", currentCard.getName());
                EventTracker.trackEvent("selfchannel_click", extraInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the id and favorite payload that launch stores under the same keys.
     */
    @Override
    public void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle);
        videoId = bundle.getLong("KEY_VIDEO_ID");
        favoriteVideo = (FavoriteVideoData) bundle.getSerializable("KEY_VIDEO_DATA");
    }

    /**
     * Ignores a null context or a non-positive id. The start goes through the application object,
     * so context is only null-checked.
     */
    public static void launch(Context context, long channelId, FavoriteVideoData itemData) {
        if (context == null || channelId <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("KEY_VIDEO_ID", channelId);
        bundle.putSerializable("KEY_VIDEO_DATA", itemData);
        ActivityNavigator.startActivity(TelneRiaApp.getApp(), LiveNewActivity.class, bundle);
    }

    /**
     * Reports only when a card is set and isPlaying is true, and first writes watch history.
     * playProgress is the play time in seconds rounded up: from 10000 ms to 75500 ms gives 66.
     */
    public final void reportChannelPlay(boolean playStatus) {
        if (currentCard == null || !isPlaying) {
            return;
        }

        reportWatchHistory();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", currentCard.getId());
            jsonObject.put("playProgress", (int) Math.ceil((playEndTime - playStartTime) / 1000f));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        DataSourceRouter.getInstance().postBodyForObjectF(requestBody, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });


        if (isPlaying) {
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("channel_name", currentCard.getName());
            extraInfo.put("frozen", frozenCount);
            // On success play_time and load_time are sent; otherwise load_time carries a failure
            // suffix and play_time is 0. Loading from 2000 ms to 3200 ms gives load_time 2.
            if (playStatus) {
                extraInfo.put("play_time", (int) Math.ceil((playEndTime - playStartTime) / 1000f));
                extraInfo.put("load_time", (int) Math.ceil((bufferStartTime - loadStartTime) / 1000f));
            } else {

                extraInfo.put("load_time", (int) Math.ceil((bufferStartTime - loadStartTime) / 1000f) + "播放失败");
                extraInfo.put("play_time", 0);
            }
            EventTracker.trackEvent("channel_play", extraInfo);
        }
    }

    /**
     * Static, so it changes the value seen by every instance.
     */
    public static void setCurrentPlayDate(String currentPlayDate) {
        LiveNewActivity.currentPlayDate = currentPlayDate;
    }

    public static void setCurrentProgramIndex(int currentProgramIndex) {
        LiveNewActivity.currentProgramIndex = currentProgramIndex;
    }

    /**
     * Registration covers only the started state; sticky favorite events posted meanwhile arrive
     * on the next onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    /**
     * The player is stopped whenever the screen leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
        }
        EventBusUtils.unregister(this);
    }

    /**
     * Reads currentCard's name, or passes an empty name when no card is selected.
     */
    public final void reportVipClick(String from) {
        new VipStrategyCenter().toPay(from, currentCard != null ? currentCard.getName() : "", String.valueOf(channelId), null, null);
    }

    /**
     * One handler for all bound buttons; landscape-only and portrait-only actions check the
     * requested orientation themselves.
     */
    @OnClick({R.id.back, R.id.iv_play_or_pause, R.id.iv_switch_screen, R.id.tv_refresh, R.id.ll_definition, R.id.iv_back, R.id.ll_change_channel,
            R.id.ll_back_live, R.id.ll_view_type, R.id.iv_share, R.id.iv_collect, R.id.rl_collect, R.id.iv_play_or_pause_full,
            R.id.ll_review, R.id.iv_program, R.id.iv_more, R.id.tv_join_group, R.id.tv_open_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Only in landscape: restores the portrait layout and leaves full screen.
            case R.id.iv_back:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ViewUtils.show(backView, llBottomContent);
                    exitFullscreen(flVideoContainer);
                    SystemBarUtils.clearFullScreen(this);
                }
                break;
            case R.id.iv_switch_screen:
                // Only in portrait: hides the portrait chrome and enters full screen.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ViewUtils.hide(backView, topView, llBottomContent);
                    SystemBarUtils.setFullScreen(this);
                    enterFullscreen(flVideoContainer);
                }
                break;
            // Toggles play and pause and the matching icon; the portrait and landscape buttons use
            // different icon sizes.
            case R.id.iv_play_or_pause:
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                    ivPlayOrPause.setImageResource(R.drawable.ic_play);
                } else {
                    player.start();
                    ivPlayOrPause.setImageResource(R.drawable.ic_pause);
                }
                resetHideTimer();
                break;
            case R.id.iv_play_or_pause_full:
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_play_big);
                } else {
                    player.start();
                    ivPlayOrPauseFull.setImageResource(R.drawable.ic_pause_big);
                }
                resetHideTimer();
                break;
            // Refreshes by fetching the channel's stream list again.
            case R.id.tv_refresh:
                playChannel(channelId);
                resetHideTimer();
                break;
            case R.id.ll_definition:
                // Hiding the full controls first cancels their pending hide before the dialog
                // opens; the same holds for the other dialog buttons.
                setFullControlsVisible(false);
                toggleSourceDialog();
                break;
            case R.id.ll_review:
                // Builds the date tabs and program list, shows the review panel in place of the
                // live row and in landscape restarts its 5000 ms hide.
                initDateTabs();
                ViewUtils.show(llReviewView);
                ViewUtils.hide(llLive);
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    TimerUtils.cancel(hideFullTask);
                    TimerUtils.postDelayed(hideFullTask, 5000);
                }
                break;
            case R.id.iv_more:
                setFullControlsVisible(false);
                toggleFeedbackDialog();
                break;
            case R.id.ll_change_channel:
                setFullControlsVisible(false);
                toggleChannelDialog();
                break;
            case R.id.iv_share:
                // The router call hands channel information to shareChannel, which opens the share
                // screen.
                ShareExtKt.getWebLiveRouter(channelId, this::shareChannel);
                break;
            case R.id.iv_collect:
                // The label decides the action: the literal set after an unfavorite means not yet
                // a favorite, so a tap adds; any other label removes. Guests are sent to login
                // when adding, and nothing happens for them when removing.
                if (tvCollect.getText().equals("收藏频道")) {
                    if (!AppSettings.getInstance().isLoggedIn()) {
                        LoginNavigator.toLogin(getString(R.string.live), getString(R.string.tab_watch_list), this);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", favoriteVideo.getId());
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                            DataSourceRouter.getInstance().postBodyForObjectD(requestBody, new JsonResultCallback<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    Map<String, Object> extraInfo = new HashMap<>();
                                    extraInfo.put("group_name", categoryGroups.get(groupIndex).getName());
                                    extraInfo.put("channel_name", currentCard.getName());
                                    EventTracker.trackEvent("channel_watchlist", extraInfo);

                                    CommonToast.showToast("收藏成功");

                                    tvCollect.setText("已收藏");
                                    // Posting FavoriteChangedEvent makes onMessageEvent reload the
                                    // favorites list while this screen is registered.
                                    EventBusUtils.post(new FavoriteChangedEvent());

                                    ivCollect.setImageResource(R.drawable.ic_collected);
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {

                                    CommonToast.showToast(errMsg);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (AppSettings.getInstance().isLoggedIn()) {
                    DataSourceRouter.getInstance().postIdAction(favoriteVideo.getId(), new JsonResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            Map<String, Object> extraInfo = new HashMap<>();
                            extraInfo.put("group_name", categoryGroups.get(groupIndex).getName());
                            extraInfo.put("channel_name", currentCard.getName());
                            EventTracker.trackEvent("undo_channel_watchlist", extraInfo);

                            CommonToast.showToast("取消收藏");
                            tvCollect.setText("收藏频道");
                            EventBusUtils.post(new FavoriteChangedEvent());

                            ivCollect.setImageResource(R.drawable.ic_collect);

                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            CommonToast.showToast(errMsg);
                        }
                    });
                }
                break;
            case R.id.ll_back_live:
                // Returning to live resets the program selection to today and replays the channel.
                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("channel_name", currentCard.getName());
                extraInfo.put("program_name", "");
                EventTracker.trackEvent("playback_click", extraInfo);

                setCurrentPlayDate(getString(R.string.today));
                setCurrentProgramIndex(-1);
                playChannel(channelId);

                ViewUtils.hide(llBackLive, tvReviewTag);
                resetHideTimer();
                break;
            case R.id.rl_collect:
                Intent intent = new Intent(this, CollectActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_view_type:
                setFullControlsVisible(false);
                toggleViewTypeDialog();
                break;
            case R.id.iv_program:
                // Program lists exist only for time-shift channels; others get a toast.
                if (currentCard == null || !currentCard.isTimeShift()) {
                    CommonToast.showToast("暂时没有节目单");
                    return;
                }

                Map<String, Object> extraInfo2 = new HashMap<>();
                extraInfo2.put("channel_name", currentCard.getName());
                EventTracker.trackEvent("epg_click", extraInfo2);

                ProgramListDialog programListDialog = new ProgramListDialog();
                // The dialog fills the height below the player and back bar and highlights
                // currentProgramIndex on currentPlayDate. A past program passes checkVipAccess and
                // starts a review with its seek range; the live entry replays the channel.
                programListDialog.showProgramList(this, DisplayUtil.getScreenHeight() - flVideoContainer.getHeight() - backView.getHeight(), currentCard.getName(), String.valueOf(channelId), currentPlayDate, currentProgramIndex, new ProgramListDialog.ProgramListener() {
                    @Override
                    public void onPlaybackRequest(long startTime, long endTime) {
                        if (!checkVipAccess()) return;
                        isReviewPlaying = true;
                        netSpeedMonitor.start(LiveNewActivity.this);
                        ViewUtils.show(rlLoading);
                        playReview(startTime);
                        updateProgressBar(startTime, endTime, startTime);
                    }

                    @Override
                    public void onLiveProgram() {
                        ViewUtils.show(rlLoading);
                        isReviewPlaying = false;
                        netSpeedMonitor.start(LiveNewActivity.this);
                        playChannel(channelId);
                    }
                });
                break;
            case R.id.tv_join_group:
                AppUtils.joinOfficialGroup(this);
                break;
            case R.id.tv_open_vip:
                reportVipClick("\u76F4\u64AD&\u76F4\u64AD\u8BE6\u60C5\u9875\u70B9\u51FB\u5F00\u901A\u4F1A\u5458");
                break;
            default:
                break;
        }
    }

    /**
     * Kotlin callback for the share router, so it returns Unit, here null. It logs the share,
     * publishes the card for the share screen and opens it with a link made by prefixing
     * channelInfo with a fixed share address.
     */
    private Unit shareChannel(String channelInfo) {
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("channel_name", currentCard.getName());
        extraInfo.put("share_name", "");
        EventTracker.trackEvent("channelshare_click", extraInfo);
        ShareExtKt.setCurrentCard(currentCard);

        String link = "https://www.live-share.example" + channelInfo;
        Intent shareIntent = new Intent(this, ShareActivity.class);
        shareIntent.putExtra("link", link);
        startActivity(shareIntent);

        return null;
    }

    /**
     * While playing, closes out the play report. It always pauses quality tracking, stops the
     * speed monitor and reports page time since initData, rounded up: 95400 ms gives 96.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            playEndTime = System.currentTimeMillis();
            if (!player.isPlaying()) {
                bufferStartTime = System.currentTimeMillis();
            }
            reportChannelPlay(isPlaying);
            frozenCount = 0;
        }
        
        try {
            if (playStats != null) {
                playStats.pausePlay();
            }
        } catch (Exception e) {
            Log.e("LiveNewActivity", "暂停播放质量打点异常: " + e.getMessage());
            e.printStackTrace();
        }
        if (netSpeedMonitor != null) {
            netSpeedMonitor.stop();
        }
        activityPauseTime = System.currentTimeMillis();
        try {
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("page_name", getString(R.string.live_page));
            extraInfo.put("duration", (int) Math.ceil((activityPauseTime - activityStartTime) / 1000f));
            EventTracker.trackEvent("page_view", extraInfo);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the stall that just ended with its length rounded up to seconds: 2300 ms gives 3.
     */
    public final void reportFrozenChannel() {
        if (currentCard == null) {
            return;
        }
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("frozen_channel", currentCard.getName());
        extraInfo.put("frozen_link", currentPlayUrl);
        extraInfo.put("load_time", (int) Math.ceil((stallEndTime - stallStartTime) / 1000f));
        EventTracker.trackEvent("channel_frozen", extraInfo);
    }

    /**
     * Builds five date tabs once, from four days ago through today, each with a relative label, an
     * MM-dd date and a yyyyMMdd stamp. It selects the tab whose label equals currentPlayDate,
     * loads the program list, and lets each later tab pick fetch that day's EPG on a new thread.
     */
    public final void initDateTabs() {
        if (this.tbLayout == null) {
            Log.e("LiveNewActivity", "initDataView失败: tbLayout为null");
            return;
        }

        if (this.dateTabs == null) {
            this.dateTabs = new ArrayList<>();
        }

        if (this.dateTabs.isEmpty()) {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(System.currentTimeMillis());
            // Starts four days back and steps one day per tab, so with today the 10th the tabs run
            // 6, 7, 8, 9, 10.
            instance.add(Calendar.DAY_OF_MONTH, -4);
            for (int i = 0; i < 5; i++) {
                long timeInMillis = instance.getTimeInMillis();
                String week = DateFormatUtils.formatRelativeDate(timeInMillis);
                String date = DateFormatUtils.formatDate(timeInMillis, "MM-dd");
                String useDate = DateFormatUtils.formatDate(timeInMillis, "yyyyMMdd");
                this.dateTabs.add(new DateInfo(week, date, useDate));
                if (this.tbLayout != null) {
                    this.tbLayout.addTab(this.tbLayout.newTab().setText(week));
                }
                instance.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        for (int i = 0; i < this.dateTabs.size(); i++) {
            if (!TextUtils.isEmpty(currentPlayDate) && currentPlayDate.equals(this.dateTabs.get(i).getWeek())) {
                if (this.tbLayout != null) {
                    TabLayout.Tab tabAt = this.tbLayout.getTabAt(i);
                    if (tabAt != null) {
                        this.tbLayout.selectTab(tabAt);
                    }
                }
            }
        }

        initProgramList();
        if (this.tbLayout != null) {
            // Installed after the initial selectTab, so on the first call that selection starts no
            // fetch of its own; initProgramList does it.
            this.tbLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Positions outside dateTabs are logged and ignored.
                    if (tab == null || dateTabs == null || tab.getPosition() < 0 || tab.getPosition() >= dateTabs.size()) {
                        Log.e("LiveNewActivity", "Tab选择错误: position=" + (tab != null ? tab.getPosition() : -1) + ", listSize=" + (dateTabs != null ? dateTabs.size() : 0));
                        return;
                    }
                    resetHideTimer();
                    selectedTabDate = dateTabs.get(tab.getPosition()).getWeek();
                    programDate = dateTabs.get(tab.getPosition()).getUseDate();
                    new Thread(epgFetchTask).start();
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
     * Any scroll of the program strip restarts the control hide countdown.
     */
    private final RecyclerView.OnScrollListener programScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            resetHideTimer();
        }
    };

    /**
     * Works out programDate from currentPlayDate: the today label gives today's stamp, a matching
     * tab label gives that tab's stamp, and no match falls back to today. The EPG request then
     * runs on a new thread.
     */
    public final void initProgramList() {
        if (rvProgram == null || isFinishing() || isDestroyed()) {
            Log.e("LiveNewActivity", "initProgramList失败: rvProgram为null或Activity已销毁");
            return;
        }

        rvProgram.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Removed before adding so repeated calls leave a single listener.
        rvProgram.removeOnScrollListener(programScrollListener);
        rvProgram.addOnScrollListener(programScrollListener);
        if (currentPlayDate != null && currentPlayDate.equals(getString(R.string.today))) {
            programDate = DateFormatUtils.getDateStamp();
        } else {
            int selectedIndex = -1;
            if (dateTabs != null) {
                for (int index = 0; index < dateTabs.size(); index++) {
                    if (dateTabs.get(index).getWeek().equals(currentPlayDate)) {
                        selectedIndex = index;
                        break;
                    }
                }
            }
            if (selectedIndex >= 0 && selectedIndex < dateTabs.size()) {
                programDate = dateTabs.get(selectedIndex).getUseDate();
            } else {
                Log.w("LiveNewActivity", "未找到匹配的日期，使用今天: currentPlayDate=" + currentPlayDate);
                programDate = DateFormatUtils.getDateStamp();
            }
        }
        new Thread(epgFetchTask).start();
    }

    /**
     * Created during construction on the main thread, so it handles replies there. It reads the
     * JSON string under key value, walks data, the channel id and programs, and keeps programs
     * that have started; any missing level gives an empty list.
     */
    @SuppressLint("HandlerLeak")
    public Handler epgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            if (isFinishing() || isDestroyed()) {
                Log.w("LiveNewActivity", "Activity已销毁，取消更新EPG列表");
                return;
            }
            
            Bundle bundle = msg.getData();
            String bundleString = null;
            if (bundle != null) {
                bundleString = bundle.getString("value");
            }
            Log.i("playEpg", "请求结果为-->" + bundleString);

            try {
                // The list is cleared in place, so programAdapter keeps working on the same list
                // object.
                if (programList == null) {
                    programList = new ArrayList<>();
                }
                if (programList.size() > 0) {
                    programList.clear();
                }

                if (TextUtils.isEmpty(bundleString)) {
                    Log.e("LiveNewActivity", "回看列表数据为空");
                    updateProgramList();
                    return;
                }

                JSONObject jsonObject = new JSONObject(bundleString);

                if (!jsonObject.has("data")) {
                    Log.e("LiveNewActivity", "回看列表数据格式错误: 缺少data字段");
                    updateProgramList();
                    return;
                }
                JSONObject dataObject = jsonObject.getJSONObject("data");

                if (!dataObject.has(String.valueOf(channelId))) {
                    Log.e("LiveNewActivity", "回看列表数据格式错误: 缺少频道ID字段, channelId=" + channelId);
                    updateProgramList();
                    return;
                }

                JSONObject channelObject = dataObject.getJSONObject(String.valueOf(channelId));

                if (!channelObject.has("programs")) {
                    Log.e("LiveNewActivity", "回看列表数据格式错误: 缺少programs字段");
                    updateProgramList();
                    return;
                }

                JSONArray programsArray = channelObject.getJSONArray("programs");
                Type PROGRAMS_TYPE = new TypeToken<List<Program>>() {}.getType();
                List<Program> matchList = new Gson().fromJson(programsArray.toString(), PROGRAMS_TYPE);
                if (matchList == null) {
                    matchList = new ArrayList<>();
                }

                // Programs are taken in order until the first that has not started, which relies
                // on ascending start times. At now 1000 with starts 0, 500, 1200, 1300 the first
                // two are kept.
                long time = System.currentTimeMillis() / 1000L;
                for (Program contentEntity : matchList) {
                    if (contentEntity == null) continue;
                    long startTime = contentEntity.getStartTime();
                    if (time < startTime) {
                        break;
                    }
                    programList.add(contentEntity);
                }
            } catch (Exception e) {
                Log.e("LiveNewActivity", "解析回看列表数据失败", e);
                if (programList == null) {
                    programList = new ArrayList<>();
                } else {
                    programList.clear();
                }
            }
            updateProgramList();
        }

        // Creates a fresh adapter on each reply, restores the play marker and date, and scrolls to
        // the relevant program.
        private void updateProgramList() {
            if (isFinishing() || isDestroyed() || rvProgram == null) {
                Log.w("LiveNewActivity", "Activity已销毁或rvProgram为null，取消更新EPG列表");
                return;
            }

            programAdapter = new ProgramAdapter();
            rvProgram.setAdapter(programAdapter);
            programAdapter.setCurrentPlayIndex(currentProgramIndex);
            programAdapter.setCurrentPlayDate(currentPlayDate);
            programAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Guards clicks against an empty or changed list and against items without
                    // valid times.
                    if (programList == null || programList.isEmpty() || position < 0 || position >= programList.size()) {
                        Log.e("LiveNewActivity", "回看列表点击错误: programList为空或position越界, position=" + position + ", listSize=" + (programList != null ? programList.size() : 0));
                        CommonToast.showToast(getString(R.string.network_err));
                        return;
                    }

                    long nowTime = System.currentTimeMillis() / 1000L;
                    Program item = programList.get(position);

                    if (item == null || item.getStartTime() <= 0 || item.getEndTime() <= 0) {
                        Log.e("LiveNewActivity", "回看列表项数据异常: item=" + item + ", startTime=" + (item != null ? item.getStartTime() : 0) + ", endTime=" + (item != null ? item.getEndTime() : 0));
                        CommonToast.showToast(getString(R.string.network_err));
                        return;
                    }
                    // VIP is checked before either kind of playback.
                    if (!checkVipAccess()) return;

                    // A program airing now plays the channel live and records its position as the
                    // current program.
                    if (nowTime >= item.getStartTime() && nowTime <= item.getEndTime()) {
                        ViewUtils.show(rlLoading);
                        isReviewPlaying = false;
                        netSpeedMonitor.start(LiveNewActivity.this);
                        playChannel(channelId);
                        if (isReviewPlaying) {
                            ViewUtils.show(tvReviewTag, llBackLive);
                        } else {
                            ViewUtils.hide(tvReviewTag, llBackLive);
                        }

                        streamIndex = -1;
                        programAdapter.setCurrentPlayIndex(-1);
                        currentPlayDate = selectedTabDate;
                        programAdapter.setCurrentPlayDate(currentPlayDate);
                        setCurrentPlayDate(currentPlayDate);
                        setCurrentProgramIndex(position);
                    } else {
                        long startTime = item.getStartTime();
                        // A finished program starts a review from its start time; one that has not
                        // begun falls through with no action.
                        if (nowTime > item.getEndTime()) {
                            isReviewPlaying = true;
                            netSpeedMonitor.start(LiveNewActivity.this);
                            ViewUtils.show(rlLoading);
                            playReview(item.getStartTime());
                            updateProgressBar(item.getStartTime(), item.getEndTime(), item.getStartTime());
                            if (isReviewPlaying) {
                                ViewUtils.show(tvReviewTag, llBackLive);
                            } else {
                                ViewUtils.hide(tvReviewTag, llBackLive);
                            }
                            currentPlayDate = selectedTabDate;
                            programAdapter.setCurrentPlayIndex(position);
                            programAdapter.setCurrentPlayDate(currentPlayDate);
                            setCurrentPlayDate(currentPlayDate);
                            setCurrentProgramIndex(position);
                        }
                    }
                }
            });
            programAdapter.setNewData(programList);

            if (programList != null && programList.size() > 0 && rvProgram != null) {
                try {
                    // A saved index above 0 scrolls there; on today's list the program airing now
                    // is shown; other dates start at the beginning.
                    if (currentProgramIndex > 0 && currentProgramIndex < programList.size()) {
                        rvProgram.scrollToPosition(currentProgramIndex);
                    } else if (programDate != null && programDate.equals(DateFormatUtils.getDateStamp())) {
                        for (int i = 0; i < programList.size(); i++) {
                            Program bean = programList.get(i);
                            if (bean == null) continue;
                            long nowTime = System.currentTimeMillis() / 1000;
                            if (nowTime >= bean.getStartTime() && nowTime <= bean.getEndTime()) {
                                rvProgram.scrollToPosition(i);
                                break;
                            }
                        }
                    } else {
                        rvProgram.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    Log.e("LiveNewActivity", "滚动到指定位置失败", e);
                }
            }
        }
    };

    /**
     * Runs on a worker thread started by initDateTabs or initProgramList. It reads channelId and
     * programDate at run time and, once past its checks, posts a message in both outcomes, an
     * empty one on failure, so the list is cleared rather than left stale.
     */
    public Runnable epgFetchTask = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) {
                Log.w("LiveNewActivity", "networkTask: Activity已销毁，取消EPG请求");
                return;
            }
            
            if (channelId <= 0) {
                Log.e("LiveNewActivity", "networkTask: currentChannelId无效, channelId=" + channelId);
                return;
            }
            
            if (TextUtils.isEmpty(programDate)) {
                Log.e("LiveNewActivity", "networkTask: date为空");
                return;
            }
            
            try {
                String datas = EpgUtils.getInstance().fetchEpgJson(LiveNewActivity.this, String.valueOf(channelId), programDate);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("value", datas != null ? datas : "");
                msg.setData(data);
                epgHandler.sendMessage(msg);
            } catch (Exception e) {
                Log.e("LiveNewActivity", "获取EPG数据失败", e);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("value", "");
                msg.setData(data);
                epgHandler.sendMessage(msg);
            }
        }
    };

}
