/*
 * Sends a search keyword from the phone to a TV on the local network and reports the outcome
 * through a callback. searchOnTv checks its inputs, then posts a JSON body to the TV's /tv/search
 * endpoint on a new thread and reads the reply. It maps the status code and body to a single
 * onSuccess or onFail call, and isSuccessResponse decides whether a 2xx body counts as success.
 * After input checks pass, the callback runs on that background thread, not on the caller's
 * thread.
 */
package com.misadex;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class TvSearchClient {
    public interface SearchCallback {
        void onSuccess();
        void onFail(String msg);
    }

    /**
     * 向电视发送搜索关键词，结果通过回调返回。
     * 409：二维码已过期
     */
    public static void searchOnTv(String ip, int port, String sessionId, String keyword, SearchCallback callback) {
        // An empty IP or keyword fails at once on the calling thread, before any thread is
        // started.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(keyword)) {
            if (callback != null) callback.onFail("参数无效");
            return;
        }
        // A port of zero or less falls back to 28766, so searchOnTv(ip, 0, ...) posts to port
        // 28766.
        final int targetPort = port > 0 ? port : 28766;

        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL("http://" + ip + ":" + targetPort + "/tv/search");
                conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setRequestProperty("Connection", "close");

                JSONObject body = new JSONObject();
                body.put("keyword", keyword);
                // The sessionId key is left out when the session id is null or empty, giving for
                // example {"keyword":"news"}.
                if (!TextUtils.isEmpty(sessionId)) {
                    body.put("sessionId", sessionId);
                }

                byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
                // From KitKat on, the body length is set through fixed-length streaming mode;
                // earlier versions get an explicit Content-Length header instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    conn.setFixedLengthStreamingMode(data.length);
                } else {
                    conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                }

                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();

                int code = conn.getResponseCode();
                // Non-2xx responses are read from the error stream, which may be null; lines are
                // joined without separators.
                InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
                StringBuilder sb = new StringBuilder();
                if (in != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                }
                String respText = sb.toString();

                // 409 is checked first and always gets the expired-QR message, whatever the body
                // holds.
                if (code == 409) {
                    if (callback != null) callback.onFail("二维码已过期，请回到电视搜索页重新扫码");
                    return;
                }
                if (code >= 200 && code < 300 && isSuccessResponse(respText)) {
                    if (callback != null) callback.onSuccess();
                    return;
                }
                // A 2xx reply whose body does not signal success still fails with the
                // not-connected message. A non-2xx code such as 404 reaches the generic message
                // that includes the code.
                if (code >= 200 && code < 300) {
                    if (callback != null) callback.onFail("未连接到电视，请重新扫描电视搜索页二维码");
                    return;
                }
                if (callback != null) callback.onFail("发送失败(" + code + ")");
            } catch (Exception e) {
                // Any exception, such as an 8-second timeout or an unreachable host, ends with the
                // connection-help message.
                e.printStackTrace();
                if (callback != null) {
                    callback.onFail("无法连接电视，请确认同一 WiFi、电视在搜索页，并关闭 VPN/代理");
                }
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    public static boolean isSuccessResponse(String respText) {
        // Success means the body parses as a JSON object whose integer code is 0. For example,
        // {"code":0} gives true, while a missing code (read as -1), non-JSON text or an empty body
        // gives false.
        if (TextUtils.isEmpty(respText)) return false;
        try {
            JSONObject json = new JSONObject(respText);
            return json.optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
