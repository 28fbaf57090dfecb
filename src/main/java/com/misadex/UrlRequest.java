/*
 * Waits at most 5 seconds to connect and 5 seconds to read. It logs the status code or the
 * IOException, and always disconnects.
 */
package com.misadex;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one GET request and drops the reply.
 */
public class UrlRequest {

    public static void send(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            // For code 400 and above the body is on the error stream, which may be null; either
            // stream is closed without being read.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                in.close();
            }
            Logger4.logDebug("[UrlRequest.send] " + code + " " + url);
        } catch (IOException e) {
            Logger4.logError("[UrlRequest.send] " + url + " " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
