// Stand-in for the Wire message that PiAdapter reads and writes, which the first commit lacks;
// only what its adapter uses: the fields it reads and writes and the unknown fields it keeps.
package com.misadex;

import okio.ByteString;

public final class PiValue {
    public final String name;
    public final String label;
    public final String type;
    public final Integer count;
    public final Double ratio;
    public final Integer level;
    public final String code;
    public final String tag;
    public final String sourceUrl;
    public final String detail;
    public final String extra;
    public final String path;
    public final String region;
    public final String platform;
    public final String channel;
    private final ByteString unknownFields;

    public PiValue(String name, String label, String type, Integer count, Double ratio, Integer level, String code, String tag, String sourceUrl, String detail, String extra, String path, String region, String platform, String channel, ByteString unknownFields) {
        this.name = name;
        this.label = label;
        this.type = type;
        this.count = count;
        this.ratio = ratio;
        this.level = level;
        this.code = code;
        this.tag = tag;
        this.sourceUrl = sourceUrl;
        this.detail = detail;
        this.extra = extra;
        this.path = path;
        this.region = region;
        this.platform = platform;
        this.channel = channel;
        this.unknownFields = unknownFields;
    }

    public ByteString unknownFields() {
        return unknownFields;
    }
}
