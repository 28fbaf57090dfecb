/*
 * Describes one segment of an HLS playlist: its timing, its position, an optional encryption key,
 * an optional init segment and download bookkeeping. Setting a key or init segment also raises its
 * flag, and neither flag is cleared afterwards. Local file names come from index plus the URI's
 * suffix, so each segment maps to a name fixed by its index. Segments sort by name.
 */
package com.misadex;

import android.net.Uri;
import android.text.TextUtils;

public class HlsSegment implements Comparable<HlsSegment> {
    public boolean discontinuity;
    public float duration;
    public boolean encrypted;
    public boolean hasInitSegment;
    public String initSegmentByteRange;
    public String initSegmentUri;
    public String keyIv;
    public String keyMethod;
    public String keyUri;
    public int retryCount;
    public long segmentSize;
    public int index = 0;
    public int sequence = 0;
    public String name;
    public String uri;
    public long contentLength = 0;

    /**
     * Stores the name as both uri and name and resets segmentSize to 0. A later setName changes
     * only name, so local file names still come from this uri.
     */
    public void setSegmentInfo(String name, float duration, int index, int sequence, boolean discontinuity) {
        this.uri = name;
        this.name = name;
        this.duration = duration;
        this.index = index;
        this.sequence = sequence;
        this.discontinuity = discontinuity;
        this.segmentSize = 0L;
    }

    public void setKey(String keyMethod, String uri, String keyIv) {
        this.encrypted = true;
        this.keyMethod = keyMethod;
        this.keyUri = uri;
        this.keyIv = keyIv;
    }

    public void setInitSegment(String initSegmentUri, String initSegmentByteRange) {
        this.hasInitSegment = true;
        this.initSegmentUri = initSegmentUri;
        this.initSegmentByteRange = initSegmentByteRange;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    public String getKeyMethod() {
        return this.keyMethod;
    }

    public String getKeyUri() {
        return this.keyUri;
    }

    /**
     * Key files are named by index alone; for example, index 3 gives local_3.key.
     */
    public String getLocalKeyFileName() {
        return "local_" + this.index + ".key";
    }

    public String getKeyIv() {
        return this.keyIv;
    }

    public float getDuration() {
        return this.duration;
    }

    public String getUri() {
        return this.uri;
    }

    public void setName(String str) {
        this.name = str;
    }

    /**
     * Appends to the index whatever FileExtensions.getFileSuffix returns for the lowercased last
     * path segment of uri. For example, index 5 with a path ending Seg.TS gives video_5 plus the
     * suffix found for seg.ts, while an empty uri or path gives plain video_5.
     */
    public String getLocalFileName() {
        String str = "";
        if (!TextUtils.isEmpty(this.uri)) {
            String lastPathSegment = Uri.parse(this.uri).getLastPathSegment();
            if (!TextUtils.isEmpty(lastPathSegment)) {
                str = FileExtensions.getFileSuffix(lastPathSegment.toLowerCase());
            }
        }
        return "video_" + this.index + str;
    }

    public void setSegmentSize(long size) {
        this.segmentSize = size;
    }

    public boolean isDiscontinuity() {
        return this.discontinuity;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean hasInitSegment() {
        return this.hasInitSegment;
    }

    public String getInitSegmentUri() {
        return this.initSegmentUri;
    }

    public String getInitSegmentByteRange() {
        return this.initSegmentByteRange;
    }

    /**
     * Uses the same scheme as getLocalFileName but reads initSegmentUri and uses the init_video_
     * prefix.
     */
    public String getLocalInitFileName() {
        String str = "";
        if (!TextUtils.isEmpty(this.initSegmentUri)) {
            String lastPathSegment = Uri.parse(this.initSegmentUri).getLastPathSegment();
            if (!TextUtils.isEmpty(lastPathSegment)) {
                str = FileExtensions.getFileSuffix(lastPathSegment.toLowerCase());
            }
        }
        return "init_video_" + this.index + str;
    }

    @Override
    public String toString() {
        return "duration=" + this.duration + ", index=" + this.index + ", name=" + this.name;
    }

    /**
     * Orders by name alone, so two segments with equal names compare as 0; a null name on either
     * side throws NullPointerException.
     */
    @Override
    public int compareTo(HlsSegment hlsSegment) {
        return this.name.compareTo(hlsSegment.name);
    }
}
