package com.zensatro.chinatv.iptv.ui.detail;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.yanbo.lib_screen.manager.ControlManager;
import com.misadex.Callback;
import com.misadex.DataSourceRouter;
import com.misadex.DisplayUtil;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.LivePlayController;
import com.misadex.RemoteItem;
import com.misadex.TimeFormatUtils;
import com.misadex.TrialManager;
import com.misadex.ViewUtils;
import com.misadex.VodPlayListener;
import com.misadex.VodReporter;
import com.misadex.j20;
import com.misadex.t10;
import com.misadex.z10;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class VodActivity
        extends BaseNewActivity
        implements View.OnTouchListener, VodPlayListener {

    public static LivePlayController player;

    @BindView(R.id.video_container) public FrameLayout video_container;
    @BindView(R.id.rl_operation) public RelativeLayout rlOperation;
    @BindView(R.id.rl_full_operation) public RelativeLayout rlFullOperation;
    @BindView(R.id.seekbar_full) public SeekBar seekbarFull;
    @BindView(R.id.rl_cast) public RelativeLayout rlCast;


    public VodInfoData vodInfo;
    public VodInfoData.VideoEpisode currentEpisode;
    public VodInfoData.Videos currentLine; // 当前线路
    public long vodId = -1;
    public String currentUrl = "";
    public int episodeIndex = 0;

    // fullscreen 全屏
    public boolean isFullScreen = false;

    public long lastClickTime;
    public String tTag = "";
    public TextView tipText;

    public Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public Runnable countdownRunnable;
    public boolean isAutoPlay = false;
    public boolean isPaused = false;

    public long lastActivityTime;
    public long lastBufferStartTime;
    public long playStartTime;


    public TrialManager trialManager;
    public t10 adObserver;
    public z10<t10> adObserverList;


    public long frozenStartTime;
    public long frozenEndTime;

    public float touchStartX;
    public float touchStartY;
    public int gestureRange;
    public int gestureType;

    public int pendingSeekProgress = 0;
    public float touchLastX;
    public String pendingUrl = "";

    public int adPlayCount = 0;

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

    public VodInfoData getVodInfo() {
        return vodInfo;
    }

    // 结束播放
    public final void finishPlayReport() {
        lastActivityTime = System.currentTimeMillis();
        reportPlayEvent(true, null);
        adPlayCount = 0;
    }

    /**
     * Returns without reporting when there is no info, no episode list or no current episode. Any
     * exception inside, such as a missing player, is caught and only printed.
     */
    public final void reportPlayEvent(boolean playStatus, String errorMsg) {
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
                params.put("play_time", (int) Math.ceil((lastActivityTime - playStartTime) / 1000.0f));
                // Integer division means 299999 ms counts as 299 s and stays false; the flag needs
                // a full 300 s of play.
                if ((lastActivityTime - playStartTime) / 1000 >= 300) {
                    params.put("is_eplay", true);
                } else {
                    params.put("is_eplay", false);
                }
            } else {
                // 播放失败
                params.put("load_time", ((int) Math.ceil((lastBufferStartTime - lastClickTime) / 1000.0f)) + "播放失败");
                params.put("play_time", 0);
            }
            params.put("content_name", vodInfo.getName());
            params.put("vod_time", player.getDuration());

            params.put("vod_episode", episodeIndex);
            params.put("t_tag", tTag);

            params.put("c_tag", vodInfo.getLabel());
            params.put("p_tag", vodInfo.getCustomLabel());

            params.put("error_msg", errorMsg);
            EventTracker.trackEvent("vod_play", params);

            // Same rounding as play_time above; it is computed again here so the checks below also
            // run on the failure path.
            int playTimeSeconds = (int) Math.ceil((lastActivityTime - playStartTime) / 1000.0f);
            // Progress is only reported for a successful play that actually recorded a start time.
            if (playStatus && playStartTime > 0) {
                VodReporter.reportPlayProgress(vodId, playTimeSeconds);
            }
            // This post depends only on duration over 10 s, not on playStatus. Its result is
            // ignored either way.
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
     * frozen_time uses the same round-up rule, e.g. 2100 ms between the two stamps gives 3.
     */
    public final void reportFrozenEvent() {
        if (vodInfo == null || currentEpisode == null) {
            return;
        }
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("frozen_time", (int) Math.ceil((frozenEndTime - frozenStartTime) / 1000.0f));
            params.put("vod_episode", episodeIndex);
            // Both script forms of the channel name are matched. Those entries use the bare name;
            // others get the episode order appended.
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
     * Three callbacks only refresh the options menu, two hand the session to onSessionReady, and
     * the rest are left empty.
     */
    public final void initCastSessionListener() {

        adObserverList = new z10<t10>() {

            @Override
            public void OooO0o(t10 session, int error) {
                refreshMenu();
            }

            @Override
            public void OooO0o0(t10 session, boolean wasSuspended) {
                onSessionReady(session);
            }

            @Override
            public void OooO0oO(t10 session, int error) {
                refreshMenu();
            }

            @Override
            public void OooO0Oo(t10 session, String sessionId) {
                onSessionReady(session);
            }

            @Override
            public void OooOO0O(t10 session, int error) {
                refreshMenu();
            }

            @Override
            public void OooO0O0(t10 session) {

            }

            @Override
            public void OooOO0(t10 session) {

            }

            @Override
            public void OooO00o(t10 session, String sessionId) {

            }

            @Override
            public void OooO0OO(t10 session, int reason) {

            }

            /**
             * castSession 连接成功
             *
             * @param castSession
             */
            public final void onSessionReady(t10 castSession) {
                // The session must be stored first, because loadRemoteMedia returns early while it
                // is null.
                adObserver = castSession;

                if (seekbarFull != null){
                    loadRemoteMedia(seekbarFull.getProgress(), true);
                }
                invalidateOptionsMenu();
                ViewUtils.update(rlCast);

                // The local player is paused after the remote load so both devices do not play at
                // once.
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
        if (adObserver == null) {
            return;
        }

        j20 remoteMediaClient = adObserver.OooOOo();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.OooOo0o(buildMediaInfo(), autoPlay, position);
    }

    /**
     * 构建 mediaInfo
     *
     * @return mediaInfo
     */
    public final MediaInfo buildMediaInfo() {
        // With no vodInfo the metadata carries no title or image, but the media is still built
        // from currentUrl.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        if (vodInfo != null) {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, vodInfo.getName());
            movieMetadata.addImage(new WebImage(Uri.parse(vodInfo.getPicurl())));
        }
        return new MediaInfo.Builder(currentUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("videos/mp4")
                .setMetadata(movieMetadata)
                .setStreamDuration(player.getDuration())
                .build();
    }

    public final void castRemoteItem(RemoteItem remoteItem) {

        // The state moves to TRANSITIONING before the request and to PLAYING or STOPED when the
        // callback arrives.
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

    public final void seekCast(int progress) {

        // The seekbar progress is sent as a formatted time string, not a raw number.
        String formattedPosition = TimeFormatUtils.formatTime(progress);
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
     * Does nothing when no line is selected. The line is marked playable before pendingUrl is
     * replayed.
     */
    public void resumePlayback2() {

        if (currentLine != null) {
            currentLine.setCanPlay(true);
            // 播放
            playUrl(pendingUrl, false);
        }
    }

    /**
     * The tip starts hidden in the top-end corner of the video container. Elevation is only set
     * where the API supports it.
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

    public final void showTrialTip() {
        if (tipText == null) {
            return;
        }
        int remaining = trialManager.getRemainingTrials();
        long remainingTimeMs = trialManager.getRemainingTrialTime();
        // Splits the remaining milliseconds, e.g. 125000 ms shows as 2:05.
        int minutes = (int) (remainingTimeMs / 60000);
        int seconds = (int) ((remainingTimeMs % 60000) / 1000);
        String tipMessage = String.format("4K试看中 | %d:%02d |  剩余%d次", minutes, seconds, remaining);

        tipText.setText(tipMessage);
        tipText.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 so each show fades in over 300 ms.
        tipText.setAlpha(0f);
        tipText.animate().alpha(1f).setDuration(300).start();

    }

    public final void hideTrialTip() {
        if (tipText != null) {
            tipText.setVisibility(View.GONE);
        }
    }

    public final void updateTrialTip() {
        // Only updates a tip that is already visible during auto-play; showTrialTip is what makes
        // it visible.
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
     * Every way out of this dialog, whether close, VIP, cancel or the fallback buttons, ends with
     * finish().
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
        // Read before the dialog is built so the fallback message shows the same count.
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
     * Skipped unless auto-play is on and not paused. Any pending tick is removed first so only one
     * countdown chain runs.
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
     * Each tick re-posts the same runnable, so the countdown keeps going until expiry, pause or
     * cancelTrialCountdown.
     */
    private void onTrialCountdownTick() {
        if (!isAutoPlay || isPaused) {
            return;
        }
        if (trialManager.isTrialExpired()) {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            // The player is paused before it is stopped, and only if it is still playing.
            stopPlayer();

            // Clearing isAutoPlay makes later ticks and scheduleTrialCountdown return early. The
            // trial start is cleared before the timeout dialog opens.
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
     * Nulling the runnable lets scheduleTrialCountdown create a fresh one later.
     */
    public final void cancelTrialCountdown() {
        if (countdownRunnable != null) {
            mainHandler2.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

}
