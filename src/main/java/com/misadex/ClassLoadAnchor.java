package com.misadex;

/** Read by Constants' static block so that this class is loaded together with it. */
public final class ClassLoadAnchor {
    public static int VALUE;
}
