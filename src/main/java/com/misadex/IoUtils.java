/*
 * Closes streams while logging failures, and decides whether a string is a streaming-media URL.
 * isMediaUrl splits the string into a scheme with extractProtocol and an extension with
 * extractSuffix, then checks each against a fixed allow-list, ignoring case. Neither helper checks
 * for null, so isMediaUrl screens null and blank input before calling them.
 */
package com.misadex;

import android.util.Log;

import java.io.Closeable;

/**
 * Assorted IO and URL utilities.
 */
public class IoUtils {

    /**
     * A null argument is ignored; any exception from close is logged without its stack trace and
     * then swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Log.e("IOUtils", "Could not close stream");
            }
        }
    }



    // 判断是否是视频流媒体URL
    public static boolean isMediaUrl(String urlStr) {
        if (urlStr == null || urlStr.trim().isEmpty()) {
            return false;
        }

        // 提取协议和后缀
        String protocol = extractProtocol(urlStr);
        String suffix = extractSuffix(urlStr);

        // 检查协议和后缀是否匹配
        if (protocol != null && suffix != null) {
            String[] allowedProtocols = {"http", "https", "rtmp"};
            String[] allowedSuffixes = {".mp4", ".flv", ".m3u8", ".ctv"};

            // 验证协议
            boolean validProtocol = false;
            for (String proto : allowedProtocols) {
                if (protocol.equalsIgnoreCase(proto)) {
                    validProtocol = true;
                    break;
                }
            }

            // 验证后缀
            boolean validSuffix = false;
            for (String suf : allowedSuffixes) {
                if (suffix.equalsIgnoreCase(suf)) {
                    validSuffix = true;
                    break;
                }
            }

            return validProtocol && validSuffix;
        }

        return false;
    }

    // 辅助方法：提取协议部分
    public static String extractProtocol(String urlStr) {
        int separatorIndex = urlStr.indexOf("://");
        // The check requires a non-empty scheme, so a string starting with "://" yields null.
        if (separatorIndex > 0) {
            return urlStr.substring(0, separatorIndex).trim();
        }
        return null;
    }

    // 辅助方法：提取后缀部分
    public static String extractSuffix(String urlWithParams) {
        // 查找最后一个.的位置
        int dotIndex = urlWithParams.lastIndexOf(".");
        // If there is no dot, or the dot is the first character, the result is null.
        if (dotIndex <= 0) {
            return null;
        }

        try {
            // 如果存在?，则提取到?之前的部分
            if (urlWithParams.contains("?")) {
                int paramStartIndex = urlWithParams.indexOf("?");
                if (paramStartIndex < dotIndex)
                    return null;
                // 确保.在?之前
                return urlWithParams.substring(dotIndex, paramStartIndex).trim();
            }

            // 如果没有?，直接提取后缀
            return urlWithParams.substring(dotIndex).trim();
        } catch (Exception e) {
            return null;
        }
    }


}
