/*
 * A wrapper for a native ad's video media listener. It forwards start, pause, resume, completion,
 * error and load callbacks and adds periodic progress callbacks for listeners of the extended
 * type. Progress ticks come from a self-reposting Runnable on a main-looper Handler. The Runnable
 * either replays the position a channel pushes through onVideoProgressUpdate, or polls an
 * IVideoInfoFormChannel for duration and position. Play state, duration and position are kept in
 * atomics. Polling runs only while the state is PLAYING and the duration is positive. destroy()
 * stops it for good.
 */
package com.velrilio.sdk.natives;

import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.natives.WMNativeAdData.NativeADMediaListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class WMNativeAdMediaListenerWrapper {

    /**
     * 播放状态枚举
     */
    public enum PlayState {
        IDLE,       // 初始状态
        PLAYING,    // 播放中
        PAUSED,     // 暂停
        COMPLETED   // 播放完成
    }

    /**
     * 配置参数
     */
    private static final int DEFAULT_UPDATE_INTERVAL = 1000; // 默认更新间隔(毫秒)
    /**
     * setVideoProgressUpdateInterval clamps to this value. A request of 200 or 500 gives 500,
     * while 800 is kept as 800.
     */
    private static final int MIN_UPDATE_INTERVAL = 500; // 最小更新间隔

    /**
     * 渠道提供视频时长与播放进度的接口
     */
    public interface IVideoInfoFormChannel {
        public long getVideoDuration();
        public long getVideoProgress();
    }

    // 基础组件
    private WeakReference<WMNativeAdData> adDataRef;
    private NativeADMediaListener nativeADMediaListener;
    private Handler handler;
    private Runnable progressRunnable;

    // 状态管理
    private final AtomicReference<PlayState> playState = new AtomicReference<>(PlayState.IDLE);
    private final AtomicBoolean isDestroyed = new AtomicBoolean(false);

    // 时间相关
    private final AtomicLong videoDuration = new AtomicLong(-1);
    private final AtomicLong currentPosition = new AtomicLong(0);
    private final AtomicLong startTime = new AtomicLong(0);
    private final AtomicLong accumulatedPauseTime = new AtomicLong(0);
    private final AtomicLong lastPauseTime = new AtomicLong(0);

    // 配置参数
    private int progressUpdateInterval = DEFAULT_UPDATE_INTERVAL;
    private boolean isChannelSelfUpdateProgress = false;
    private boolean isChannelSelfInterFaceUpdateProgress = false;
    /**
     * Deduplicates progress callbacks: two ticks at the same position, say 4000 and 4000, give
     * only one onVideoProgressUpdate.
     */
    private long lastNotifiedPosition = -1;

    private IVideoInfoFormChannel videoInfoFormChannel;

    public WMNativeAdMediaListenerWrapper(WMNativeAdData adData) {
        init(adData, null);
    }

    public WMNativeAdMediaListenerWrapper(WMNativeAdData adData, NativeADMediaListener nativeADMediaListener) {
        init(adData, nativeADMediaListener);
    }

    public void setVideoInfoFormChannel(IVideoInfoFormChannel videoInfoFormChannel) {
        // When a channel interface is present, onVideoStart, onVideoPause and onVideoResume change
        // the play state and start or stop polling, instead of only forwarding.
        isChannelSelfInterFaceUpdateProgress = videoInfoFormChannel != null;
        this.videoInfoFormChannel = videoInfoFormChannel;
    }

    private void init(WMNativeAdData adData, NativeADMediaListener listener) {
        this.adDataRef = new WeakReference<>(adData);
        this.nativeADMediaListener = listener;
        // Binding the Handler to the main looper means every progress tick, and every listener
        // call made from a tick, runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        initProgressRunnable();
    }

    /**
     * 设置媒体监听器
     */
    public void setNativeADMediaListener(NativeADMediaListener nativeADMediaListener) {
        this.nativeADMediaListener = nativeADMediaListener;
    }


    private void initProgressRunnable() {
        // Each run ends the chain if the wrapper is destroyed, if the state is not PLAYING, or if
        // the duration is 0 or less. Otherwise it posts itself again after progressUpdateInterval.
        // An exception stops polling and drops the state to IDLE, so a later onVideoStart resets
        // everything.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                boolean destroyed = isDestroyed.get();
                PlayState currentState = playState.get();
                if (destroyed || currentState != PlayState.PLAYING) {
                    WMLogUtil.d("WMNativeAdMediaListenerWrapper initProgressRunnable destroyed: "
                            + destroyed + ", currentState: " + currentState);
                    return;
                }

                long duration = videoDuration.get();
                if (duration <= 0) {
                    WMLogUtil.e("WMNativeAdMediaListenerWrapper updateProgress duration is invalid: " + duration);
                    return;
                }

                try {
                    updateProgress();

                    // The state is checked again because updateProgress may have called
                    // onVideoCompleted. That call sets COMPLETED, so no further tick is posted.
                    if (!isDestroyed.get() && playState.get() == PlayState.PLAYING) {
                        handler.postDelayed(this, progressUpdateInterval);
                    }
                } catch (Exception e) {
                    WMLogUtil.e("WMNativeAdMediaListenerWrapper progress update is abnormal: " + e.getMessage());
                    stopProgressUpdate();
                    playState.set(PlayState.IDLE);
                }
            }
        };
    }

    /**
     * In push mode the stored position and duration are re-sent unchanged. In interface mode the
     * channel's duration replaces the stored one only when it is positive, and a negative position
     * is ignored. With duration 15000, a reported position of 15000 sends a tick and then
     * completes playback. With neither source, a tick does nothing.
     */
    private void updateProgress() {
        PlayState state = playState.get();
        if (isChannelSelfUpdateProgress) {
            notifyProgressUpdate(currentPosition.get(), videoDuration.get());
            return;
        }

        long duration = videoDuration.get();
        if (videoInfoFormChannel != null) {
            long channelDuration = videoInfoFormChannel.getVideoDuration();
            if (channelDuration > 0) {
                videoDuration.set(channelDuration);
                duration = channelDuration;
            }
            long current = videoInfoFormChannel.getVideoProgress();
            if (current >= 0) {
                currentPosition.set(current);
                notifyProgressUpdate(current, duration);
                if (current >= duration) {
                    onVideoCompleted();
                }
            }
        }
    }

    /**
     * Only listeners of type NativeADMediaListenerExt receive progress. lastNotifiedPosition is
     * updated even for a plain listener.
     */
    private void notifyProgressUpdate(long current, long duration) {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper notifyProgressUpdate called, current: " + current + ", duration: " + duration + ", isChannelSelfUpdateProgress: " + isChannelSelfUpdateProgress + ", isChannelSelfInterFaceUpdateProgress: " + isChannelSelfInterFaceUpdateProgress);
        if (nativeADMediaListener != null && current != lastNotifiedPosition) {
            lastNotifiedPosition = current;

            if (nativeADMediaListener instanceof WMNativeAdData.NativeADMediaListenerExt) {
                ((WMNativeAdData.NativeADMediaListenerExt) nativeADMediaListener).onVideoProgressUpdate(current, duration);
            }
        }
    }

    /**
     * 视频开始播放
     */
    public void onVideoStart(long videoDuration) {
        // An IDLE or COMPLETED state clears the position and duration before the new duration is
        // stored. In either channel mode the wrapper always goes to PLAYING and restarts polling.
        // Otherwise a PAUSED state is handed to onVideoResume, and a fresh start records startTime
        // and begins polling.
        PlayState currentState = playState.get();
        if (currentState == PlayState.IDLE || currentState == PlayState.COMPLETED) {
            resetState();
        }

        this.videoDuration.set(videoDuration);
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoStart called: videoDuration=" + videoDuration);
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoStart();
        }

        if (isChannelSelfUpdateProgress || isChannelSelfInterFaceUpdateProgress) {
            playState.set(PlayState.PLAYING);
            startProgressUpdate();
        } else if (currentState != PlayState.PLAYING) {
            if (currentState == PlayState.PAUSED) {
                onVideoResume();
            } else {
                playState.set(PlayState.PLAYING);
                startTime.set(System.currentTimeMillis());
                startProgressUpdate();
            }
        }
    }

    /**
     * 视频暂停
     */
    public void onVideoPause() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoPause called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoPause();
        }

        // Without a channel progress source, a pause is only forwarded and the play state is left
        // as it was.
        if (isChannelSelfUpdateProgress || isChannelSelfInterFaceUpdateProgress) {
            playState.set(PlayState.PAUSED);
            stopProgressUpdate();
        }
    }

    /**
     * 视频恢复播放
     */
    public void onVideoResume() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoResume called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoResume();
        }

        if (isChannelSelfUpdateProgress || isChannelSelfInterFaceUpdateProgress) {
            playState.set(PlayState.PLAYING);
            startProgressUpdate();
        }
    }

    /**
     * 视频播放完成
     */
    public void onVideoCompleted() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoCompleted called");
        // The COMPLETED guard makes completion run once per playback, even if a poll and the
        // channel both report it. A last tick at 14800 of 15000 is snapped to 15000 and sent
        // before onVideoCompleted.
        if (playState.get() != PlayState.COMPLETED) {
            playState.set(PlayState.COMPLETED);
            stopProgressUpdate();
            if (currentPosition.get() != videoDuration.get()) {
                currentPosition.set(videoDuration.get());
                notifyProgressUpdate(currentPosition.get(), videoDuration.get());
            }

            if (nativeADMediaListener != null) {
                nativeADMediaListener.onVideoCompleted();
            }
        }
    }

    /**
     * 视频播放错误
     */
    public void onVideoError(WindMillError error) {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoError called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoError(error);
        }

        // IDLE makes the next onVideoStart reset position and duration.
        playState.set(PlayState.IDLE);
        stopProgressUpdate();
    }

    /**
     * 视频加载完成
     */
    public void onVideoLoad() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper onVideoLoad called");
        if (nativeADMediaListener != null) {
            nativeADMediaListener.onVideoLoad();
        }
    }

    /**
     * 视频播放进度更新
     */
    public void onVideoProgressUpdate(long currentVideoPosition, long duration) {
        // The first call switches the wrapper into push mode, and nothing in this class clears
        // that flag. A changed duration restarts polling. When this is called on the main thread,
        // the posted tick runs after the state below is set to PLAYING.
        if (videoDuration.get() != duration) {
            videoDuration.set(duration);
            startProgressUpdate();
        }

        currentPosition.set(currentVideoPosition);
        playState.set(PlayState.PLAYING);
        isChannelSelfUpdateProgress = true;
    }

    /**
     * 开始进度更新
     */
    private void startProgressUpdate() {
        long duration = videoDuration.get();
        if (duration <= 0) {
            WMLogUtil.e("WMNativeAdMediaListenerWrapper updateProgress duration is invalid: " + duration);
            return;
        }

        // Removing any pending post first keeps a single tick chain. The first tick runs right
        // away rather than after one interval.
        stopProgressUpdate();
        handler.post(progressRunnable);
    }

    /**
     * 停止进度更新
     */
    private void stopProgressUpdate() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * 重置状态
     */
    private void resetState() {
        // startTime and lastNotifiedPosition are not touched here.
        currentPosition.set(0);
        accumulatedPauseTime.set(0);
        lastPauseTime.set(0);
        playState.set(PlayState.IDLE);
        videoDuration.set(-1);
    }

    /**
     * 销毁包装器
     */
    public void destroy() {
        WMLogUtil.d("WMNativeAdMediaListenerWrapper destroy called");
        // compareAndSet lets only the first destroy call do the teardown.
        // removeCallbacksAndMessages(null) also drops anything else queued on this Handler.
        if (isDestroyed.compareAndSet(false, true)) {
            stopProgressUpdate();
            nativeADMediaListener = null;
            adDataRef.clear();
            handler.removeCallbacksAndMessages(null);
            progressRunnable = null;
            videoInfoFormChannel = null;
        }
    }

    /**
     * 设置更新间隔
     */
    public void setVideoProgressUpdateInterval(int intervalMs) {
        if (intervalMs <= MIN_UPDATE_INTERVAL) {
            progressUpdateInterval = MIN_UPDATE_INTERVAL;
        } else {
            progressUpdateInterval = intervalMs;
        }
    }

    /**
     * 是否播放中
     */
    public boolean isPlaying() {
        return playState.get() == PlayState.PLAYING;
    }

    /**
     * 暂停
     */
    public boolean isPaused() {
        return playState.get() == PlayState.PAUSED;
    }

    /**
     * 播放完成
     */
    public boolean isCompleted() {
        return playState.get() == PlayState.COMPLETED;
    }

    /**
     * 获取当前播放位置
     */
    public long getCurrentPosition() {
        return currentPosition.get();
    }

    /**
     * 获取视频总时长
     */
    public long getVideoDuration() {
        return videoDuration.get();
    }

    /**
     * 获取是否已销毁
     */
    public boolean isDestroyed() {
        return isDestroyed.get();
    }
}
