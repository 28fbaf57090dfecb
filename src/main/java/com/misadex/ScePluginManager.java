/*
 * Gates calls into SceManager behind a disabled flag and an interrupted flag, and tracks the link
 * currently playing so it can be stopped. A failed parseParams sets interrupted, and sendParams
 * then returns without starting the service until release clears it. stop acts only while running
 * is true and stops the link held in activeLink. This class only clears running and activeLink and
 * never sets them.
 */
package com.misadex;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards plugin parameters to the SCE manager and tracks the active link.
 */
public class ScePluginManager {

    public static String LOG_TAG = "ScePlugin:";

    public static ScePluginManager instance;

    public AtomicBoolean interrupted = new AtomicBoolean(false);

    public volatile boolean running = false;

    public volatile boolean disabled = false;

    public String currentUrl = "";

    public AtomicReference<String> activeLink = new AtomicReference<>();

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static ScePluginManager getInstance() {
        if (instance == null) {
            instance = new ScePluginManager();
        }
        return instance;
    }

    public void sendParams(String params) {
        if (disabled || interrupted.get()) {
            AdLog.verbose(LOG_TAG,"has break!" + interrupted);
            return;
        }
        SceManager.getInstance().startService(params);
    }

    public String parseParams(String urlPrams) {
        try {
            String playUrl = SceManager.getInstance().getPlayUrl(urlPrams);
            AdLog.verbose(LOG_TAG,"begin parser sce params:" + urlPrams + "  || \r\nresult:" + playUrl);
            return playUrl;
        } catch (Throwable e) {
            // The manager is marked interrupted so sendParams stops forwarding until release, and
            // the caller gets an empty string.
            interrupted.set(true);
            AdLog.verbose(LOG_TAG,"fail parser sce  Url:" + Log.getStackTraceString(e));
            return "";
        }
    }


    public void stop() {
        if (running) {
            AdLog.verbose(LOG_TAG,"prepare stop:" + currentUrl + "||time=" + System.currentTimeMillis());
            stopLink(activeLink);
            running = false;
        }
    }

    public void stopLink(final AtomicReference<String> atomicLink) {
        // A null or empty link means nothing is playing, so SceManager isn't called.
        if  (!TextUtils.isEmpty(atomicLink.get())) {
            SceManager.getInstance().stopPlay(atomicLink.get());
            AdLog.verbose(LOG_TAG,"stopSce===:" + atomicLink.get() );
            // Blanking the link makes a repeated stop a no-op.
            atomicLink.set("");
            running = false;
        }
    }

    public void release() {
        // Stopping first and then clearing interrupted lets the next sendParams reach SceManager
        // again, unless disabled is set.
        stop();
        interrupted.set(false);
        AdLog.verbose(LOG_TAG, "release:" + System.currentTimeMillis());
    }

}
