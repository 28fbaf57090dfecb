/*
 * Holds MIME type strings for five video container types and four HLS playlist spellings as public
 * static fields; none are final, so any code can reassign them.
 */
package com.misadex;

public class MimeTypes {
    public static String MIME_MP4 = "video/mp4";

    public static String MIME_HLS = "application/vnd.apple.mpegurl";
    public static String MIME_HLS_X = "application/x-mpegurl";
    public static String MIME_HLS_VENDOR = "vnd.apple.mpegurl";
    public static String MIME_HLS_MALFORMED = "applicationnd.apple.mpegurl";

    public static String MIME_WEBM = "video/webm";
    public static String MIME_QUICKTIME = "video/quicktime";
    public static String MIME_3GP = "video/3gp";
    public static String MIME_MATROSKA = "video/x-matroska";

}
