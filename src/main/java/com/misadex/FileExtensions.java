package com.misadex;

import android.text.TextUtils;

import java.io.Closeable;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * File helpers of the downloader: the settings it was given at start, the folder name of a task and
 * the suffix of a segment file.
 */
public class FileExtensions {

    public static FileTransferConfig getDownloadConfig() {
        return FileTransferManager.getInstance().config;
    }

    /**
     * The folder of a task under the download root: the MD5 of its url, so one url always lands in
     * the same folder and a paused task finds what it already has.
     */
    public static String computeSaveName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(String.valueOf(url).hashCode());
        }
    }

    public static boolean isM3u8Mimetype(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            return false;
        }
        String type = contentType.toLowerCase();
        return type.contains(MimeTypes.MIME_HLS) || type.contains(MimeTypes.MIME_HLS_X)
                || type.contains(MimeTypes.MIME_HLS_VENDOR) || type.contains(MimeTypes.MIME_HLS_MALFORMED);
    }

    /** ".ts" for "seg_3.ts"; "" when the name has no dot. */
    public static String getFileSuffix(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
