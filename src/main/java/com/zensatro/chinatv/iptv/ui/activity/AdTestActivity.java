/*
 * Test screen for an ad SDK. Its buttons load a banner, a native feed ad, an interstitial and a
 * rewarded video, and every step and SDK callback is logged and prepended to an on-screen status
 * text. Each load first checks that the BazyAdManager singleton is initialized. Banner and native
 * loads destroy the previous instance of that format and clear its container before creating a new
 * one; the interstitial reloads only when it is not already ready. SDK callbacks hand view work to
 * the UI thread through runOnUiThread, and onDestroy releases every ad object held in fields.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bazy.adx.BazyAdxBanner;
import com.bazy.adx.BazyAdxInterstitial;
import com.bazy.adx.BazyAdxNativeAd;
import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.domain.BazyAdxNativeData;
import com.bazy.adx.listener.BazyAdxBannerListener;
import com.bazy.adx.listener.BazyAdxInterstitialListener;
import com.bazy.adx.listener.BazyAdxNativeAdLoadListener;
import com.bazy.adx.req.BazyAdxBannerRequest;
import com.bazy.adx.req.BazyAdxInterstitialRequest;
import com.bazy.adx.req.BazyAdxNativeRequest;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.misadex.AppLog;
import com.misadex.BazyAdManager;
import com.misadex.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位测试页，验证 Bazy Adx 的 Banner、信息流、插屏与激励广告的加载、展示及回调，
 * 并把状态输出到页面。
 */
