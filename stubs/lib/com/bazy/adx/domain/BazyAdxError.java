// Stand-in for the Bazy ADX ad SDK: an ad error (code and message).
package com.bazy.adx.domain;

public class BazyAdxError {
    public final int code;
    public final String msg;

    public BazyAdxError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
