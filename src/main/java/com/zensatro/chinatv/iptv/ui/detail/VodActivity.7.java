package com.zensatro.chinatv.iptv.ui.detail;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.manager.CastDevicesDialog;
import com.zensatro.chinatv.iptv.manager.VodEpisodeListDialog;
import com.zensatro.chinatv.iptv.manager.VodInfoDialog;
import com.zensatro.chinatv.iptv.manager.VodRelatedDialog;
import com.zensatro.chinatv.iptv.model.bean.Actor;
import com.zensatro.chinatv.iptv.model.bean.CommentBean;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.share.ShareActivity;
import com.zensatro.chinatv.iptv.share.ShareExtKt;
import com.zensatro.chinatv.iptv.ui.activity.RelatedAlbumActivity;
import com.zensatro.chinatv.iptv.ui.adapter.VodEpisodeListAdapter;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.yanbo.lib_screen.manager.ControlManager;
import com.misadex.ActivityRouter;
import com.misadex.AdOverlayController;
import com.misadex.AppSettings;
import com.misadex.Callback;
import com.misadex.CastContext;
import com.misadex.CastSession;
import com.misadex.ClingDeviceManager;
import com.misadex.DataSourceRouter;
import com.misadex.DateUtils2;
import com.misadex.DisplayUtil;
import com.misadex.DlnaConnectionManager;
import com.misadex.DlnaDevice;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.LivePlayController;
import com.misadex.NetworkSpeedMonitor;
import com.misadex.PlaybackListener;
import com.misadex.PlaybackProgressSync;
import com.misadex.RemoteItem;
import com.misadex.SystemBarUtils;
import com.misadex.VodCommentDialog;
import com.misadex.ViewUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播播放
 */

public class VodActivity extends BaseNewActivity implements View.OnTouchListener, PlaybackListener {
    /**
     * 播放器
     */
    public static LivePlayController player;
    public long playStartTime;
    public AudioManager audioManager;
    public VodInfoData vodInfo;
    public VodEpisodeListAdapter episodeAdapter;
    public AdOverlayController adController;
    public CastContext castContext;
    public CastSession adObserver;
    public float touchEndX;    //触摸起点位置
    public boolean isPlayingAd;
    public float touchEndY;    //触摸起点位置
    public String cachedVideoUrl;
    public float touchLastX;   //手势开始时的亮度(0-255)
    public String currentLineUrl;
    public int screenHeight;
    public long mGestureSeekPos;  //手势拖动后的目标进度
    public String currentVideoId;
    public int screenWidth;
    public long bufferStartTime;  //手势开始时的播放进度
    public String category;
    public int gestureStartVolume;  //手势开始时的音量
    public long frozenStartTime;
    /**
     * True from ACTION_DOWN to ACTION_UP on the video control area.
     */
    public boolean isLocked2;
    /**
     * Set when a vertical gesture starts in the right half, so despite the name it marks volume
     * mode.
     */
    public boolean brightnessGesture;
    /**
     * Set when a horizontal gesture starts during playback, and marks seek mode.
     */
    public boolean controlsShown;
    /**
     * Set when a vertical gesture starts in the left half, and marks brightness mode.
     */
    public boolean brightnessGesture2;
    @BindView
    public ImageView castBtn;
    @BindView
    public RelativeLayout gestureBrightLayout;
    @BindView
    public ImageView gestureIvPlayerBright;
    @BindView
    public ImageView gestureIvPlayerVolume;
    @BindView
    public RelativeLayout gestureProgressLayout;
    @BindView
    public RelativeLayout gestureVolumeLayout;
    @BindView
    public TextView getureTvBrightPercentage;
    @BindView
    public TextView getureTvProgressTime;
    @BindView
    public TextView getureTvVolumePercentage;
    @BindView
    public ImageView ivLockFull;
    @BindView
    public ImageView ivPlayOrPause;
    @BindView
    public ImageView ivPlayOrPauseFull;
    @BindView
    public LinearLayout llContent;
    @BindView
    public RelativeLayout rlCast;
    @BindView
    public RelativeLayout rlFullOperation;
    @BindView
    public RelativeLayout rlLoading;
    @BindView
    public RelativeLayout rlOperation;
    @BindView
    public RelativeLayout rlPlayError;
    @BindView
    public RecyclerView rvEpisode;
    @BindView
    public TextView tvCommentCount;
    @BindView
    public FrameLayout video_container;
    /**
     * 日志tag
     */
    public String TAG = "VodActivity";
    public NetworkSpeedMonitor tipPlayer = NetworkSpeedMonitor.getInstance();
    /**
     * -1 means no video id is known. Comment loading and the comment dialog need a positive id.
     */
    public long vodId = -1L;
    public List<VodInfoData.VideoEpisode> episodes = new ArrayList<>();
    public int currentEpisodeIndex = 0;
    public PlaybackProgressSync controlListener = PlaybackProgressSync.getInstance();
    public boolean isFullScreen = false;
    public String tTag = "";  //页面埋点用
    public List<Actor> actorList = new ArrayList<>();//演员
    public List<String> labels = new ArrayList<>();
    public boolean isLocked = false;
    public boolean isPaused;

