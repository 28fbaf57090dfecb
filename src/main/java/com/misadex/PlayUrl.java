package com.misadex;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;

public class PlayUrl {
    public final String localHost = ("http://" + "127.0.0.1") + ":";
    public final String urlFormat;
    public final String encodedUrl;
    public String params;
    public String stopUrl;

    public PlayUrl(long port, String originUrl, String cid, String videofrom) {
        // The three placeholders are the path, the encoded URL and the extra params.
        urlFormat =  localHost + port + "/%s?enc=base64&url=%s&%s";

        if (TextUtils.isEmpty(originUrl)) {
            params = videofrom;
        } else {
            // indexOf > 0 means a ".m3u8" right at the start of the URL does not set the flag.
            params = videofrom + (originUrl.indexOf(".m3u8") > 0 ? "&mediatype=m3u8" : "");
        }

        if (!TextUtils.isEmpty(cid)) {
            params +=   "&taskid=" + URLEncoder.encode(cid);
        }
        // Concatenation turns a null originUrl into the text "null" before encoding.
        String url = originUrl + "";
        encodedUrl = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
    }

    public String getStopUrl() {
        String result =  String.format(urlFormat, "play/stop", encodedUrl, params);
        stopUrl = result;
        Logger4.logDebug("[PlayUrl.getStop] stop url:" + result);
        return result;
    }
}
