package com.misadex;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP connections of the downloader, with the timeouts of its settings.
 */
public class HttpUtils {

    public static boolean matchHttpSchema(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Opens the url with the given headers and connects; redirects are followed, so the
     * connection's URL is the final one. The caller reads the response code. HTTPS certificates
     * and host names are always checked, whatever ignoreCertErrors says.
     */
    public static HttpURLConnection getConnection(String url, Map<String, String> headers, boolean ignoreCertErrors) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        FileTransferConfig config = FileExtensions.getDownloadConfig();
        if (config != null) {
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
        }
        connection.setInstanceFollowRedirects(true);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        connection.connect();
        return connection;
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
