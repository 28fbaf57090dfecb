/*
 * Turns a YouTube page link into a live HLS manifest URL by fetching the page with fixed
 * User-Agent and Referer headers, taking its hlsManifestUrl entry, then reading that manifest for
 * a nested index.m3u8 URL. transform returns null on no match or error; parseLiveManifest returns
 * an empty string.
 */
package com.misadex;

import android.util.Log;

import com.telneria.playersdk.utils.HttpRequest;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeLinkParser extends UrlSchemeStripper {
    public String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.15; rv:108.0) Gecko/20100101 Firefox/108.0";
    public String referer = "https://www.youtube.com/";

    @Override
    public String transform(String link) {
        boolean isHasVod;
        try {
            link = stripScheme(link);
            String apiUrl = "https://" + link;
            isHasVod = link.contains("list=");
            logInfo("mbody==apiUrl:" + apiUrl);

            String mbody = HttpRequest.get(apiUrl).configure().referer(referer).userAgent(userAgent).body();
            logInfo("mbody==:" + mbody);

            // For list= links, each piece between occurrences of "url" that mentions both mp4 and
            // videoplayback is matched for its first https URL ending before a quote, then
            // URL-decoded as UTF-8.
            if (mbody.contains("url") && isHasVod) {
                String dataPref[] = mbody.split("url");
                int indexVod = 0;
                for (String each : dataPref) {
                    if (each.contains("mp4") && each.contains("videoplayback")) {
                        indexVod++;
                        Pattern pattern1 = Pattern.compile("https://(.*?)\"");
                        Matcher matcher1 = pattern1.matcher(each);
                        if (matcher1.find()) {
                            try {
                                URLDecoder.decode(matcher1.group(0).replaceAll("\"", ""), "utf-8");
                            } catch (Exception e) {
                            }

                        }
                    }
                }

            }
            if (mbody.contains("hlsManifestUrl")) {
                // Takes the text after the first hlsManifestUrl; if the marker ends the body,
                // split drops the empty tail and the index throws, ending in null.
                String linkpref = mbody.split("hlsManifestUrl")[1];
                logInfo("linkpref:" + linkpref);
                Pattern pattern1 = Pattern.compile("https://(.*?)index.m3u8");
                Matcher matcher1 = pattern1.matcher(linkpref);
                if (matcher1.find()) {
                    String liveUrl = matcher1.group(0);
                    if (liveUrl.startsWith("https://manifest")) {
                        logInfo("livem3u8===第一层:" + liveUrl);
                        return parseLiveManifest(liveUrl);
                    }
                }
            }

        } catch (Exception exception) {
            logInfo("fail to load linkpref:" + Log.getStackTraceString(exception));
        }
        return null;
    }

    public final String parseLiveManifest(String link) {
        try {
            String bodyts = HttpRequest.get(link).configure().referer(referer).userAgent(userAgent).body();

            Pattern pattern1 = Pattern.compile("https://(.*?)index.m3u8");
            Matcher matcher1 = pattern1.matcher(bodyts);
            String liveUrl = "";
            int index = 0;
            while (matcher1.find()) {

                // The pattern has one group, so groupCount() - 1 is 0 and the whole match is kept;
                // each later match overwrites it, leaving the last one.
                liveUrl = matcher1.group(matcher1.groupCount() - 1);
                index++;
                logInfo(matcher1.groupCount() + "==livem3u8===解析ts:" + liveUrl);
            }
            if (liveUrl.startsWith("https://manifest")) {
                return liveUrl;
            } else {
                return "";
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * A no-op, so every log message is still built but never written.
     */
    public final void logInfo(String info) {
        // Logging is disabled
    }
}