public class AdTestActivity extends BaseNewActivity {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.btn_load_banner)
    public Button btnLoadBanner;
    @BindView(R.id.btn_load_native)
    public Button btnLoadNative;
    @BindView(R.id.btn_load_interstitial)
    public Button btnLoadInterstitial;
    @BindView(R.id.btn_show_interstitial)
    public Button btnShowInterstitial;
    @BindView(R.id.btn_load_reward)
    public Button btnLoadReward;
    @BindView(R.id.fl_banner_container)
    public FrameLayout flBannerContainer;
    @BindView(R.id.fl_native_container)
    public FrameLayout flNativeContainer;
    @BindView(R.id.tv_ad_status)
    public TextView tvAdStatus;
    @BindView(R.id.tv_banner_pid)
    public TextView tvBannerPid;
    @BindView(R.id.tv_native_pid)
    public TextView tvNativePid;
    @BindView(R.id.tv_interstitial_pid)
    public TextView tvInterstitialPid;
    @BindView(R.id.tv_reward_pid)
    public TextView tvRewardPid;

    /**
     * Holds the newest line first, capped at 2000 characters; it is only read or changed inside
     * appendStatusLine, which always runs on the UI thread.
     */
    public final StringBuilder statusBuffer = new StringBuilder();

    /**
     * The current ad objects; each is null until its load starts and again after its destroy
     * method runs.
     */
    public BazyAdxBanner banner;
    public BazyAdxNativeAd nativeAd;
    /**
     * First entry of nativeAd's list, set in showNativeAd; destroyNative releases it before
     * nativeAd.
     */
    public BazyAdxNativeData nativeData;
    public BazyAdxInterstitial interstitial;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_test;
    }

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, R.color.color_141414);
        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices keep the
        // default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
        tvBannerPid.setText("PID: YOUR_BANNER_PID");
        tvNativePid.setText("PID: YOUR_NATIVE_PID");
        tvInterstitialPid.setText("PID: YOUR_INTERSTITIAL_PID");
        tvRewardPid.setText("PID: YOUR_REWARD_PID");
        // Reports the initialization state once on open; checkSdkReady checks it again before
        // every load.
        logStatus("SDK 初始化: " + (BazyAdManager.getInstance().isInitialized() ? "已就绪" : "未就绪"));
        logStatus("AppId: YOUR_APP_ID");
    }

    @Override
    public void initViews() {
    }

    @OnClick({R.id.back, R.id.btn_load_banner, R.id.btn_load_native,
            R.id.btn_load_interstitial, R.id.btn_show_interstitial, R.id.btn_load_reward})
    public void onClick(View v) {
        // Only the ids listed in @OnClick reach here, and each branch returns so exactly one
        // action runs per tap.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
            return;
        }
        if (id == R.id.btn_load_banner) {
            loadBanner();
            return;
        }
        if (id == R.id.btn_load_native) {
            loadNative();
            return;
        }
        if (id == R.id.btn_load_interstitial) {
            loadInterstitial();
            return;
        }
        if (id == R.id.btn_show_interstitial) {
            showInterstitial();
            return;
        }
        if (id == R.id.btn_load_reward) {
            loadReward();
        }
    }

    /**
     * Banner：先销毁旧实例，loadBannerAd(request)，容器添加 View，bannerListener。
     */
    public final void loadBanner() {
        if (!checkSdkReady()) {
            return;
        }
        // The old banner must be destroyed before the field is replaced; otherwise it would be
        // dropped without destroyAd ever being called.
        destroyBanner();
        flBannerContainer.removeAllViews();
        logStatus("Banner: 开始加载…");
        try {
            banner = new BazyAdxBanner(this, new BazyAdxBannerListener() {
                @Override
                public void onAdLoadSuccess(String pid) {
                    logStatus("Banner: 加载成功 pid=" + pid);
                    // The container is a view and must be changed on the UI thread, whatever
                    // thread the SDK reports success on.
                    runOnUiThread(() -> showBannerWhenReady());
                }

                private void showBannerWhenReady() {
                    // Reads the activity's current banner field, not the instance that fired,
                    // because a later load or onDestroy may have replaced or cleared it before
                    // this runnable runs.
                    if (banner != null && banner.isReady()) {
                        banner.showBannerAd(flBannerContainer);
                        logStatus("Banner: 已调用 show，类型=横幅条");
                    }
                }

                @Override
                public void onAdLoadError(BazyAdxError error, String pid) {
                    logStatus("Banner: 加载失败 " + describeError(error) + " pid=" + pid);
                }

                @Override
                public void onAdShown() {
                    logStatus("Banner: 曝光");
                }

                @Override
                public void onAdClicked() {
                    logStatus("Banner: 点击");
                }

                @Override
                public void onAdClosed() {
                    logStatus("Banner: 关闭");
                    // Empties the container once the banner reports it has closed.
                    runOnUiThread(() -> clearBannerContainer());
                }

                private void clearBannerContainer() {
                    flBannerContainer.removeAllViews();
                }

                @Override
                public void onAdAutoRefreshed() {
                    logStatus("Banner: 自动刷新成功");
                }

                @Override
                public void onAdAutoRefreshFail(BazyAdxError error, String pid) {
                    logStatus("Banner: 自动刷新失败 " + describeError(error));
                }
            });
            BazyAdxBannerRequest request = new BazyAdxBannerRequest("YOUR_BANNER_PID", null, null);
            banner.loadBannerAd(request);
        } catch (Throwable t) {
            logStatus("Banner: 异常 " + t.getMessage());
        }
    }

    /**
     * 信息流：按容器宽度(dp)请求，loadNativeAd(listener)。
     */
    public final void loadNative() {
        if (!checkSdkReady()) {
            return;
        }
        destroyNative();
        flNativeContainer.removeAllViews();
        logStatus("信息流: 开始加载…");
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Converts the container width from pixels to dp. For example, 1000 px at density 2.0
            // gives 500.
            int adWidth = (int) (flNativeContainer.getWidth() / dm.density);
            // A container that has not been measured yet reports width 0. The fallback is the
            // screen width in dp minus 32, so 1080 px at density 2.0 gives 540 - 32 = 508.
            if (adWidth <= 0) {
                adWidth = (int) (dm.widthPixels / dm.density) - 32;
            }
            Map<String, Object> options = new HashMap<>();
            options.put("ad_key_width", adWidth);
            options.put("ad_key_height", 0);

            BazyAdxNativeRequest request = new BazyAdxNativeRequest("YOUR_NATIVE_PID", null, 1, options);
            nativeAd = new BazyAdxNativeAd(this, request);
            nativeAd.loadNativeAd(new BazyAdxNativeAdLoadListener() {
                @Override
                public void onFeedAdLoad(String pid) {
                    logStatus("信息流: 加载成功 pid=" + pid);
                    // showNativeAd adds views to the container, so it is posted to the UI thread.
                    runOnUiThread(() -> showNativeOnUi());
                }

                private void showNativeOnUi() {
                    showNativeAd();
                }

                @Override
                public void onError(BazyAdxError error, String pid) {
                    logStatus("信息流: 加载失败 " + describeError(error) + " pid=" + pid);
                }
            });
        } catch (Throwable t) {
            logStatus("信息流: 异常 " + t.getMessage());
        }
    }

    /**
     * 信息流展示：nativeAd.getNativeListData()，
     * nativeData.setInteractionListener(...)，setDislikeInteractionCallback(...)，render()。
     */
    public final void showNativeAd() {
        if (nativeAd == null) {
            return;
        }
        List<BazyAdxNativeData> list = nativeAd.getNativeListData();
        // A null or empty list ends the display attempt after logging; nothing is attached.
        if (list == null || list.isEmpty()) {
            logStatus("信息流: 列表为空");
            return;
        }
        // Only the first item is shown, even if the list holds more.
        nativeData = list.get(0);
        // isExpressAd() 为 true 表示模板渲染
        boolean isExpress = nativeData.isExpressAd();
        logStatus("信息流: isExpressAd=" + isExpress + (isExpress ? "（模板渲染=true）" : "（模板渲染=false）"));
        // The listener is set before render() below, so the render result has a listener to reach.
        nativeData.setInteractionListener(new BazyAdxNativeData.NativeAdInteractionListener() {
            @Override
            public void onADExposed() {
                logStatus("信息流: 曝光");
            }

            @Override
            public void onADClicked() {
                logStatus("信息流: 点击");
            }

            @Override
            public void onADRenderSuccess(View view, float w, float h) {
                logStatus("信息流: 渲染成功 w=" + w + " h=" + h);
                // The rendered view is attached on the UI thread.
                runOnUiThread(() -> attachNativeView(view));
            }

            private void attachNativeView(View view) {
                if (view == null) {
                    return;
                }
                flNativeContainer.removeAllViews();
                // The ad view's own layout params are kept when present; otherwise it fills the
                // container width and wraps its height.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                flNativeContainer.addView(view, lp);
            }

            @Override
            public void onADError(BazyAdxError error) {
                logStatus("信息流: 展示失败 " + describeError(error));
            }
        });
        // 不喜欢：弹窗 onShow、选择原因 onSelected、取消 onCancel
        nativeData.setDislikeInteractionCallback(this, new BazyAdxNativeData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                logStatus("信息流: dislike 弹窗");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                logStatus("信息流: dislike 选择 " + value);
                // Choosing a dislike reason removes the ad from the screen, while cancelling
                // leaves it in place.
                runOnUiThread(() -> clearNativeContainer());
            }

            private void clearNativeContainer() {
                flNativeContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
                logStatus("信息流: dislike 取消");
            }
        });

        try {
            nativeData.render();
            // 模板 View 尚未挂到任何父容器时才加入容器
            View expressView = nativeData.getExpressAdView();
            // addView throws if the child already has a parent. This direct path and the
            // render-success callback may both try to add the same view.
            if (expressView != null && expressView.getParent() == null) {
                flNativeContainer.removeAllViews();
                flNativeContainer.addView(expressView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                logStatus("信息流: 已添加模板 View 到容器");
            }
        } catch (Throwable t) {
            logStatus("信息流: render 异常 " + t.getMessage());
        }
    }

    /**
     * 插屏加载：BazyAdxInterstitial.loadInterstitialAd()。
     */
    public final void loadInterstitial() {
        if (!checkSdkReady()) {
            return;
        }
        // A ready instance is kept rather than reloaded, so repeated taps do not throw away a
        // loaded ad.
        if (interstitial != null && interstitial.isAdReady()) {
            logStatus("插屏: 已 ready，可直接点「展示插屏」");
            CommonToast.showToast("插屏已就绪，可展示");
            return;
        }
        // Reached only when there is no instance or it is not ready; the stale one is released
        // before the new load.
        destroyInterstitial();
        logStatus("插屏: 开始加载…");
        try {
            BazyAdxInterstitialRequest request = new BazyAdxInterstitialRequest(
                    "YOUR_INTERSTITIAL_PID", null, null);
            BazyAdxInterstitialListener listener = new BazyAdxInterstitialListener() {
                @Override
                public void onInterstitialAdLoadSuccess(String pid) {
                    logStatus("插屏: 加载成功 pid=" + pid + "，类型=插屏(半屏/全屏)");
                    CommonToast.showToast("插屏加载成功，可点击展示");
                }

                @Override
                public void onInterstitialAdPlayStart() {
                    logStatus("插屏: 开始播放");
                }

                @Override
                public void onInterstitialAdPlayEnd() {
                    logStatus("插屏: 播放结束");
                }

                @Override
                public void onInterstitialAdClicked() {
                    logStatus("插屏: 点击");
                }

                @Override
                public void onInterstitialAdClosed() {
                    logStatus("插屏: 关闭");
                }

                @Override
                public void onInterstitialAdLoadError(BazyAdxError error, String pid) {
                    logStatus("插屏: 加载失败 " + describeError(error) + " pid=" + pid);
                }

                @Override
                public void onInterstitialAdPlayError(BazyAdxError error, String pid) {
                    logStatus("插屏: 播放失败 " + describeError(error) + " pid=" + pid);
                }
            };
            // The listener goes into the constructor, so it is in place before loadInterstitialAd
            // starts the load.
            interstitial = new BazyAdxInterstitial(this, request, listener);
            interstitial.loadInterstitialAd();
        } catch (Throwable t) {
            logStatus("插屏: 异常 " + t.getMessage());
        }
    }

    /**
     * 插屏展示：interstitial.show(activity)，未就绪时重新加载。
     */
    public final void showInterstitial() {
        if (interstitial == null) {
            logStatus("插屏: 请先加载");
            CommonToast.showToast("请先加载插屏");
            return;
        }
        // A not-ready instance is destroyed and reloaded through loadInterstitial; the user taps
        // show again after the load-success toast.
        if (!interstitial.isAdReady()) {
            logStatus("插屏: 未 ready，重新加载");
            loadInterstitial();
            return;
        }
        try {
            interstitial.show(this, null);
            logStatus("插屏: 已调用 show");
        } catch (Throwable t) {
            logStatus("插屏: show 异常 " + t.getMessage());
        }
    }

    /**
     * 激励：加载并展示激励视频。
     */
    public final void loadReward() {
        if (!checkSdkReady()) {
            return;
        }
        logStatus("激励: 开始加载…");
        // The manager loads and shows the rewarded video in one call, so no ad object is kept
        // here; onDestroy calls resetReward on the same manager instead.
        BazyAdManager.getInstance().showRewardWithoutUser(this, new BazyAdManager.RewardCallback() {
            @Override
            public void onShown() {
                logStatus("激励: 已就绪并展示，类型=激励视频");
            }

            @Override
            public void onRewarded(String taskId) {
                logStatus("激励: 获得奖励 taskId=" + taskId);
            }

            @Override
            public void onFailed(String msg) {
                logStatus("激励: 失败 " + msg);
            }

            @Override
            public void onClosed() {
                logStatus("激励: 关闭");
            }
        });
    }

    /**
     * Guards all four load paths. When the SDK is not initialized, it logs, shows a toast and
     * returns false.
     */
    public final boolean checkSdkReady() {
        if (!BazyAdManager.getInstance().isInitialized()) {
            logStatus("SDK 未初始化，请重启 App 后重试");
            CommonToast.showToast("广告 SDK 未初始化");
            return false;
        }
        return true;
    }

    /**
     * Turns an SDK error into "code msg", so code 5 with msg "x" gives "5 x", and a null error
     * gives "unknown".
     */
    public final String describeError(BazyAdxError error) {
        if (error == null) {
            return "unknown";
        }
        return error.code + " " + error.msg;
    }

    /**
     * 写日志，并在 UI 线程把该行插到状态文本顶部。
     */
    public final void logStatus(String line) {
        // Written to the log under the tag AdTest at error level. The text update is posted to the
        // UI thread because callers include SDK callbacks.
        AppLog.errorWithTag("AdTest", line);
        runOnUiThread(() -> appendStatusLine(line));
    }

    private void appendStatusLine(String line) {
        // The separator is added only when text already exists. Logging "A" over "B" gives "A\nB",
        // while the first line gets no trailing newline.
        if (statusBuffer.length() > 0) {
            statusBuffer.insert(0, "\n");
        }
        statusBuffer.insert(0, line);
        // Truncating from the end keeps the newest lines at the top and drops the oldest text,
        // which can cut a line partway through.
        if (statusBuffer.length() > 2000) {
            statusBuffer.setLength(2000);
        }
        // Skips the text update if the view field is null, leaving the line only in the buffer.
        if (tvAdStatus != null) {
            tvAdStatus.setText(statusBuffer.toString());
        }
    }

    /**
     * Errors from destroyAd are ignored, and the field is cleared anyway, so cleanup always
     * finishes and the next load starts fresh.
     */
    public final void destroyBanner() {
        if (banner != null) {
            try {
                banner.destroyAd();
            } catch (Throwable ignored) {
            }
            banner = null;
        }
    }

    /**
     * The data item is destroyed before the ad that produced it, and each field is nulled even if
     * its destroy call throws.
     */
    public final void destroyNative() {
        if (nativeData != null) {
            try {
                nativeData.destroy();
            } catch (Throwable ignored) {
            }
            nativeData = null;
        }
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable ignored) {
            }
            nativeAd = null;
        }
    }

    public final void destroyInterstitial() {
        if (interstitial != null) {
            try {
                interstitial.destroy();
            } catch (Throwable ignored) {
            }
            interstitial = null;
        }
    }

    @Override
    public void onDestroy() {
        // All ad objects and the manager's rewarded state are released before the base class
        // finishes destruction.
        destroyBanner();
        destroyNative();
        destroyInterstitial();
        BazyAdManager.getInstance().resetReward();
        super.onDestroy();
    }
}
