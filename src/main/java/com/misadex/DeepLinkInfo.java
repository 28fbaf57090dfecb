/*
 * Plain data holder for two deep-link strings, landPageDp and dpFail.
 */
package com.misadex;

public class DeepLinkInfo {
    public String landPageDp;
    public String dpFail;
}
