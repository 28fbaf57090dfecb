/*
 * Drives one overlay view that shows either a pause ad (an image with a back control) or a
 * short-video ad (a video with a skip button), tracked by the separate flags showing and active.
 * show() takes the first creative of the pause slot and renders it as an image only. The video
 * path runs from showCreative with allowVideo through playVideo to a delayed startVideo that waits
 * for layout, and falls back to the image or to dismiss on errors. dismiss() ends the video ad and
 * fires a one-shot DismissListener. hide() ends the pause ad but leaves the overlay up while a
 * video ad is still active.
 */
package com.misadex;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.AdCreative;
import com.zensatro.chinatv.iptv.model.bean.AdSlotConfig;

// 类说明：广告外层控制器，区分暂停广告和短视频广告两种不同生命周期。
public class AdOverlayController {

    public final Activity activity;
    public final View overlayView;
    public final ImageView imageView;
    public final VideoView videoView;
    public final TextView skipButton;
    public final View pauseAdBack;

    /**
     * Main-looper handler for the 300 ms delayed starts and retries, and for pendingTask, which
     * cancelPendingTask removes.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 短视频广告状态
    public boolean active;
    /**
     * With skipCountdown, this decides the skip button state: showCreative enables it only when
     * skippable is true and the countdown is 0 or below.
     */
    public boolean skippable;
    public int skipCountdown;

    // 暂停广告状态
    public boolean showing;

    // 公共状态
    public int remainingSeconds;
    /**
     * Allows a single video retry per playVideo call, which resets it to 0.
     */
    public int retryCount;
    /**
     * Counts posts spent waiting for layout, capped at 10; it is reset by playVideo and again once
     * a start goes ahead.
     */
    public int sizeWaitCount;
    public String videoUrl;
    public Runnable pendingTask;
    /**
     * Read once and cleared inside dismiss, so it fires at most once; reset also clears it, but
     * without calling it.
     */
    public DismissListener dismissListener;
    public SkipListener skipListener;
    public AdCreative creative;

    public interface DismissListener {
        void onDismiss();
    }

    public interface SkipListener {
        void onSkip();
    }

    public AdOverlayController(Activity activity, View overlayRoot) {
        this.activity = activity;
        this.overlayView = overlayRoot;
        this.imageView = overlayRoot.findViewById(R.id.iv_ad_overlay);
        this.videoView = overlayRoot.findViewById(R.id.vv_ad_overlay);
        this.skipButton = overlayRoot.findViewById(R.id.tv_ad_skip);
        this.pauseAdBack = overlayRoot.findViewById(R.id.ll_pause_ad_back);

        skipButton.setOnClickListener(this::onSkipClicked);
        pauseAdBack.setOnClickListener(this::onPauseBackClicked);
        imageView.setOnClickListener(v -> onImageClicked(activity, v));
        videoView.setOnCompletionListener(this::onVideoCompleted);
        videoView.setOnErrorListener(this::onVideoError);

        // The overlay stays hidden until show or showCreative displays it.
        ViewUtils.hide(overlayRoot);
    }

    // ==================== 事件分派 ====================

    private void onSkipClicked(View v) {
        // dismiss ignores this when no video ad is active.
        dismiss();
    }

    private void onPauseBackClicked(View v) {
        // The back control acts only while a pause ad is showing; it hides that ad first, then
        // tells skipListener.
        if (!showing) {
            return;
        }
        hide();
        if (skipListener != null) {
            skipListener.onSkip();
        }
    }

    private void onImageClicked(Activity activity, View v) {
        if (creative != null) {
            // The label sent with the jump depends on active, so it tells a short-video ad apart
            // from a pause ad.
            AdJumpHelper.openAdTarget(activity, creative, active ? "点播短视频广告" : "点播暂停广告");
        }
    }

