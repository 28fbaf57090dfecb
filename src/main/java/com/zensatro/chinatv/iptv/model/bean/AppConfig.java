/*
 * Carries app-level layout settings parsed with Gson: the list of page tabs and two recommendation
 * card ids, one for video on demand and one for live. Each tab pairs a tab list id with a lan
 * value.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppConfig implements Serializable {

    /**
     * The SerializedName keys define the JSON contract. Renaming a Java field leaves parsing
     * intact, but changing a key string stops existing responses from filling that field.
     */
    @SerializedName("tabs")
    private List<PageTab> tabs;

    @SerializedName("recommend_card")
    private String vodRecommendCardId;

    @SerializedName("recommend_live_card")
    private String liveRecommendCardId;

    public List<PageTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<PageTab> tabs) {
        this.tabs = tabs;
    }

    public String getVodRecommendCardId() {
        return vodRecommendCardId;
    }

    public void setVodRecommendCardId(String vodRecommendCardId) {
        this.vodRecommendCardId = vodRecommendCardId;
    }

    public String getLiveRecommendCardId() {
        return liveRecommendCardId;
    }

    public void setLiveRecommendCardId(String liveRecommendCardId) {
        this.liveRecommendCardId = liveRecommendCardId;
    }

    /**
     * Static nested, so Gson can build it without an outer AppConfig instance. It is also
     * Serializable, because Java-serializing AppConfig serializes the tab elements along with it.
     */
    public static class PageTab implements Serializable {
        @SerializedName("tablist_id")
        private String tabListId;

        @SerializedName("lan")
        private String lan;

        public String getLan() {
            return lan;
        }

        public void setLan(String lan) {
            this.lan = lan;
        }

        public String getTabListId() {
            return tabListId;
        }

        public void setTabListId(String tabListId) {
            this.tabListId = tabListId;
        }
    }
}
