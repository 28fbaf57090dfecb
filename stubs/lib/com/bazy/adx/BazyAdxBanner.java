// Stand-in for the Bazy ADX ad SDK: a banner ad. Loading succeeds once the SDK is initialised; the
// banner shown is a plain placeholder view, and a tap on it reports a click.
package com.bazy.adx;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.listener.BazyAdxBannerListener;
import com.bazy.adx.req.BazyAdxBannerRequest;

/**
 * Imitates a banner ad with a placeholder: loading posts to the main looper and reports success
 * only once BazyAdx is initialised, showing adds a grey AD view that reports clicks, and
 * destroying drops pending loads and removes the view.
 */
public class BazyAdxBanner {
    private final Activity activity;
    private final BazyAdxBannerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;
    private TextView adView;

    public BazyAdxBanner(Activity activity, BazyAdxBannerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadBannerAd(BazyAdxBannerRequest request) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (!BazyAdx.getInstance().isInitialized()) {
                listener.onAdLoadError(new BazyAdxError(-1, "sdk not initialized"), request.posId);
                return;
            }
            ready = true;
            listener.onAdLoadSuccess(request.posId);
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showBannerAd(ViewGroup container) {
        if (!isReady() || container == null) {
            return;
        }
        adView = new TextView(activity);
        adView.setText("AD");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.DKGRAY);
        adView.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        adView.setOnClickListener(v -> listener.onAdClicked());
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShown();
    }

    public void destroyAd() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
