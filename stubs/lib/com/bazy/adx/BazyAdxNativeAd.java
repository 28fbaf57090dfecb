// Stand-in for the Bazy ADX ad SDK: a native (feed) ad. Loading succeeds once the SDK is
// initialised and gives the requested number of placeholder ads.
package com.bazy.adx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.domain.BazyAdxNativeData;
import com.bazy.adx.listener.BazyAdxNativeAdLoadListener;
import com.bazy.adx.req.BazyAdxNativeRequest;

import java.util.ArrayList;
import java.util.List;

public class BazyAdxNativeAd {
    private final Activity activity;
    private final BazyAdxNativeRequest request;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BazyAdxNativeData> data = new ArrayList<>();
    private boolean destroyed;

    public BazyAdxNativeAd(Activity activity, BazyAdxNativeRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void loadNativeAd(BazyAdxNativeAdLoadListener listener) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (!BazyAdx.getInstance().isInitialized()) {
                listener.onError(new BazyAdxError(-1, "sdk not initialized"), request.posId);
                return;
            }
            data.clear();
            int width = 0;
            if (request.options != null && request.options.get("ad_key_width") instanceof Integer) {
                width = (Integer) request.options.get("ad_key_width");
            }
            for (int i = 0; i < Math.max(1, request.adCount); i++) {
                data.add(new BazyAdxNativeData(activity, width));
            }
            listener.onFeedAdLoad(request.posId);
        });
    }

    public List<BazyAdxNativeData> getNativeListData() {
        return destroyed ? null : new ArrayList<>(data);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        for (BazyAdxNativeData d : data) {
            d.destroy();
        }
        data.clear();
    }
}