   @OnClick
   public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:  //点播返回
            case R.id.iv_back_cast:  //投屏返回
            case R.id.iv_back_error: {
                // In landscape, back leaves full screen instead of closing the page. The content
                // below is shown again before the layout is restored.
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
                // Locking also hides the full-screen controls. Unlocking only swaps the icon, and
                // the controls come back on the next tap.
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
                // Sharing needs loaded video info. The share page reads it from ShareExtKt, so it
                // must be set before the activity starts.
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
                // Full screen is only entered from portrait. The content below is hidden first so
                // the video container can take the whole screen.
                if (isPortrait()){
                    ViewUtils.hideView(llContent);
                    enterLandscape();
                    enterFullScreen(video_container);
                }

                break;
            case R.id.iv_play_or_pause: //暂停
            {

                if (player == null) return;
                // Play/pause is ignored while the ad overlay is active. Pausing cancels the ad
                // refresh and shows the overlay, and resuming hides it before playback starts.
                if (adController != null && adController.isActive()) return;
                if (player.isPlaying()){
                    player.pause();
                    ivPlayOrPause.setImageResource(R.drawable.ic_play);
                    cancelAdRefresh();
                    if(adController!= null)adController.show();
                }else {
                    if(adController!= null)adController.hide();
                    startPlayback();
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
                    startPlayback();
                }
                break;}
            // Retry restarts the speed monitor and shows loading before replaying the current
            // line, so the error view is not shown over the new attempt.
            case R.id.tv_retry: {   //vod播放重试
                tipPlayer.start(this);
                ViewUtils.showView(rlLoading);
                ViewUtils.hideView(rlPlayError);
                playCurrentUrl();
                break;}

            case R.id.ll_related:  //相关演员与标签
                // Bottom dialogs are given the screen height minus the video container height, so
                // they fill the area below the player.
                new VodRelatedDialog().show(this, DisplayUtil.getScreenHeight() - video_container.getHeight(), actorList, labels, new VodRelatedDialog.RelatedItemListener() {

                    @Override
                    public void onActorSelected(Actor actor) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("KEY_ID", actor.getId());
                        bundle.putString("KEY_TITLE", actor.getName());
                        bundle.putString("KEY_TYPE", "actor");
                        ActivityRouter.openActivity(TelneRiaApp.getApp(), RelatedAlbumActivity.class, bundle);
                        // Tracking is wrapped so a failure here cannot undo the navigation already
                        // started above.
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
                        ActivityRouter.openActivity(TelneRiaApp.getApp(), RelatedAlbumActivity.class, bundle);
                    }
                });
                break;
            case R.id.tv_tag:  //查看详情
                new VodInfoDialog().show(this, DisplayUtil.getScreenHeight() -  video_container.getHeight(), cachedVideoUrl, category, currentLineUrl, currentVideoId);
                break;

