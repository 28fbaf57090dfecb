// Stand-in for the Wire message that MessageSerializer reads and writes, which the first commit lacks;
// only what its adapter uses: the fields it reads and writes and the unknown fields it keeps.
package com.misadex;

import okio.ByteString;

/**
 * Eighteen string fields and the kept unknown bytes, set once by the constructor; unlike a
 * Wire-generated message it extends no Wire Message and has no ADAPTER or builder.
 */
public final class MediaInfoMessage {
    public final String videoRotate;
    public final String videoCodec;
    public final String photoWidth;
    public final String protoType;
    public final String photoHeight;
    public final String displayHeight;
    public final String videoDuration;
    public final String bitmapData;
    public final String videoUrl;
    public final String peopleCount;
    public final String cropRight;
    public final String cropBottom;
    public final String centerY;
    public final String visibility;
    public final String cropLeft;
    public final String contentLength;
    public final String id;
    public final String cropTop;
    private final ByteString unknownFields;

    public MediaInfoMessage(String videoRotate, String videoCodec, String photoWidth, String protoType, String photoHeight, String displayHeight, String videoDuration, String bitmapData, String videoUrl, String peopleCount, String cropRight, String cropBottom, String centerY, String visibility, String cropLeft, String contentLength, String id, String cropTop, ByteString unknownFields) {
        this.videoRotate = videoRotate;
        this.videoCodec = videoCodec;
        this.photoWidth = photoWidth;
        this.protoType = protoType;
        this.photoHeight = photoHeight;
        this.displayHeight = displayHeight;
        this.videoDuration = videoDuration;
        this.bitmapData = bitmapData;
        this.videoUrl = videoUrl;
        this.peopleCount = peopleCount;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
        this.centerY = centerY;
        this.visibility = visibility;
        this.cropLeft = cropLeft;
        this.contentLength = contentLength;
        this.id = id;
        this.cropTop = cropTop;
        this.unknownFields = unknownFields;
    }

    public ByteString unknownFields() {
        return unknownFields;
    }
}
