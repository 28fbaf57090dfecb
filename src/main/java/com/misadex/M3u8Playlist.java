package com.misadex;

import java.util.ArrayList;
import java.util.List;

/**
 * An HLS media playlist: its segments and the tags M3u8Parser reads and writes.
 */
public class M3u8Playlist {
    /** Where the playlist was read from (null for a local file). */
    private final String url;
    private final List<HlsSegment> segments = new ArrayList<>();
    private int targetDuration;
    private int version;
    private int initSequence;
    private boolean hasEndList;

    public M3u8Playlist() {
        this(null);
    }

    public M3u8Playlist(String url) {
        this.url = url;
    }

    public void addSegment(HlsSegment segment) {
        segments.add(segment);
    }

    public List<HlsSegment> getSegments() {
        return segments;
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    public void setTargetDuration(int targetDuration) {
        this.targetDuration = targetDuration;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getInitSequence() {
        return initSequence;
    }

    public void setInitSequence(int initSequence) {
        this.initSequence = initSequence;
    }

    public void setHasEndList(boolean hasEndList) {
        this.hasEndList = hasEndList;
    }

    /** A playlist that ends (#EXT-X-ENDLIST) is a whole video; one that doesn't is live. */
    public boolean isVod() {
        return hasEndList;
    }
}
