/*
 * A v81 whose boolean, int and y81 methods all fail when called; it holds no state to set up.
 */
package com.misadex;

/* 桩实现：各方法均直接抛出 NullPointerException */
public final class UnsupportedStub implements v81 {
    @Override
    public final boolean OooO0O0() {
        throw null;
    }

    @Override
    public final int OooO0oo() {
        throw null;
    }

    @Override
    public final y81 OooO00o() {
        throw null;
    }
}
