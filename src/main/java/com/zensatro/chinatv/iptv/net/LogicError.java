package com.zensatro.chinatv.iptv.net;

/**
 * A reply the server answered with a non-zero code: the code and the server's message.
 */
public class LogicError extends RuntimeException {
    private final int code;
    private final String info;

    public LogicError(int code, String info) {
        super(info);
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }
}