    private void onVideoCompleted(MediaPlayer mp) {
        dismiss();
    }

    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        AppLog.errorWithTag("VodAdController", "video error what=" + what + " extra=" + extra + " retry=" + retryCount);
        // On the first error with a URL set, retryCount goes from 0 to 1 and a retry runs after
        // 300 ms; a second error falls through to the image or dismiss. Returning true keeps
        // VideoView from its own error handling.
        if (active && retryCount < 1 && !TextUtils.isEmpty(videoUrl)) {
            retryCount += 1;
            mainHandler.postDelayed(this::retryVideo, 300L);
            return true;
        }
        if (creative != null && !TextUtils.isEmpty(creative.getAppImage())) {
            showImage(creative.getAppImage());
            return true;
        }
        dismiss();
        return true;
    }

    private void retryVideo() {
        // A retry is dropped if the ad was dismissed during the 300 ms wait.
        if (active) {
            startVideo(videoUrl);
        }
    }

    // ==================== 公开 API ====================

    public void setSkipListener(SkipListener listener) {
        this.skipListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAdVisible() {
        return active || showing;
    }

    // ==================== 暂停广告 ====================

    public void show() {
        // A pause ad is never shown over an active video ad.
        if (active) {
            return;
        }
        AdSlotConfig pause = AdsManager.getInstance().getPauseSlot();
        AdCreative selected = AdsManager.getInstance().firstCreative(pause);
        if (selected == null) {
            return;
        }
        showing = true;
        creative = selected;
        showCreative(creative, false);
        ViewUtils.hide(skipButton);
        ViewUtils.show(pauseAdBack);
        cancelPendingTask();
    }

    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        ViewUtils.hide(pauseAdBack);
        // While a video ad is still active, the overlay and creative belong to it, so they are
        // left in place.
        if (!active) {
            stopVideo();
            ViewUtils.hide(overlayView);
            creative = null;
        }
    }

    /**
     * Clears both ad states at once and, unlike dismiss, does not notify the dismiss listener.
     */
    public void reset() {
        cancelPendingTask();
        stopVideo();
        dismissListener = null;
        active = false;
        showing = false;
        ViewUtils.hide(pauseAdBack);
        ViewUtils.hide(overlayView);
    }

    // ==================== 内部实现 ====================

    public final void showCreative(AdCreative selected, boolean allowVideo) {
        ViewUtils.show(overlayView);
        ViewUtils.hide(pauseAdBack);
        // Video is used only when allowed and the creative has a URL; otherwise videoUrl is
        // cleared, so onVideoError will not retry.
        boolean showVideo = allowVideo && !TextUtils.isEmpty(selected.getVideoUrl());
        if (showVideo) {
            playVideo(selected.getVideoUrl());
        } else {
            videoUrl = null;
            stopVideo();
            showImage(selected.getAppImage());
        }
        if (allowVideo) {
            // The countdown text is clamped, so a remainingSeconds of -2 displays as 0.
            skipButton.setText(activity.getString(R.string.short_video_ad_remain, Math.max(remainingSeconds, 0)));
            skipButton.setEnabled(skippable && skipCountdown <= 0);
            ViewUtils.show(skipButton);
        }
    }

    /**
     * Resets both counters, installs a prepared listener that starts only while still active, and
     * sets the URI only after a 300 ms delay.
     */
    public final void playVideo(String url) {
        videoUrl = url;
        retryCount = 0;
        sizeWaitCount = 0;
        ViewUtils.hide(imageView);
        videoView.setVisibility(View.VISIBLE);
        videoView.setZOrderMediaOverlay(true);
        videoView.setOnPreparedListener(mp -> {
            if (!active) return;
            videoView.start();
        });
        mainHandler.postDelayed(() -> startVideoDelayed(url), 300L);
    }

    private void startVideoDelayed(String url) {
        startVideo(url);
    }

    public final void startVideo(String url) {
        if (!active || TextUtils.isEmpty(url)) {
            return;
        }
        // 视图尚未挂载或尺寸为 0 时最多重试 10 次
        if (!videoView.isAttachedToWindow() || videoView.getWidth() <= 0 || videoView.getHeight() <= 0) {
            if (sizeWaitCount < 10) {
                sizeWaitCount += 1;
                videoView.post(() -> startVideoWhenLaidOut(url));
                return;
            }
        }
        sizeWaitCount = 0;
        try {
            // Stops any earlier playback before the new URI is set; failures here are ignored.
            videoView.stopPlayback();
        } catch (Exception ignored) {
        }
        try {
            videoView.setVideoURI(Uri.parse(url));
            videoView.requestFocus();
        } catch (Exception e) {
            AppLog.errorWithTag("VodAdController", "play video fail: " + e.getMessage());
            // Uses the same fallback as onVideoError: the creative's image if it has one, else
            // dismiss.
            if (creative != null && !TextUtils.isEmpty(creative.getAppImage())) {
                showImage(creative.getAppImage());
            } else {
                dismiss();
            }
        }
    }

    private void startVideoWhenLaidOut(String url) {
        startVideo(url);
    }

    public final void showImage(String url) {
        // Clearing videoUrl means a later video error will not trigger a retry.
        videoUrl = null;
        stopVideo();
        ViewUtils.hide(videoView);
        ViewUtils.show(imageView);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.load(imageView, url, true);
        }
    }

    public final void dismiss() {
        // Once dismissed, further skip clicks or completion events do nothing.
        if (!active) {
            return;
        }
        active = false;
        cancelPendingTask();
        stopVideo();
        ViewUtils.hide(overlayView);
        // The listener is taken and cleared, and state is torn down, before the callback runs, so
        // a dismiss from inside it is a no-op.
        DismissListener listener = dismissListener;
        dismissListener = null;
        creative = null;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void cancelPendingTask() {
        if (pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    public final void stopVideo() {
        videoUrl = null;
        try {
            if (videoView != null) {
                // Removing the prepared listener keeps a prepare still in flight from starting
                // playback.
                videoView.setOnPreparedListener(null);
                videoView.stopPlayback();
            }
        } catch (Exception ignored) {
        }
    }
}
