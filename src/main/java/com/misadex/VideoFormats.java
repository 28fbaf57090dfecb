package com.misadex;

/**
 * Formats the downloader tells apart; M3U8 is both the marker looked for in a url and the mime type
 * a task records for an HLS playlist.
 */
public class VideoFormats {
    public static final String M3U8 = "m3u8";
}
