/*
 * Lazily created singleton that holds a SceAgent. The agent-backed methods need startService to
 * have run first. Without an agent, the port falls back to 8100, getPlayUrl returns null and the
 * listener is not registered. stopPlay turns a play URL into a stop URL through PlayUrl on the
 * service port and sends it with UrlRequest.
 */
package com.misadex;

import android.os.Looper;
import android.text.TextUtils;

import com.nxt.live.OnSceMessageListener;
import com.nxt.live.SceAgent;

public class SceManager {

    public SceAgent sceAgent;
    public static SceManager instance;

    public static SceManager getInstance() {
        if (instance == null) {
            synchronized (SceManager.class) {
                if (instance == null) {
                    instance = new SceManager();
                    // Runs only once, when the first instance is created inside the lock.
                    SceAgent.OooO0OO();
                }
            }
        }
        return instance;
    }

    public void startService(String params) {
        // Each call creates a new agent that replaces any earlier one. A listener registered on
        // the earlier agent is not carried over.
        sceAgent = new SceAgent();
        sceAgent.startService(params);
    }

    public void stopPlay(final String urlStr) {
        Logger4.logDebug("[SceManager.stopPlay] stop SCE play, url: " + urlStr);
        if (TextUtils.isEmpty(urlStr)) {
            // A null or empty URL is logged and then ignored.
            return;
        }
        // Avoid issuing the stop request on the main thread
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            // When myLooper is null the thread has no looper, so the request is sent directly on
            // the calling thread.
            new Thread(new Runnable() {
                public void run() {
                    UrlRequest.send(SceManager.this.buildProxyUrl(urlStr));
                }
            }).start();
        } else {
            UrlRequest.send(buildProxyUrl(urlStr));
        }
    }

    public String buildProxyUrl(String urlStr) {
        // Only the port and the play URL matter here; the other two PlayUrl arguments are empty.
        return new PlayUrl(getServicePort(), urlStr, "", "").getStopUrl();
    }

    public long getServicePort() {
        long port = 0;
        try {
            if (sceAgent != null) {
                port = sceAgent.OooO0O0();
            }
        } catch (Exception e) {
            Logger4.logError("[SceManager.getServicePort] " + e.toString());
        }
        // Worked cases: no agent, a thrown exception, or a returned 0 or negative port all give
        // 8100.
        return port > 0 ? port : 8100;
    }

    public String getPlayUrl(String urlStr) {
        try {
            if (sceAgent != null) {
                return sceAgent.OooO00o(urlStr);
            }
        } catch (Exception e) {
            Logger4.logError("[SceManager.getPlayUrl] " + e.toString());
        }
        // Callers get null both when there is no agent and when the agent call throws.
        return null;
    }

    public void setOnSceMessageListener(OnSceMessageListener listener) {
        try {
            if (sceAgent != null) {
                sceAgent.registerSceMessageCallback(listener);
            }
        } catch (Exception e) {
            Logger4.logError("[SceManager.registerSceMessageCallback] " + e.toString());
        }
    }
}
