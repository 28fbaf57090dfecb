package com.misadex;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * Keeps one reload timeout on its looper: scheduleReload arms message 2 for timeoutMax seconds,
 * cancelReload or clearReload removes it, and if it fires the controller is notified of an error.
 * setTimeoutForUrl must run before scheduleReload to change the delay for that URL.
 */
public class PlayTimeoutHandler extends Handler {
    public static final String TAG = PlayTimeoutHandler.class.getSimpleName();

    public int defaultTimeout = 10;
    public int vodTimeout = 20;
    public int p2pTimeout = 13;
    public int timeoutMax = 10;

    public PlayController playController;

    public PlayTimeoutHandler(PlayController lib) {
        playController = lib;
    }

    public void scheduleReload() {
        removeMessages(2);
        // Any pending message 2 is removed first, so at most one is queued; the delay is in
        // milliseconds, e.g. a p2p URL gives 13 * 1000 = 13000.
        sendEmptyMessageDelayed(2, timeoutMax * 1000);
    }

    public void cancelReload() {
        removeMessages(2);
    }

    public void clearReload() {
        removeMessages(2);
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 2) {
            // Reload timed out
            playController.notifyError(-20000, 700);
        }
    }

    public void setTimeoutForUrl(String url) {
        // A URL containing both "vod" and "p2p" gets the vod timeout; a null or empty URL falls
        // through to defaultTimeout.
        if (!TextUtils.isEmpty(url) && url.contains("vod")) {
            timeoutMax = vodTimeout;
        } else if (url != null && url.contains("p2p")) {
            timeoutMax = p2pTimeout;
        } else {
            timeoutMax = defaultTimeout;
        }

        AdLog.verbose(TAG, "reloadTimeConfig:" + url + " timeoutmax:" + timeoutMax);
    }

}
