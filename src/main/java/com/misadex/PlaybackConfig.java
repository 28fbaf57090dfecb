/*
 * Mutable holder for a player type, a URL and request headers. headers has a getter but no setter,
 * so it is null unless the public field is assigned.
 */
package com.misadex;

import java.util.Map;

public class PlaybackConfig {
    public int playerType;
    public String url;
    public Map<String, String> headers;

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

}
