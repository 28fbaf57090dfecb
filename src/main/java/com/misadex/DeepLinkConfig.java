/*
 * Container for one DeepLinkInfo, set directly, with no logic.
 */
package com.misadex;

public class DeepLinkConfig {
    public DeepLinkInfo deepLinkInfo;
}
