package com.misadex;

/**
 * Receives either a preview frame or the error raised instead of one.
 */
public interface PreviewCallback {
    public void onPreviewFrame(FrameData data);
    public void onPreviewError(Exception e);
}
