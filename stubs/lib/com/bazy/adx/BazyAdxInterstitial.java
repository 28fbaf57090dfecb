// Stand-in for the Bazy ADX ad SDK: an interstitial ad. Loading succeeds once the SDK is
// initialised; showing it opens a plain placeholder dialog, a tap reports a click and closing the
// dialog ends it.
package com.bazy.adx;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.listener.BazyAdxInterstitialListener;
import com.bazy.adx.req.BazyAdxInterstitialRequest;

public class BazyAdxInterstitial {
    private final Activity activity;
    private final BazyAdxInterstitialRequest request;
    private final BazyAdxInterstitialListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;
    private Dialog dialog;

    public BazyAdxInterstitial(Activity activity, BazyAdxInterstitialRequest request, BazyAdxInterstitialListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (!BazyAdx.getInstance().isInitialized()) {
                listener.onInterstitialAdLoadError(new BazyAdxError(-1, "sdk not initialized"), request.posId);
                return;
            }
            ready = true;
            listener.onInterstitialAdLoadSuccess(request.posId);
        });
    }

    public boolean isAdReady() {
        return ready && !destroyed;
    }

    public void show(Activity host, Object options) {
        Activity target = host != null ? host : activity;
        if (!isAdReady() || target.isFinishing()) {
            listener.onInterstitialAdPlayError(new BazyAdxError(-2, "ad not ready"), request.posId);
            return;
        }
        // One ad is shown once.
        ready = false;
        TextView view = new TextView(target);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onInterstitialAdClicked());
        dialog = new Dialog(target);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            listener.onInterstitialAdPlayEnd();
            listener.onInterstitialAdClosed();
        });
        dialog.show();
        listener.onInterstitialAdPlayStart();
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        dialog = null;
    }
}