            case R.id.ll_comment: {
                showCommentDialog();
                break;
            }
            case R.id.castBtn: //投屏

                if (vodInfo != null) {
                    // The DLNA connection is started before the device dialog opens, so devices
                    // can be listed while the dialog is open.
                    DlnaConnectionManager.getInstance().connect();
                    new CastDevicesDialog().showDialog(this, DisplayUtil.getScreenHeight() -video_container.getHeight(), new CastDevicesDialog.OnDeviceSelectListener() {
                        @Override
                        public void onDeviceSelected(DlnaDevice device) {
                            RemoteItem remoteItem = new RemoteItem(getVodInfo(VodActivity.this).getName(),
                                    String.valueOf(getResumePosition(VodActivity.this)),
                                    getVodInfo(VodActivity.this).getActor(),
                                    107362668L,
                                    String.valueOf(getSharedInstance().getDuration()),
                                    "1280x720",
                                    getVodUrl(VodActivity.this));
                            DlnaConnectionManager.getInstance().setRemoteItem(remoteItem);
                            // The item holds the current resume position and duration, so the
                            // remote device starts where local playback is.
                            applyRemoteItem(VodActivity.this, remoteItem);

                            ViewUtils.showView(rlCast);
                            if (getSharedInstance() != null) getSharedInstance().pause();
                            seekToProgress(VodActivity.this, getSharedInstance().getDuration());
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
                // The cancel path depends on the platform setting. It either ends the Google Cast
                // session or stops the DLNA device. In both cases the local player is restarted
                // afterwards, even when no session was active.
                if (AppSettings.getInstance().isSupportGoogle()) {
                    if (adObserver != null && adObserver.isSessionActive()) {
                        adObserver.getRemoteMediaClient().stop();
                        castContext.getSessionManager().endSession(true);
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


    /**
     * Opens the comment dialog for the current video. loadComments is passed in so the dialog can
     * refresh the count.
     */
    public final void showCommentDialog() {
        if (vodId <= 0) {
            return;
        }
        VodActivity activity = this;
        VodCommentDialog dialog = new VodCommentDialog();

        dialog.show(activity, DisplayUtil.getScreenHeight() -  video_container.getHeight(), vodId, activity::loadComments);
    }

    /**
     * Fetches comments for the current video asynchronously. On failure, 0 is passed in place of a
     * count.
     */
    public final void loadComments() {
        if (vodId <= 0) {
            return;
        }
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
     * Counts non-null top-level comments plus their direct replies, one level deep. For example,
     * two comments with 3 and 0 replies plus a null entry give 5. Null or empty input gives 0.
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
     * A count of zero or less hides the badge. Counts above 99 show as "99+". Nothing happens
     * before the view is bound.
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
     * Stopping is asynchronous. The cast state becomes STOPED only on success, and a failure is
     * shown as a toast with the returned message.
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
            new VodEpisodeListDialog().show(this, DisplayUtil.getScreenHeight() - video_container.getHeight(),currentEpisodeIndex, vodInfo.getChname(), episodes, position -> {
                onEpisodeSelected(position);
            });

    }

    /**
     * Plays the chosen episode and then moves the inline list to the index that is now current.
     */
    private void onEpisodeSelected(int position) {
        playEpisode(position);
        episodeAdapter.setSelectedPosition(currentEpisodeIndex);
        if (episodeAdapter != null &&rvEpisode != null){
            episodeAdapter.setSelectedPosition(currentEpisodeIndex) ;
            rvEpisode.scrollToPosition(currentEpisodeIndex);
        }
    }

    public void enterLandscape() {
        SystemBarUtils.setFullScreen(this);
    }



    public void exitLandscape() {
        SystemBarUtils.clearFullScreen(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float mGestureDownX;
        // This hides every gesture overlay on release for any view, before the view id is checked.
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
                    mGestureDownX = currentX - touchEndX;
                    float mGestureDownY = currentY - touchEndY;
                    float absDeltaX = Math.abs(mGestureDownX);
                    float absDeltaY = Math.abs(mGestureDownY);

                    if (!controlsShown && !brightnessGesture && !brightnessGesture2) {
                        // 判定手势的阈值
                        if (absDeltaX > 80 || absDeltaY > 80) {
                            controlListener.stop();
                            // Horizontal wins when both axes pass 80 px. If the player is not
                            // playing, no mode is set, so the decision is tried again on later
                            // moves.
                            if (absDeltaX >= 80) {
                                // 横向滑动：调整进度
                                if (player.isPlaying()) {
                                    controlsShown = true;
                                    bufferStartTime = player.getCurrentPosition();
                                    Log.d(TAG,"mGestureDownPosition="+bufferStartTime);

                                }
                            } else {
                                // The side is chosen by where the finger went down, not where it
                                // is now. The left half adjusts brightness and the right half
                                // adjusts volume.
                                if (touchEndX < screenWidth * 0.5f) {
                                    // 左半区起点， 进入亮度调整模式
                                    brightnessGesture2 = true;
                                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                                    float brightness = lp.screenBrightness;
                                    // A negative window brightness means the window follows the
                                    // system setting, which is read on a 0-255 scale. A window
                                    // value of 0..1 is scaled by 255 to match. If the setting is
                                    // not found, touchLastX keeps its earlier value.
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

                    // This runs on every move in seek mode. It keeps the player paused and only
                    // shows and reports the target. The actual seek waits for ACTION_UP.
                    if (controlsShown) {
                        //左右滑动： 更新进度
                        toggleControls();
                        long currentPos = player.getDuration();
                        player.pause();
                        Log.d(TAG,"mGestureDownPosition="+bufferStartTime);
                        Log.d(TAG,"totalTimeDuration="+currentPos);
                        Log.d(TAG,"deltaX="+mGestureDownX);
                        // A swipe across the full screen width moves the target by one tenth of
                        // the duration. For example, with a 600000 ms duration on a 1080 px wide
                        // screen, a 540 px swipe right gives 540 / 10 * 600000 / 1080 = 30000 ms,
                        // so the target is 30 s past the position at gesture start.
                        mGestureSeekPos = (int) (bufferStartTime + (mGestureDownX / 10.0f * currentPos / screenWidth));

                        // The target is clamped to the range 0 to duration, so a long swipe stops
                        // at either end.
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
                        float mGestureSwipeDeltaY =  -mGestureDownY;
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // 根据滑动百分比计算增量值
                        int deltaVolume = (int) (maxVolume * mGestureSwipeDeltaY / screenHeight);
                        // 实时设置音量
                        int targetVolume = gestureStartVolume + deltaVolume;
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
                        // 计算显示百分比
                        int currentVolumePercent = (int)((gestureStartVolume * 100) / maxVolume + (mGestureSwipeDeltaY * 100) / screenHeight);
                        // 显示UI
                        gestureVolumeLayout.setVisibility(View.VISIBLE);
                        // The icon is chosen before clamping, so any swipe that goes below zero
                        // shows the mute icon.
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
                        float mGestureSwipeDeltaY =  -mGestureDownY;
                        // 计算亮度增量
                        int deltaLight = (int)(255 * mGestureSwipeDeltaY / screenHeight );
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        if ((touchLastX + deltaLight)/255f >= 1) { //最大亮度就是255，不会超过255
                            lp.screenBrightness = 1f;
                        } else if ((touchLastX + deltaLight)/255f <= 0) {
                            lp.screenBrightness = 0.01f;
                        } else {
                            lp.screenBrightness = (touchLastX + deltaLight) / 255f;
                        }
                        getWindow().setAttributes(lp);
                        // The percent shown is the start brightness as a share of 255, plus the
                        // swipe share of the height, clamped to 0-100.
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
                    // A seek gesture commits only here. The progress sync seeks to the last
                    // target, then the player and the sync are restarted. Any other release counts
                    // as a tap.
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
        // Returning false passes the event on to the view's own handling. MOVE and UP only keep
        // arriving if that handling consumes ACTION_DOWN.
        return false;
    }



}
