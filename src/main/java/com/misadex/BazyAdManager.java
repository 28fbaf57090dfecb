/*
 * Wraps the BazyAdx SDK in one shared manager. init sets the SDK up once. showSplash runs a splash
 * ad guarded by an 8000 ms timeout on the main looper. showReward loads a rewarded video, shows it
 * once loaded and turns SDK listener events into RewardCallback calls. The current ad, callback
 * and flags of each kind live in instance fields, so each show call first tears down the previous
 * ad of its kind, and splashFinished, rewardNotified and rewardFailed let each finishing path act
 * at most once per ad.
 */
package com.misadex;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bazy.adx.AdRewardVerify;
import com.bazy.adx.BazyAdx;
import com.bazy.adx.BazyAdxReward;
import com.bazy.adx.BazyAdxSplash;
import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.listener.BazyAdxRewardListener;
import com.bazy.adx.listener.BazyAdxSplashListener;
import com.bazy.adx.req.BazyAdxRewardRequest;
import com.bazy.adx.req.BazyAdxSplashRequest;

import java.util.UUID;

/**
 * BazyAdx 封装：SDK 初始化 + 开屏广告 + 激励视频广告。
 *
 * <p>激励广告：失败 / 异常 / 未完整观看均走 onFailed；结果回调投递到主线程；重复回调有幂等防护。
 * SDK 未初始化或未配置时不展示广告，直接放行。
 */
public final class BazyAdManager {

    private static final String TAG = "BazyAd";

    private static final String APP_ID = "YOUR_BAZY_APP_ID";
    private static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    private static final String REWARD_POS_ID = "YOUR_REWARD_POS_ID";
    private static final String APP_TITLE = "示例视频";
    private static final String APP_DESC = "只放你想看的";

    /**
     * Upper bound for a splash: scheduleSplashTimeout posts onSplashTimeout this long after
     * loading starts, and that ends the splash with allowContinue true.
     */
    private static final int SPLASH_TIMEOUT_MS = 8000;

    /**
     * Eagerly created shared instance returned by getInstance; its fields hold the state of one
     * splash and one reward at a time.
     */
    public static final BazyAdManager INSTANCE = new BazyAdManager();

    /**
     * Volatile so a value written inside the synchronized init is seen by showSplash and
     * showReward, which read it without locking; it becomes true only after the SDK's initialize
     * returns without throwing.
     */
    public volatile boolean initialized = false;

    // ---- 开屏相关 ----
    @Nullable
    public BazyAdxSplash splashAd;
    @Nullable
    public SplashCallback splashCallback;
    /**
     * Guards finishSplash so the splash callback fires once per splash; showSplash resets it to
     * false before each new ad.
     */
    public boolean splashFinished;

    // ---- 激励相关 ----
    @Nullable
    public BazyAdxReward rewardAd;
    @Nullable
    public RewardCallback rewardCallback;
    /**
     * Bound to the main looper, so the splash timeout and every posted reward callback run on the
     * UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    public Runnable timeoutRunnable;
    /**
     * Set by notifyRewardTask so onRewarded is posted at most once per ad, even if the SDK reports
     * the reward again.
     */
    public boolean rewardNotified;
    /**
     * True once the current reward has reported a failure or finished closing; while it is set
     * failReward returns early, which keeps onFailed and onClosed from being delivered twice.
     */
    public boolean rewardFailed;
    /**
     * Set when a verified reward arrives and read at close time to decide whether closing counts
     * as a failure.
     */
    public boolean rewardEarned;

