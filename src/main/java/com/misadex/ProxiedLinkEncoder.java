package com.misadex;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

/**
 * A link to the local SCE agent (http://127.0.0.1:port/play?enc=base64&url=...), saved earlier, may
 * name a port the agent no longer listens on: the origin it carries is handed to the agent again,
 * or played directly while no agent runs.
 */
public class ProxiedLinkEncoder implements StringProcessor {

    public static boolean isProxied(String link) {
        return link != null && link.startsWith("http://127.0.0.1:") && link.contains("enc=base64")
                && link.contains("url=");
    }

    @Override
    public String transform(String link) {
        String origin = origin(link);
        if (TextUtils.isEmpty(origin)) {
            return link;
        }
        String playUrl = ScePluginManager.getInstance().parseParams(origin);
        return TextUtils.isEmpty(playUrl) ? origin : playUrl;
    }

    public static String origin(String link) {
        try {
            String encoded = Uri.parse(link).getQueryParameter("url");
            if (TextUtils.isEmpty(encoded)) {
                return null;
            }
            // the agent's links carry base64 unescaped, so '+' reads back as ' '
            return new String(Base64.decode(encoded.replace(' ', '+'), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
