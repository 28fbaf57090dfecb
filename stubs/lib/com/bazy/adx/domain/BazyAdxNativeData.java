// Stand-in for the Bazy ADX ad SDK: one native ad. render() builds a plain placeholder template
// view (widthDp wide, 16:9), reports it rendered and exposed; a tap reports a click.
package com.bazy.adx.domain;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BazyAdxNativeData {
    private final Activity activity;
    private final int widthDp;
    private NativeAdInteractionListener interactionListener;
    private TextView expressView;
    private boolean destroyed;

    public BazyAdxNativeData(Activity activity, int widthDp) {
        this.activity = activity;
        this.widthDp = widthDp;
    }

    public boolean isExpressAd() {
        return true;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        // The placeholder ad offers no dislike menu, so the callback is never called.
    }

    public void render() {
        if (destroyed) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        float w = widthDp > 0 ? widthDp : activity.getResources().getDisplayMetrics().widthPixels / density;
        float h = w * 9 / 16;
        expressView = new TextView(activity);
        expressView.setText("AD");
        expressView.setGravity(Gravity.CENTER);
        expressView.setTextColor(Color.WHITE);
        expressView.setBackgroundColor(Color.DKGRAY);
        expressView.setMinHeight((int) (h * density));
        expressView.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onADClicked();
            }
        });
        if (interactionListener != null) {
            interactionListener.onADRenderSuccess(expressView, w, h);
            interactionListener.onADExposed();
        }
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void destroy() {
        destroyed = true;
        interactionListener = null;
        expressView = null;
    }

    public interface NativeAdInteractionListener {
        void onADExposed();

        void onADClicked();

        void onADRenderSuccess(View view, float width, float height);

        void onADError(BazyAdxError error);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
