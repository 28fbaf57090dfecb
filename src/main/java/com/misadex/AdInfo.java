package com.misadex;

public class AdInfo {
    public DeepLinkConfig deepLinkConfig;
}
