package com.misadex;

/**
 * General link encoder that doesn't do anything.
 */
public class PassThroughLinkEncoder implements StringProcessor {

    @Override
    public String transform(String url) {
        // Returns the input unchanged, including null.
        return url;
    }
}
