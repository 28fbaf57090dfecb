package com.misadex;

public class LinkResolver implements StringProcessor {
    @Override
    public String transform(String url) {
        // Delegates to the shared UrlProcessor; the result is whatever it resolves.
        return UrlProcessor.getInstance().resolveUrl(url);
    }
}
