package com.misadex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatro.chinatv.iptv.model.bean.FeedBackBean;
import com.zensatro.chinatv.iptv.model.bean.FilterData;
import com.zensatro.chinatv.iptv.model.bean.NewLiveChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * Data the screens keep between visits: the search history (newest first, kept in MMKV across
 * starts), the discover filter options and the film page's problem types fetched once per run,
 * and the live channel catalogue and live problem types last fetched.
 */
public class AppDataCache {
    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    private static final Gson GSON = new Gson();
    private static List<FilterData> filterList;
    private static List<FeedBackBean> vodFeedBackList;
    private static List<FeedBackBean> feedBackList;
    private static NewLiveChannelData channelsData;

    public static List<String> getSearchHistory() {
        String json = MmkvStore.getString(KEY_SEARCH_HISTORY);
        List<String> history = null;
        try {
            history = GSON.fromJson(json, new TypeToken<List<String>>() {}.getType());
        } catch (RuntimeException ignored) {
        }
        return history == null ? new ArrayList<>() : history;
    }

    public static void setSearchHistory(List<String> history) {
        MmkvStore.put(KEY_SEARCH_HISTORY, GSON.toJson(history == null ? new ArrayList<String>() : history));
    }

    public static List<FilterData> getFilterList() {
        return filterList;
    }

    public static void setFilterList(List<FilterData> list) {
        filterList = list;
    }

    public static List<FeedBackBean> getVodFeedBackList() {
        return vodFeedBackList;
    }

    public static void setVodFeedBackList(List<FeedBackBean> list) {
        vodFeedBackList = list;
    }

    /** The live channel problem types, fetched once per run. */
    public static List<FeedBackBean> getFeedBackList() {
        return feedBackList;
    }

    public static void setFeedBackList(List<FeedBackBean> list) {
        feedBackList = list;
    }

    /** The last live channel catalogue the server sent. */
    public static NewLiveChannelData getChannelsData() {
        return channelsData;
    }

    public static void setChannelsData(NewLiveChannelData data) {
        channelsData = data;
    }
}
