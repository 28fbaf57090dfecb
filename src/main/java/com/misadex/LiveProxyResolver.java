package com.misadex;

import android.text.TextUtils;
import android.util.Log;

import com.telneria.playersdk.utils.HttpRequest;

public class LiveProxyResolver implements StringProcessor {

    @Override
    public String transform(String liveUrl) {
        return resolveLiveProxy(liveUrl);
    }

    /**
     * 从URL中提取流ID
     */
    public final String extractStreamId(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("ulive://")) {
            return url.substring("ulive://".length());
        }

        return "";
    }


    /**
     * 根据直播链接获取代理链接
     */
    public String resolveLiveProxy(String url) {
        String proxyUrl = "";
        try {
            String liveId = extractStreamId(url);
            HttpRequest httpRequest = HttpRequest.OooOo0("https://api.live-stream.example/api/stream/gslb/live?stream_id=" + liveId)
                    .OooOOo0("application/json; charset=utf-8")
                    .OooOOO(5000).OooOooo(5000);
            proxyUrl = httpRequest.OooOoo0();
            // When OooOoo0 returns an empty string, the result of OooO0o on the same request is
            // used instead.
            if (TextUtils.isEmpty(proxyUrl)) {
                proxyUrl = httpRequest.OooO0o();
            } else {
                logDebug("getLiveProxy:" + proxyUrl);
            }
        } catch (Exception e) {
            String errorLog = Log.getStackTraceString(e);
            logDebug("fail proxy:" + errorLog);
            // Any failure while building or sending the request yields an empty string rather than
            // an exception.
            return "";
        }
        return proxyUrl;
    }

    // Logging is disabled.
    public static void logDebug(String msg) {
    }
}
