package com.zensatro.chinatv.iptv.net;

/**
 * An HTTP failure: the status code and its message.
 */
public class TGNetException extends RuntimeException {
    private final int code;

    public TGNetException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
