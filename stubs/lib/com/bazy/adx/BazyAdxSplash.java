// Stand-in for the Bazy ADX ad SDK: a splash ad. loadAndShow puts a plain placeholder view in the
// container; a tap on it or the end of the display time (5 s) closes it.
package com.bazy.adx;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.listener.BazyAdxSplashListener;
import com.bazy.adx.req.BazyAdxSplashRequest;

public class BazyAdxSplash {
    private static final long DISPLAY_MS = 5000;

    private final Activity activity;
    private final BazyAdxSplashRequest request;
    private final BazyAdxSplashListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup container;
    private View adView;
    private boolean closed;

    public BazyAdxSplash(Activity activity, BazyAdxSplashRequest request, BazyAdxSplashListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        if (!BazyAdx.getInstance().isInitialized()) {
            listener.onSplashAdFailToLoad(new BazyAdxError(-1, "sdk not initialized"), request.posId);
            return;
        }
        if (container == null) {
            listener.onSplashAdFailToLoad(new BazyAdxError(-2, "no container"), request.posId);
            return;
        }
        this.container = container;
        listener.onSplashAdSuccessLoad(request.posId);
        TextView view = new TextView(activity);
        view.setText(request.appTitle == null ? "AD" : request.appTitle);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> {
            listener.onSplashAdClicked();
            close();
        });
        adView = view;
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent();
        handler.postDelayed(this::close, DISPLAY_MS);
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacksAndMessages(null);
        if (!request.disableAutoHideAd && container != null && adView != null) {
            container.removeView(adView);
        }
        listener.onSplashClosed();
    }

    public void destroy() {
        closed = true;
        handler.removeCallbacksAndMessages(null);
        if (container != null && adView != null) {
            container.removeView(adView);
        }
        adView = null;
    }
}
