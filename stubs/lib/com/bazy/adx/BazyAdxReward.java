// Stand-in for the Bazy ADX ad SDK: a rewarded video ad. The "video" is a plain placeholder dialog
// that plays for 15 s, then reports the reward and closes; closing it earlier earns nothing.
package com.bazy.adx;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.listener.BazyAdxRewardListener;
import com.bazy.adx.req.BazyAdxRewardRequest;

import java.util.UUID;

public class BazyAdxReward {
    private static final long PLAY_MS = 15000;

    private final Activity activity;
    private final BazyAdxRewardRequest request;
    private final BazyAdxRewardListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private Dialog dialog;

    public BazyAdxReward(Activity activity, BazyAdxRewardRequest request, BazyAdxRewardListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadRewardAd() {
        handler.post(() -> {
            if (!BazyAdx.getInstance().isInitialized()) {
                listener.onVideoAdLoadError(new BazyAdxError(-1, "sdk not initialized"), request.posId);
                return;
            }
            loaded = true;
            listener.onVideoAdLoadSuccess(request.posId);
        });
    }

    public boolean isReady() {
        return loaded && dialog == null;
    }

    public void show(Activity host, Object options) {
        Activity a = host != null ? host : activity;
        if (a == null || a.isFinishing()) {
            listener.onVideoAdPlayError(new BazyAdxError(-3, "no activity"), request.posId);
            return;
        }
        TextView view = new TextView(a);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        view.setOnClickListener(v -> listener.onVideoAdClicked());
        dialog = new Dialog(a, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> close());
        dialog.show();
        listener.onVideoAdPlayStart();
        handler.postDelayed(() -> {
            listener.onVideoAdPlayEnd();
            listener.onVideoRewarded(UUID.randomUUID().toString(), new AdRewardVerify(true));
            if (dialog != null) {
                dialog.dismiss();
            }
        }, PLAY_MS);
    }

    public void show(Activity host) {
        show(host, null);
    }

    private void close() {
        handler.removeCallbacksAndMessages(null);
        dialog = null;
        loaded = false;
        listener.onVideoAdClosed();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
