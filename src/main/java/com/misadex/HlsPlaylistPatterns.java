/*
 * Holds precompiled regular expressions that pull values out of HLS playlist tags and attribute
 * lists, and each one keeps the wanted value in group 1.
 */
package com.misadex;

import java.util.regex.Pattern;

/**
 * Define hls regex patterns
 */
public class HlsPlaylistPatterns {
    public static final Pattern TARGET_DURATION_PATTERN = Pattern.compile("#EXT-X-TARGETDURATION:(\\d+)\\b");;
    public static final Pattern EXTINF_PATTERN = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");
    public static final Pattern VERSION_PATTERN = Pattern.compile("#EXT-X-VERSION:(\\d+)\\b");
    public static final Pattern MEDIA_SEQUENCE_PATTERN = Pattern.compile("#EXT-X-MEDIA-SEQUENCE:(\\d+)\\b");
    /**
     * The required trailing comma or end of input makes the alternation backtrack, so
     * SAMPLE-AES-CENC isn't cut short to SAMPLE-AES.
     */
    public static final Pattern METHOD_PATTERN = Pattern.compile("METHOD=(NONE|AES-128|SAMPLE-AES|SAMPLE-AES-CENC|SAMPLE-AES-CTR)\\s*(,|$)");
    public static final Pattern KEY_FORMAT_PATTERN = Pattern.compile("KEYFORMAT=\"(.+?)\"");
    public static final Pattern URI_PATTERN = Pattern.compile("URI=\"(.+?)\"");
    public static final Pattern IV_PATTERN = Pattern.compile("IV=([^,.*]+)");
    /**
     * Captures a length with an optional offset, for example 1024@512.
     */
    public static final Pattern BYTE_RANGE_PATTERN = Pattern.compile("BYTERANGE=\"(\\d+(?:@\\d+)?)\\b\"");
}
