package com.misadex;

public class LinkResolver implements StringProcessor {
    @Override
    public String transform(String url) {
        // p2p links are played through the SCE P2P agent; null while no agent runs.
        return ScePluginManager.getInstance().parseParams(url);
    }
}