    public static BazyAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化 BazyAdx SDK。重复调用安全，成功一次后不再重复初始化。
     * 未配置时跳过初始化。
     */
    public synchronized void init(Application application) {
        // The flag is set only after success, so a call that threw leaves it false and a later
        // call tries initialization again.
        if (initialized) {
            return;
        }
        // Without configuration the flag stays false, so showSplash reports allowContinue true and
        // showReward reports onFailed straight away.
        if (!BazyAdConfig.isConfigured()) {
            AppLog.errorWithTag(TAG, "BazyAdx APP_ID 未配置，跳过初始化");
            return;
        }
        try {
            BazyAdx adx = BazyAdx.getInstance();
            adx.setDebugEnabled(true);
            adx.initialize(application, APP_ID);
            adx.setAdultContentEnabled(true);
            adx.setPersonalizedAdvertisingEnabled(true);
            initialized = true;
            AppLog.errorWithTag(TAG, "BazyAdx init success, appId=" + APP_ID);
        } catch (Throwable throwable) {
            // Any Throwable from the SDK calls is only logged, leaving initialized false.
            AppLog.errorWithTag(TAG, "BazyAdx init failed: " + throwable.getMessage());
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    // ==================================================================
    // 开屏广告
    // ==================================================================

    /**
     * 展示开屏广告。无论广告成功失败 / 超时 / 用户关闭，都只回调一次 onResult。
     */
    public void showSplash(Activity activity, ViewGroup splashContainer, SplashCallback callback) {
        // When the SDK is not ready, the callback runs synchronously on the caller's thread with
        // true, so the caller proceeds as if the splash had been skipped.
        if (!initialized || !BazyAdConfig.isConfigured()) {
            AppLog.errorWithTag(TAG, "skip splash: sdk not ready");
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        // Destroys any earlier splash and cancels its timeout before the fields are reused; the
        // earlier callback is replaced without being invoked.
        destroySplash();
        splashCallback = callback;
        splashFinished = false;

        try {
            BazyAdxSplashRequest request = new BazyAdxSplashRequest(SPLASH_POS_ID, null, null);
            // 禁止 SDK 自动隐藏开屏
            request.setDisableAutoHideAd(true);
            request.setAppTitle(APP_TITLE);
            request.setAppDesc(APP_DESC);

            splashAd = new BazyAdxSplash(activity, request, new BazyAdxSplashListener() {
                @Override
                public void onSplashAdSuccessPresent() {
                    AppLog.errorWithTag(TAG, "splash present");
                }

                @Override
                public void onSplashAdSuccessLoad(String posId) {
                    AppLog.errorWithTag(TAG, "splash load ok pid=" + posId);
                }

                @Override
                public void onSplashAdFailToLoad(BazyAdxError error, String posId) {
                    String msg = error == null ? "unknown" : (error.code + " " + error.msg);
                    AppLog.errorWithTag(TAG, "splash fail pid=" + posId + " err=" + msg);
                    // A load failure ends the splash with true; finishSplash ignores it if the
                    // timeout or a close already ended this splash.
                    finishSplash(true);
                }

                @Override
                public void onSplashAdClicked() {
                    AppLog.errorWithTag(TAG, "splash clicked");
                }

                @Override
                public void onSplashClosed() {
                    AppLog.errorWithTag(TAG, "splash closed");
                    finishSplash(false);
                }
            });
            // The container is shown before loadAndShow renders into it; a null container is
            // passed to the SDK unchanged.
            if (splashContainer != null) {
                splashContainer.setVisibility(View.VISIBLE);
            }
            // The timeout is armed before loadAndShow, so a load that never calls back still ends
            // the splash after 8000 ms.
            scheduleSplashTimeout();
            splashAd.loadAndShow(splashContainer);
        } catch (Throwable throwable) {
            AppLog.errorWithTag(TAG, "splash exception: " + throwable.getMessage());
            // A throw from constructing or loading ends the splash with true, which also cancels
            // the timeout just scheduled.
            finishSplash(true);
        }
    }

    public final void scheduleSplashTimeout() {
        // Cancelling first keeps only one timeout pending, even if this is called twice.
        cancelSplashTimeout();
        timeoutRunnable = this::onSplashTimeout;
        mainHandler.postDelayed(timeoutRunnable, SPLASH_TIMEOUT_MS);
    }

    private void onSplashTimeout() {
        AppLog.errorWithTag(TAG, "splash timeout " + SPLASH_TIMEOUT_MS + "ms, force continue");
        finishSplash(true);
    }

    public final void cancelSplashTimeout() {
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    public final void finishSplash(boolean allowContinue) {
        // The first of close, load failure, timeout or exception wins, and later calls return
        // here.
        if (splashFinished) {
            return;
        }
        splashFinished = true;
        cancelSplashTimeout();
        // The callback is taken and cleared, and the ad destroyed, before onResult runs, so a
        // callback that starts a new splash is not torn down by this call.
        SplashCallback callback = splashCallback;
        splashCallback = null;
        destroySplash();
        if (callback != null) {
            callback.onResult(allowContinue);
        }
    }

    public void destroySplash() {
        // Cancels the timeout too, so that a destroyed splash cannot later fire finishSplash for
        // the next one.
        cancelSplashTimeout();
        if (splashAd != null) {
            try {
                // Exceptions from the SDK's destroy are swallowed so the field is still cleared.
                splashAd.destroy();
            } catch (Throwable ignored) {
            }
            splashAd = null;
        }
    }

    // ==================================================================
    // 激励视频广告
    // ==================================================================

    /**
     * 展示激励视频广告：
     * <ul>
     *   <li>onShown：广告加载成功、尝试展示前调用；</li>
     *   <li>onRewarded：奖励校验通过，dedupId 为交易 ID（缺失时为随机 UUID）；</li>
     *   <li>onFailed：页面已关闭 / SDK 未就绪 / 加载、播放、展示失败 / 异常 / 未完整观看；</li>
     *   <li>onClosed：广告创建后，失败或关闭时触发；</li>
     *   <li>onRewarded / onFailed / onClosed 投递到主线程；重复回调幂等。</li>
     * </ul>
     */
    public void showReward(Activity activity, @Nullable String userId, RewardCallback callback) {
        // A missing or finishing activity fails at once on the caller's thread, with onFailed but
        // no onClosed, because no ad was created.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onFailed("页面已关闭");
            }
            return;
        }
        // Not-ready also fails synchronously and without onClosed.
        if (!initialized || !BazyAdConfig.isConfigured()) {
            AppLog.errorWithTag(TAG, "skip reward: sdk not ready");
            if (callback != null) {
                callback.onFailed("广告未就绪");
            }
            return;
        }

        // resetReward destroys any earlier ad and drops its callback without notifying it; the
        // flags are then reopened for this ad, and rewardFailed must be false here or failReward
        // would ignore the new ad's failures.
        resetReward();
        rewardCallback = callback;
        rewardNotified = false;
        rewardFailed = false;
        rewardEarned = false;
        try {
            BazyAdxRewardRequest rewardRequest = new BazyAdxRewardRequest(REWARD_POS_ID, userId, null);
            rewardAd = new BazyAdxReward(activity, rewardRequest, new BazyAdxRewardListener() {
                @Override
                public void onVideoAdLoadSuccess(String posId) {
                    AppLog.errorWithTag(TAG, "reward load ok pid=" + posId);
                    // Showing is posted to the main thread instead of running inside the SDK's
                    // load callback.
                    mainHandler.post(() -> showRewardWhenReady(activity));
                }

                @Override
                public void onVideoAdLoadError(BazyAdxError error, String posId) {
                    String msg = error == null ? "加载失败" : (error.code + " " + error.msg);
                    AppLog.errorWithTag(TAG, "reward load err pid=" + posId + " " + msg);
                    // Load and play errors go through failReward, which destroys the ad and
                    // delivers onFailed then onClosed once.
                    failReward("广告加载失败");
                }

                @Override
                public void onVideoAdPlayStart() {
                    AppLog.errorWithTag(TAG, "reward play start");
                }

                @Override
                public void onVideoAdPlayError(BazyAdxError error, String posId) {
                    String msg = error == null ? "播放失败" : (error.code + " " + error.msg);
                    AppLog.errorWithTag(TAG, "reward play err pid=" + posId + " " + msg);
                    failReward("广告播放失败");
                }

                @Override
                public void onVideoAdClicked() {
                    AppLog.errorWithTag(TAG, "reward clicked");
                }

                @Override
                public void onVideoAdPlayEnd() {
                    AppLog.errorWithTag(TAG, "reward play end");
                }

                @Override
                public void onVideoRewarded(String rewardTransId, AdRewardVerify rewardVerify) {
                    // A null verification object counts as a reward; only an explicit false from
                    // isReward withholds it.
                    boolean reward = rewardVerify == null || rewardVerify.isReward();
                    AppLog.errorWithTag(TAG, "reward earned transId=" + rewardTransId + " ok=" + reward);
                    if (reward) {
                        rewardEarned = true;
                        // A blank or missing transaction ID becomes a random UUID; for example "
                        // abc " gives "abc", and "  " gives a fresh UUID.
                        String dedupId = (rewardTransId == null || rewardTransId.trim().isEmpty())
                            ? UUID.randomUUID().toString()
                            : rewardTransId.trim();
                        notifyRewardTask(dedupId);
                    }
                }

                @Override
                public void onVideoAdClosed() {
                    AppLog.errorWithTag(TAG, "reward closed earned=" + rewardEarned);
                    // Taking and clearing the callback first means that a close after failReward,
                    // which already cleared it, returns below without a second onClosed.
                    RewardCallback callback1 = rewardCallback;
                    rewardCallback = null;
                    destroyReward();
                    if (callback1 == null) {
                        return;
                    }
                    // earned is copied now because the posted runnable runs later.
                    boolean earned = rewardEarned;
                    mainHandler.post(() -> finishReward(earned, callback1));
                }

                private void finishReward(boolean earned, RewardCallback callback) {
                    // Closing without a reward reports onFailed unless a failure was already
                    // reported; either way rewardFailed is set so a later failReward does nothing.
                    // Example: the user closes early → onFailed then onClosed; a verified reward →
                    // onRewarded (already posted) then onClosed.
                    if (!earned && !rewardFailed) {
                        rewardFailed = true;
                        callback.onFailed("请完整观看广告后再试");
                    } else {
                        rewardFailed = true;
                    }
                    callback.onClosed();
                }

                private void showRewardWhenReady(Activity activity) {
                    // onShown fires before the readiness check, so a caller may see onShown
                    // followed by onFailed.
                    notifyRewardShown();
                    if (rewardAd == null || !rewardAd.isReady()) {
                        failReward("广告未准备好");
                        return;
                    }
                    try {
                        // With a usable activity the ad shows on it; otherwise the SDK's show
                        // without an activity is used.
                        if (activity != null && !activity.isFinishing()) {
                            rewardAd.show(activity, null);
                        } else {
                            rewardAd.show(null);
                        }
                    } catch (Throwable throwable) {
                        AppLog.errorWithTag(TAG, "reward show exception: " + throwable.getMessage());
                        failReward("广告展示失败");
                    }
                }
            });
            rewardAd.loadRewardAd();
        } catch (Throwable throwable) {
            // Because rewardFailed was reopened above, a throw from constructing or loading
            // reaches the callback as onFailed then onClosed.
            AppLog.errorWithTag(TAG, "reward exception: " + throwable.getMessage());
            failReward("广告异常");
        }
    }

    /**
     * 不带 userId 展示激励视频广告。
     */
    public void showRewardWithoutUser(Activity activity, RewardCallback callback) {
        showReward(activity, null, callback);
    }

    public final void notifyRewardShown() {
        RewardCallback callback = rewardCallback;
        if (callback != null) {
            callback.onShown();
        }
    }

    public final void notifyRewardTask(String dedupId) {
        // Duplicate reward events return here, so onRewarded is posted at most once per ad.
        if (rewardNotified) {
            return;
        }
        rewardNotified = true;
        RewardCallback callback = rewardCallback;
        if (callback != null) {
            // Repeats the blank-ID fallback for direct callers of this public method.
            final String id = (dedupId == null || dedupId.trim().isEmpty()) ? UUID.randomUUID().toString() : dedupId;
            // The callback captured now is used even if close or failure clears the field later.
            mainHandler.post(() -> callback.onRewarded(id));
        }
    }

    public final void failReward(String friendlyMessage) {
        // The first failure wins; later failures, and failures after a completed close, return
        // here.
        if (rewardFailed) {
            return;
        }
        rewardFailed = true;
        RewardCallback callback = rewardCallback;
        rewardCallback = null;
        destroyReward();
        if (callback != null) {
            final String message = friendlyMessage == null ? "广告失败" : friendlyMessage;
            // onFailed and onClosed share one posted runnable, so they reach the caller in that
            // order on the main thread.
            mainHandler.post(() -> {
                callback.onFailed(message);
                callback.onClosed();
            });
        }
    }

    public final void destroyReward() {
        if (rewardAd != null) {
            try {
                rewardAd.destroy();
            } catch (Throwable ignored) {
            }
            rewardAd = null;
        }
    }

    public void resetReward() {
        rewardCallback = null;
        rewardNotified = false;
        // Left true so that failReward does nothing until showReward reopens it.
        rewardFailed = true;
        rewardEarned = false;
        destroyReward();
    }

    // ==================================================================
    // 回调接口
    // ==================================================================

    public interface SplashCallback {
        /**
         * 开屏结束（无论广告成功失败 / 超时 / 用户关闭），都只回调一次。
         *
         * @param allowContinue true = 因 SDK 未就绪、加载失败、异常或超时而结束；
         *                      false = 用户关闭了开屏广告。
         */
        void onResult(boolean allowContinue);
    }

    /**
     * For an ad that gets created, calls come in this order: onShown once it loads, onRewarded if
     * a verified reward arrives, then onClosed, preceded by onFailed when the ad failed or was
     * closed without a reward.
     */
    public interface RewardCallback {
        /** 广告加载成功，即将展示。 */
        void onShown();

        /** 获得奖励，dedupId 为交易 ID，缺失时为随机 UUID。 */
        void onRewarded(String dedupId);

        /**
         * 广告本次未成功（页面已关闭 / 未就绪 / 失败 / 异常 / 未完整观看）。
         */
        void onFailed(String msg);

        /** 广告失败或关闭时触发一次。 */
        void onClosed();
    }
}
