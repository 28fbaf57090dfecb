package com.zensatro.chinatv.iptv.ui.detail;
import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.manager.FeedBackDialog;
import com.zensatro.chinatv.iptv.manager.PlayLineDialog;
import com.zensatro.chinatv.iptv.manager.PlaySpeedDialog;
import com.zensatro.chinatv.iptv.manager.ViewTypeDialog;
import com.zensatro.chinatv.iptv.manager.VodDownloadEpisodeListDialog;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.SpeedData;
import com.zensatro.chinatv.iptv.model.bean.ViewTypeData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.util.CoreExtKt;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.telneria.playersdk.api.ViewType;
import com.misadex.UserManager;
import com.misadex.VipStateListener;
import com.misadex.UiThreadUtil;
import com.misadex.DisplayUtil;
import com.misadex.SystemUiUtil;
import com.misadex.LivePlayController;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 点播页
 */
public class VodActivity extends BaseNewActivity implements View.OnTouchListener, VipStateListener {

    public String logTag = "VodActivity";

    // ======================== 布局与视频播放 ========================
    @BindView(R.id.cast_btn)
    public ImageView castBtn;
    @BindView(R.id.media_route_button)
    public MediaRouteButton mediaRouteButton;
    @BindView(R.id.rl_cast)
    public RelativeLayout rlCast;
    @BindView(R.id.rl_loading)
    public RelativeLayout rlLoading;
    @BindView(R.id.player_banner)
    public FrameLayout flPlayerBanner;
    @BindView(R.id.player_controller)
    public FrameLayout flVideoControl;
    // 加载失败后的UI
    @BindView(R.id.RL_play_able_error)
    public RelativeLayout rlPlayError;
    @BindView(R.id.content_container)
    public FrameLayout contentContainer;
    @BindView(R.id.iv_lock_full)
    public ImageView ivLockFull;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_top_share)
    public ImageView ivTopShare;
    @BindView(R.id.ll_bottom_full)
    public LinearLayout llBottomFull;
    @BindView(R.id.ll_next_episode)
    public LinearLayout llNextEpisode;
    @BindView(R.id.ll_top_left)
    public LinearLayout llTopLeft;
    @BindView(R.id.rl_full_operation)
    public RelativeLayout rlFullOperation;
    @BindView(R.id.rl_operation)
    public RelativeLayout rlOperation;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.tv_play_speed)
    public TextView tvPlaySpeed;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_view_type)
    public TextView tvViewType;
    // 播放器
    public static LivePlayController player;
    public boolean isPlayerReady;
    public boolean isSeekDragging;
    public boolean isActivityPaused;
    public float touchStartX;
    public long lastClickTime;
     // 用于黑屏广告UI
    @BindView(R.id.video_ad_overlay)
    public View vodAdOverlay;
    public long vodId = -1L;
    public VodInfoData vodInfo;

    // ======================== 选集数据 ========================
    public List<VodInfoData.VideoEpisode> episodes = new java.util.ArrayList<>(); // 选集列表
    public int episodeIndex = 0; // 选集索引
    public VodInfoData.Videos currentLine; // 当前选中线路
    public VodInfoData.VideoEpisode currentEpisode; // 当前选集

    // ======================== popup数据 ========================
    public PlaySpeedDialog playSpeedDialog;
    public List<ViewTypeData> viewTypeList = new java.util.ArrayList<>();
    public List<SpeedData> speedList = new java.util.ArrayList<>();
    public ViewType viewType = ViewType.WRAP_CONTENT; // 缩放类型
    public String currentSpeedLabel = "1.0X";
    /**
     * This must stay in step with currentSpeedLabel. onSpeedSelected always sets both together.
     */
    public float playSpeed = 1.0F;
    public ViewTypeDialog viewTypeDialog;

    public FeedBackDialog feedBackDialog;

    // ======================== 交互设置 ========================
    public boolean isFullScreen = false;
    /**
     * This tag is sent with the speed tracking event and passed to the download dialog.
     */
    public String tTag = "";

    // 是否锁屏
    public boolean isLocked = false;
    public WatchHistory watchHistory;

    // ======================== 下载选集 ========================
    public List<VideoTaskItem> downloadQueue = new java.util.ArrayList<>();
    /**
     * Both storage permissions are requested together, and the download starts only if all are
     * granted.
     */
    public final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /***********************************播放器dialog********************************************/
    // 选线
    public final void showPlayLineDialog() {
        if (currentEpisode == null) return;
        List<VodInfoData.Videos> lines = currentEpisode.getVideoLine();
        if (lines == null || lines.size() == 0) return;
        PlayLineDialog playLineDialog = PlayLineDialog.newInstance();
        playLineDialog.showSelf(getSupportFragmentManager(), "PlayLineDialog");
        // The lines are handed to the dialog 100 ms after showSelf rather than right away. The
        // speed, view-type and feedback dialogs use the same delay for their data. The click
        // listener, by contrast, is attached immediately.
        UiThreadUtil.postDelayed(() -> playLineDialog.setLines(lines), 100);
        playLineDialog.setOnLineClickListener((line) -> onPlayLineSelected(playLineDialog, line));
    }

    private void onPlayLineSelected(PlayLineDialog dialog, VodInfoData.Videos line) {
        // This is a reference comparison. Picking the line that is already playing leaves the
        // dialog open and does not reload.
        if (currentLine == line) return;
        dialog.dismiss();
        switchLine(line, true);
    }

    // 选倍速
    public final void initSpeedList() {
        // This runs only once; later calls keep the existing list and its order. Only the 1.25X,
        // 1.5X and 2.0X entries are built with the flag set to true.
        if(speedList.size() > 0) return;
        speedList.add(new SpeedData(0.5f, "0.5X", false));
        speedList.add(new SpeedData(0.75f, "0.75X", false));
        speedList.add(new SpeedData(1.0f, "1.0X", false));
        speedList.add(new SpeedData(1.25f, "1.25X", true));
        speedList.add(new SpeedData(1.5f, "1.5X", true));
        speedList.add(new SpeedData(2.0f, "2.0X", true));
    }

    public boolean toggleSpeedDialog() {
        // This returns true when the call closed the dialog and false when it opened it. The same
        // instance is reused on later opens.
        if (playSpeedDialog != null && playSpeedDialog.isAdded()) {
            playSpeedDialog.dismissAllowingStateLoss();
            return true;
        }
        if (playSpeedDialog == null) {
            playSpeedDialog = PlaySpeedDialog.newInstance();
        }
        // The speed, view-type and feedback dialogs all use this same fragment tag.
        playSpeedDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        UiThreadUtil.postDelayed(() -> updateSpeedDialogList(), 100);
        playSpeedDialog.setCurrentSpeed(currentSpeedLabel);
        playSpeedDialog.setOnSpeedClickListener((data) -> onSpeedSelected(data));
        return false;
    }

    private void updateSpeedDialogList() {
        if(speedList.size() > 0) {
            playSpeedDialog.setSpeeds(speedList);
        }
    }

    private void onSpeedSelected(SpeedData data) {
        // Only speeds flagged as VIP are gated. A non-VIP user triggers the report, and the speed,
        // label and player stay unchanged.
        if (data.isVip()) {
            if(!UserManager.INSTANCE.isVip()) {
                reportPlayEvent("点播&倍速");
                return;
            }
        }
        // Without a player the choice is dropped and the label is not updated either.
        if (player != null) {
            currentSpeedLabel = data.getSpeedStr();
            playSpeed = data.getSpeed();
            tvPlaySpeed.setText(currentSpeedLabel);
            player.setSpeed(playSpeed);
            // A failure while building the tracking event, including a null vodInfo, is caught
            // here. It does not undo the speed change already applied.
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
        if(viewTypeList.size() > 0) return;
        viewTypeList.add(new ViewTypeData(ViewType.INTELLIGENT_MATCH_PARENT, "智能全屏"));
        viewTypeList.add(new ViewTypeData(ViewType.MATCH_PARENT, "全屏拉伸"));
        viewTypeList.add(new ViewTypeData(ViewType.WRAP_CONTENT, "原始比例"));
    }

    public boolean toggleViewTypeDialog() {
        if (viewTypeDialog != null && viewTypeDialog.isAdded()) {
            viewTypeDialog.dismissAllowingStateLoss();
            return true;
        }
        if (viewTypeDialog == null) {
            viewTypeDialog = ViewTypeDialog.newInstance();
        }
        viewTypeDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        UiThreadUtil.postDelayed(new Runnable() {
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
            public void onViewTypeClick(ViewTypeData data) {
                // With no player the view-type choice is ignored, leaving viewType and the label
                // as they were.
                if(VodActivity.accessPlayer() != null) {
                    VodActivity.accessSetViewType(VodActivity.this, data.getType());
                    VodActivity.this.tvViewType.setText(data.getName());
                    VodActivity.accessPlayer().setViewType(VodActivity.accessViewType(VodActivity.this));
                }
            }
        });
        return false;
    }
///////////////////////////////////////////////////////////////////////////
////////////////////////反馈////////////////////////////
///////////////////////////////////////////////////////////////////////////

    public boolean toggleFeedbackDialog() {
        if (feedBackDialog != null && feedBackDialog.isAdded()) {
            feedBackDialog.dismissAllowingStateLoss();
            return true;
        }
        if (feedBackDialog == null) {
            feedBackDialog = FeedBackDialog.newInstance();
        }
        feedBackDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
        UiThreadUtil.postDelayed(new Runnable() {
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

    public final void submitFeedback(FeedBackBean data) {
        JSONObject requestData = new JSONObject();
        // If putting a field throws, the request is still posted with the fields added before the
        // failure.
        try {
            requestData.put("type", data.getId());
            requestData.put("collectionId", vodInfo.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With OkHttp 3, a media type without a charset makes the string body encode as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData.toString());
        DataSourceRouter.getInstance().postFeedback(requestBody, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                CommonToast.showToast("反馈成功");
                if(VodActivity.accessCurrentEpisode(VodActivity.this) != null
                        && VodActivity.accessVodInfo(VodActivity.this) != null) {
                    try {
                        Map<String, Object> params = new HashMap<>();
                        // Films, written with either the simplified or traditional characters, are
                        // reported by name alone. Other content appends the episode order with no
                        // separator, so name "ABC" with episode 3 reports "ABC3".
                        if("电影".equals(VodActivity.accessVodInfo(VodActivity.this).getChname())
                                || "電影".equals(VodActivity.accessVodInfo(VodActivity.this).getChname())) {
                            params.put("content_name", VodActivity.accessVodInfo(VodActivity.this).getName());
                        } else {
                            params.put("content_name", VodActivity.accessVodInfo(VodActivity.this).getName()
                                    + VodActivity.accessCurrentEpisode(VodActivity.this).getEporder());
                        }
                        params.put("feed_error", data.getName());
                        EventTracker.trackEvent("vod_feedback", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A failed submit is silent: no toast and no tracking event.
            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

///////////////////////////////////////////////////////////////////////////
////////////////////////播放器布局逻辑////////////////////////////
///////////////////////////////////////////////////////////////////////////

    public final void setLandscape(Activity activity) {
        // This compares the requested orientation, not the current one. If the requested value is
        // UNSPECIFIED or SENSOR, it is not PORTRAIT, so setLandscape does nothing while
        // setPortrait still forces portrait.
        if (isPortrait()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void setPortrait(Activity activity) {
        if (!isPortrait()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public final boolean isPortrait() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public final void enterFullScreen(FrameLayout playerContainer) {
        // The flag is set before any layout work, so anything reading it during the resize already
        // sees full screen.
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
        // Unlike the dialog callbacks, this has no null check. The static player must already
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
        ViewUtils.visible(llTopLeft, tvTitle, llBottomFull, ivTopShare);
        ViewUtils.gone(rlOperation, ivMore, castBtn, mediaRouteButton);
        // The next-episode button is shown only when there are at least two episodes.
        if(episodes != null && episodes.size() > 1) {
            ViewUtils.visible(llNextEpisode);
        } else {
            ViewUtils.gone(llNextEpisode);
        }
        setFullControlsVisible(true);
    }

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
        // 211 dp is the portrait height. The player, loading, ad, error and cast layers all use it
        // and must keep matching.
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
        ivLockFull.setImageResource(R.drawable.ic_unlock);
        ViewUtils.gone(
                tvTitle, ivMore, llBottomFull,
                ivTopShare, ivMore, rlFullOperation
        );
        // topView is made visible here, but enterFullScreen never hides it.
        ViewUtils.visible(rlOperation, topView);
        setControlsVisible(true);
        showPlayerBanner();
    }

///////////////////////////////////////////////////////////////////////////
////////////////////////动态权限申请////////////////////////////
///////////////////////////////////////////////////////////////////////////

    public final void onDownloadClick() {
        // Non-VIP users only trigger the report. Permissions are not requested for them.
        if(!UserManager.INSTANCE.isVip()) {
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
        // A null or empty permission array counts as all granted.
        if (permissions == null || permissions.length == 0) return true;
        boolean allGranted = true;
        for (String permission : permissions) {
            // A non-short-circuit AND is used, so every permission is checked even after one
            // fails.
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
        // Request code 1 must match the code passed in onDownloadClick.
        if (requestCode == 1) {
            boolean isAllGranted = true;
            // Every result is checked. An empty grantResults array leaves isAllGranted true, so
            // the download starts.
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

    public final void startDownload() {
        if(episodes == null || episodes.size() == 0) return;
        // The queue is built only once per activity instance. Later calls reuse the existing items
        // even if the selected line has changed since.
        if(downloadQueue.size() == 0) {
            for (int i = 0; i < episodes.size(); i++) {
                VodInfoData.VideoEpisode data = episodes.get(i);
                VodInfoData.Videos videos = selectVideoLine(false, data);
                String playUrl = "";
                if(videos != null) {
                    // If no line is found for an episode, its task gets an empty URL and still
                    // joins the queue.
                    playUrl = CoreExtKt.buildSignedUrl(videos.getPurl());
                }
                VideoTaskItem videoTaskItem = new VideoTaskItem(playUrl, vodInfo.getPicurl(),
                        buildDownloadTitle(data), vodInfo.getName(), vodId, data.getEporder(), vodInfo.getChname(), System.currentTimeMillis());
                downloadQueue.add(videoTaskItem);
            }
        }
        new VodDownloadEpisodeListDialog().showDialog(VodActivity.this, DisplayUtil.getScreenHeight(),
                vodInfo.getChname(), downloadQueue,vodInfo,tTag);
    }

    public final String buildDownloadTitle(VodInfoData.VideoEpisode episode) {
        // A single-episode title is the name alone. Otherwise the order number is appended, e.g.
        // name "ABC" with order 3 gives "ABC 第3集".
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
        // -1 is the marker that makes saveProgressAt take the value from the player.
        saveProgressAt(-1);
    }

    public final void saveProgressAt(int progress) {
        if(watchHistory != null && player != null) {
            // Progress is written only while the history entry's episode number equals the episode
            // now selected. Otherwise the call does nothing.
            if(watchHistory.getNum() == episodeIndex) {
                if(progress == -1) {
                    // A progress of -1 means "use the player". getDuration() is divided by 1000,
                    // so 125000 is stored as 125.
                    int pos = player.getDuration();
                    watchHistory.setPlayProgress(pos/1000);
                } else {
                    // Any other value is stored unchanged, so callers must pass it in the same
                    // unit as the divided duration.
                    watchHistory.setPlayProgress(progress);
                }
            }
        }
    }

}
