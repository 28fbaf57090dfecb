/*
 * Finishes a banner load against a BannerAdController by reading and writing its public fields
 * directly. When loaded is true, it only tells the controller's BannerAdListener that loading
 * succeeded. When loaded is false, it builds a size-specific banner view from the controller's
 * AdInfo and wires its action and state listeners. It then swaps that view into the controller's
 * container, refreshes visibility and signals the banner as shown. Any Throwable raised on the way
 * is caught, reported and logged, so nothing propagates to the caller.
 */
package com.misadex;

import android.content.Context;
import android.util.Log;

import com.zj.misadex.api.AdRequest;
import com.zj.misadex.api.BannerAdListener;
import com.zj.misadex.api.BannerSize;

public final class BannerLoadCallback extends LoadCallback {

    public final BannerAdController banner;
    /**
     * Chooses the branch in callback: true fires only the load-success listener, false builds and
     * shows the view.
     */
    public final boolean loaded;

    public BannerLoadCallback(BannerAdController banner, boolean loaded, AdContext adContext) {
        this.banner = banner;
        this.loaded = loaded;
    }

    @Override
    public final void callback(Exception e) {
        try {
            Logger5.e("banner callback  callback ----");
            BannerAdListener listener = banner.bannerAdListener;
            if (listener != null) {
                if (loaded) {
                    listener.onBannerAdLoadSuccess();
                }
            }
            // The view rebuild, the container swap and the visibility and shown updates all happen
            // only in this branch.
            if (!loaded) {
                AdInfo adInfo = banner.adInfo;
                if (adInfo != null) {
                    Context context = banner.context;
                    boolean option = banner.bannerOption;
                    BannerSize size = banner.getBannerSize();
                    AdRequest adRequest = banner.adRequest;
                    boolean fullWidth = adRequest != null && adRequest.isBannerWidthFullParent();
                    // A null size falls back to 320x50, which is then routed to DefaultBannerView
                    // below.
                    if (size == null) {
                        size = BannerSize.SIZE_320_50;
                    }
                    // Pick the view layout that matches the requested banner size
                    BannerView bannerView;
                    if (size == BannerSize.SIZE_300_75) {
                        bannerView = new Banner300x75View(context, adInfo, option, size, fullWidth);
                    } else if (size == BannerSize.SIZE_300_120) {
                        bannerView = new Banner300x120View(context, adInfo, option, size, fullWidth);
                    } else {
                        bannerView = new DefaultBannerView(context, adInfo, option, size, fullWidth);
                    }
                    bannerView.actionListener = new BannerActionListener(adInfo, banner);
                    bannerView.stateListener = new BannerStateListener(banner);
                    banner.bannerView = bannerView;
                }

                // This block runs even when adInfo was null, in which case it re-adds whatever
                // bannerView the controller already holds. Clearing and removeAllViews come first,
                // so the container ends up holding exactly this one view.
                if (banner.container != null) {
                    banner.clearBannerView();
                    banner.container.removeAllViews();

                    // The layout params come from getBannerSize() again, not from the local size
                    // with its 320x50 fallback.
                    banner.container.addView(banner.bannerView, banner.createLayoutParams(banner.getBannerSize()));
                    banner.attachContainer(banner.container);
                }

                // Both calls run even when no container is set.
                banner.updateVisibility();
                banner.notifyShown();

            }

        } catch (Throwable th) {
            ErrorReporter.report(th);

            Logger5.e("banner show = " + Log.getStackTraceString(th));
        }
    }
}
