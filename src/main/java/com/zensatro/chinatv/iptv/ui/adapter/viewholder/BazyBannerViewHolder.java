/*
 * Shows a home-list banner ad card, or collapses it to zero height, depending on whether the ad
 * manager is initialized and the user has no active VIP period. bind sorts each item into one of
 * four cases: wrong type (hide), not eligible (destroy and hide), already loaded (show) or needs a
 * request (loadBanner). The banner and loading fields are shared between bind and the listener
 * callbacks. The callbacks post their view work through container.post, and onLoadReady checks
 * eligibility again before showing. hideBanner sets the card height to 0 and showBanner restores
 * WRAP_CONTENT, so visibility changes go through these two methods.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bazy.adx.BazyAdxBanner;
import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.listener.BazyAdxBannerListener;
import com.bazy.adx.req.BazyAdxBannerRequest;
import com.misadex.AppLog;
import com.misadex.BazyAdManager;
import com.misadex.VipManager;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.model.pagedata.HomeBazyBannerItem;

public class BazyBannerViewHolder extends BaseHomeCardViewHolder {
    /**
     * Current ad object; null when nothing has been requested, after destroyBannerAd, or after the
     * ad is closed, which makes the next bind start a fresh load.
     */
    public BazyAdxBanner banner;
    /**
     * Set just before a request and cleared by load success, load error, a thrown exception or
     * destroyBannerAd; while set, repeated binds do not start a second request.
     */
    public boolean loading;
    public final FrameLayout container;

    public BazyBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        // The item view itself must be a FrameLayout, otherwise this cast throws; the ad view is
        // added directly into it.
        container = (FrameLayout) itemView;
    }

    @Override
    public void bind(AbsMultiListItem item) {
        if (!(item instanceof HomeBazyBannerItem)) {
            hideBanner();
            return;
        }

        // Eligibility is checked before readiness, so a banner that loaded before VIP became
        // active is destroyed rather than shown.
        if (!canShowBanner()) {
            destroyBannerAd();
            hideBanner();
            return;
        }

        // A banner that already finished loading is reused on rebind instead of being requested
        // again.
        if (banner != null && banner.isReady()) {
            showBanner();
            return;
        }

        loadBanner();
    }

    public void resetBanner() {
        destroyBannerAd();
        hideBanner();
    }

    public final void loadBanner() {
        // While a request is in flight, its callback decides whether to show or hide, so this call
        // does nothing.
        if (loading) {
            return;
        }

        // The banner constructor takes an Activity, so the holder's context is unwrapped; a
        // missing or finishing Activity collapses the card.
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            hideBanner();
            return;
        }

        // destroyBannerAd clears loading, so loading must be set after it, not before.
        destroyBannerAd();
        loading = true;

        try {
            banner = new BazyAdxBanner(activity, new BazyAdxBannerListener() {
                @Override
                public void onAdLoadSuccess(String pid) {
                    loading = false;
                    AppLog.errorWithTag("HomeBazyBanner", "load ok pid=" + pid);
                    // Posted so that showing happens on the container's message queue; onLoadReady
                    // rechecks eligibility because VIP state can change between request and
                    // result.
                    container.post(this::onLoadReady);
                }

                private void onLoadReady() {
                    if (canShowBanner() && banner != null && banner.isReady()) {
                        showBanner();
                    } else {
                        hideBanner();
                    }
                }

                @Override
                public void onAdLoadError(BazyAdxError error, String pid) {
                    loading = false;
                    String msg = error == null ? "unknown" : (error.code + " " + error.msg);
                    AppLog.errorWithTag("HomeBazyBanner", "load fail pid=" + pid + " err=" + msg);
                    container.post(this::onLoadFailed);
                }

                private void onLoadFailed() {
                    hideBanner();
                }

                @Override
                public void onAdShown() {
                    AppLog.errorWithTag("HomeBazyBanner", "shown");
                }

                @Override
                public void onAdClicked() {
                    AppLog.errorWithTag("HomeBazyBanner", "clicked");
                }

                @Override
                public void onAdClosed() {
                    AppLog.errorWithTag("HomeBazyBanner", "closed");
                    // After a close the banner is destroyed and set to null, so the next bind goes
                    // to loadBanner instead of reusing it.
                    container.post(this::onAdClosedReset);

                }

                private void onAdClosedReset() {
                    destroyBannerAd();
                    hideBanner();
                }

                @Override
                public void onAdAutoRefreshed() {
                    AppLog.errorWithTag("HomeBazyBanner", "refreshed");
                }

                @Override
                public void onAdAutoRefreshFail(BazyAdxError error, String pid) {
                    AppLog.errorWithTag("HomeBazyBanner", "refresh fail");
                }
            });

            BazyAdxBannerRequest request = new BazyAdxBannerRequest("YOUR_BAZY_BANNER_PID", null, null);
            banner.loadBannerAd(request);
        } catch (Throwable t) {
            loading = false;
            AppLog.errorWithTag("HomeBazyBanner", "exception: " + t.getMessage());
            hideBanner();
        }
    }

    public final void showBanner() {
        try {
            cardView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            // Undoes the zero height set by hideBanner.
            ViewGroup.LayoutParams params = cardView.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cardView.setLayoutParams(params);
            }

            // 防重复 addView
            if (container.getChildCount() == 0 && banner != null && banner.isReady()) {
                banner.showBannerAd(container);
            }
        } catch (Throwable t) {
            AppLog.errorWithTag("HomeBazyBanner", "show fail: " + t.getMessage());
            hideBanner();
        }
    }

    public final void hideBanner() {
        // Both GONE and a height of 0 are set, so the recycled card takes no space in the list.
        container.removeAllViews();
        container.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        if (params != null) {
            params.height = 0;
            cardView.setLayoutParams(params);
        }
    }

    //卸载广告  销毁视图，Banner真正销毁
    public final void destroyBannerAd() {
        if (banner != null) {
            // Errors from destroyAd are swallowed, so the field is still nulled and the container
            // still cleared.
            try {
                banner.destroyAd();
            } catch (Throwable ignored) {
            }
            banner = null;
        }
        loading = false;
        container.removeAllViews();
    }

    /**
     * Both conditions must hold: the ad manager is initialized and no VIP period is active.
     */
    public static boolean canShowBanner() {
        return BazyAdManager.getInstance().isInitialized() && !isVipActive();
    }

    /**
     * Times are compared in seconds: a device-clock fallback of currentTimeMillis / 1000 is used
     * when the server time is not positive. For example, expire 5000 with current 4000 gives true,
     * and current 5000 gives false because the comparison is strict. An expiry of 0 or less means
     * no VIP.
     */
    public static boolean isVipActive() {
        VipManager vipConfig = VipManager.INSTANCE;
        long expireTime = vipConfig.getExpireTime();
        long now = vipConfig.getCurrTime();
        if (expireTime <= 0) {
            return false;
        }
        if (now <= 0) {
            now = System.currentTimeMillis() / 1000;
        }
        return expireTime > now;
    }

    /**
     * Follows getBaseContext through ContextWrapper layers until an Activity is found; returns
     * null once the chain reaches a context that is not a wrapper.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
