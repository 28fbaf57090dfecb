// Stand-in for the WindMill ad SDK's native ad (renamed com.velrilio.sdk), which no registry serves:
// only the media listener types its callers implement.
package com.velrilio.sdk.natives;

import com.velrilio.sdk.WindMillError;

public abstract class WMNativeAdData {

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface NativeADMediaListenerExt extends NativeADMediaListener {
        void onVideoProgressUpdate(long current, long duration);
    }
}
