/*
 * Builds the request headers that describe the client: version code and name, channel, platform,
 * device id and language. The free-text values are URL-encoded through urlEncode.
 */
package com.misadex;

import android.app.Application;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers that describe the client on every API request.
 */
public class ProtocolHeaders {

    /**
     * Empty before AppInfo is initialised.
     */
    public static Map<String, String> buildHeaders(Application application) {
        // A LinkedHashMap keeps the headers in the order they are put.
        Map<String, String> headers = new LinkedHashMap<>();
        // A null application gives an empty map, not null.
        if (application == null) {
            return headers;
        }
        headers.put("versionCode", String.valueOf(AppInfo.getVersionCode()));
        headers.put("versionName", urlEncode(AppInfo.getVersionName()));
        headers.put("channel", urlEncode(AppInfo.getChannel()));
        headers.put("platform", "android");
        headers.put("deviceId", urlEncode(AppUtils.getDeviceId(application)));
        headers.put("language", urlEncode(AppUtils.getLanguage()));
        return headers;
    }

    /**
     * UTF-8 URL encoding; null gives "".
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Encoding keeps values valid as header text, so "1.2 beta" becomes "1.2+beta".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 support, so this fallback to the raw value should not be
            // reached.
            return value;
        }
    }
}
