package com.misadex;

/**
 * Picks the decoder for a URL: 0 (hardware) for a new URL, 1 (software) when the URL is started
 * again right after itself, which is how a failed stream is retried.
 */
public class DecoderSelector {

    public static DecoderSelector instance;
    public String previousUrl;

    public static synchronized DecoderSelector getInstance() {
        if (instance == null) {
            instance = new DecoderSelector();
        }
        return instance;
    }

    /**
     * Told the URL that was playing before the next one starts.
     */
    public void onUrlChanged(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    public int getDecoder(String url) {
        return url != null && url.equals(previousUrl) ? 1 : 0;
    }
}
