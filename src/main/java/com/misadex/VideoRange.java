package com.misadex;

/**
 * A byte range of a file being downloaded, from start to end.
 */
public class VideoRange {
    private final long start;
    private final long end;

    public VideoRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "VideoRange[start=" + start + ", end=" + end + "]";
    }
}
