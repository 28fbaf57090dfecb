/*
 * Turns a dispatch configuration JSON document into per-slot lookup tables for the ad SDK.
 * parseConfig fills the shared state: version, ip and subscript through the ConfigBase setters,
 * the template and config holders, one SlotPolicy per media slot with a concurrent flag and a
 * domain-to-priority map, and an ordered list of BiddingItem objects per slot, each stamped with
 * the slot's scene-specific display options. The getters only read these maps, so they return data
 * only after parseConfig has run.
 */
package com.zj.adx.sdk.dispatch;

import android.text.TextUtils;

import com.zj.adx.sdk.config.BiddingItem;
import com.zj.adx.sdk.config.ConfigBase;
import com.zj.adx.sdk.config.ConfigHolder;
import com.zj.adx.sdk.config.ExpTemplateHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlotConfig extends ConfigBase {
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    public static final int POLICY_SERIAL = 0;
    public static final int POLICY_PARALLEL = 1;
    public static final int POLICY_PRIORITY = 2;// priority

    //默认单次请求模式
    public static final int MODE_DEFAULT = MODE_SINGLE;
    public static final String POLICY_TAG = "DispatchPolicy";

    /**
     * Set only after a document parses fully or has no slotBiddingList; a failed parse leaves the
     * previous value in place.
     */
    public String configJson;
    /**
     * Keyed by mediaSlotId; each list keeps the order of that slot's slotBidding array, and lists
     * grow across repeated parseConfig calls because nothing here clears them.
     */
    public Map<String, List<BiddingItem>> biddingsBySlot = new HashMap<>();
    /**
     * One entry per mediaSlotId; a repeated id in slotBiddingList replaces the earlier policy,
     * while its biddings are appended to the same list.
     */
    public Map<String, SlotPolicy> slotPolicies = new HashMap<>();
    public ExpTemplateHolder expTemplates = new ExpTemplateHolder();
    public ConfigHolder configs = new ConfigHolder();


    /**
     * Creates the list on first use, so a slot whose slotBidding array is empty gets no entry at
     * all.
     */
    public void addBidding(String mediaSlotId, BiddingItem bi) {
        List<BiddingItem> list = biddingsBySlot.get(mediaSlotId);
        if (list == null) {
            list = new ArrayList<>();
            biddingsBySlot.put(mediaSlotId, list);
        }
        list.add(bi);
    }

    /**
     * Returns the stored list itself, not a copy, or null when the slot has no parsed bidding.
     */
    public List<BiddingItem> getBiddings(String mediaSlotId) {
        return biddingsBySlot.get(mediaSlotId);
    }

    /**
     * Reads the policy stored by parseConfig; the id must be one that parseConfig registered,
     * since the lookup result is dereferenced directly.
     */
    public Map<Integer, Integer> getPriorityMap(String mediaSlotId) {
        return slotPolicies.get(mediaSlotId).getPriorities();
    }

    /**
     * Same lookup as getPriorityMap, returning the slot's concurrent flag instead.
     */
    public boolean isConcurrent(String mediaSlotId) {
        return slotPolicies.get(mediaSlotId).isConcurrent();
    }

    public void setConfigJson(String json) {
        this.configJson = json;
    }

    /**
     * Returns false on any exception that escapes the per-field guards (malformed root, a slot
     * without mediaSlotId or slotBidding, a non-numeric adScene) or when a BiddingItem rejects its
     * entry; slots handled before the failure stay in the maps.
     */
    public boolean parseConfig(String configJson) {
        try {
            JSONObject root = new JSONObject(configJson);
            setVersion(root.optString("version"));
            setIp(root.optString("ip"));
            setSubscript(root.optString("subscript"));
            if (root.has("expTemplateList")) {
                // Both holders receive the whole document, not the sub-object, and read their own
                // section from it.
                expTemplates.parseExpTemplates(configJson);
            }

            if (root.has("config")) {
                configs.parseConfig(configJson);
            }

            JSONArray slotList = root.optJSONArray("slotBiddingList");
            // A document without a slot list still counts as valid: holders and version fields are
            // kept and the JSON is stored.
            if (slotList == null) {
                this.configJson = configJson;
                return true;
            }

            for (int i = 0; i < slotList.length(); i++) {
                JSONObject slot = slotList.optJSONObject(i);
                // getString throws when mediaSlotId is missing, which ends the whole parse through
                // the outer catch.
                String mediaSlotId = slot.getString("mediaSlotId");
                String adScene = slot.optString("adScene");

                // 是否需要跳过按钮
                boolean needSkipView = true;
                // 跳过按钮顶部实际间距
                int skipButtonOffsetTopDp = 30;
                // 激励视频广告配置字段
                int rewardAmount = 0;
                String rewardName = "";
                boolean showCloseView = true;
                boolean showDislikeDialog = true;
                boolean supportDeepLink = true;
                float expressViewAcceptedDpSizeWidth = 0;
                float expressViewAcceptedDpSizeHeight = 0;
                boolean allowDirectMobileDownload = false;
                boolean allowDirectWifiDownload = false;
                boolean mute = false;
                // 某项解析失败时，其后的配置项保持默认值
                try {
                    if (slot.has("needSkipView")) {
                        needSkipView = slot.optBoolean("needSkipView");
                    }
                    if (slot.has("skipButtonOffsetTopDp")) {
                        // Parsing the optString form accepts both 30 and "30"; a value such as
                        // "abc" throws here, so rewardAmount and every option after it keep the
                        // defaults above.
                        skipButtonOffsetTopDp = Integer.parseInt(slot.optString("skipButtonOffsetTopDp"));
                    }

                    if (slot.has("rewardAmount")) {
                        rewardAmount = Integer.parseInt(slot.optString("rewardAmount"));
                    }
                    if (slot.has("rewardName")) {
                        rewardName = slot.optString("rewardName");
                    }
                    if (slot.has("showCloseView")) {
                        showCloseView = slot.optBoolean("showCloseView");
                    }
                    if (slot.has("showDislikeDialog")) {
                        showDislikeDialog = slot.optBoolean("showDislikeDialog");
                    }
                    if (slot.has("expressViewAcceptedDpSizeWidth")) {
                        expressViewAcceptedDpSizeWidth = Float.parseFloat(slot.optString("expressViewAcceptedDpSizeWidth"));
                    }
                    if (slot.has("expressViewAcceptedDpSizeHeight")) {
                        expressViewAcceptedDpSizeHeight = Float.parseFloat(slot.optString("expressViewAcceptedDpSizeHeight"));
                    }
                    if (slot.has("supportDeepLink")) {
                        supportDeepLink = slot.optBoolean("supportDeepLink");
                    }
                    if (slot.has("mute")){
                        mute = slot.optBoolean("mute");
                    }
                    if (slot.has("allowDirectMobileDownload")){
                        allowDirectMobileDownload = slot.optBoolean("allowDirectMobileDownload");
                    }
                    if (slot.has("allowDirectWifiDownload")){
                        allowDirectWifiDownload = slot.optBoolean("allowDirectWifiDownload");
                    }
                } catch (Exception e) {
                    //some un-parseable json config entry.
                }

                boolean concurrent = false;
                try {
                    // getBoolean throws when the key is absent or not boolean-like, so such a slot
                    // is treated as non-concurrent.
                    concurrent = slot.getBoolean("concurrent");
                } catch (Exception e) {
                    //some un-parseable json config entry.
                }
                // 优先级解析
                Map<Integer, Integer> priorityMap = new HashMap<>();
                for (Iterator<String> it = slot.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // Each key of the form priorityPolicy followed by a domain id adds one map
                    // entry.
                    if (key.startsWith("priorityPolicy")) {
                        int domainId = 0;
                        try {
                            // The prefix is 14 characters long, so priorityPolicy3 gives domain 3;
                            // an empty or non-numeric suffix falls back to domain 0, and keys that
                            // resolve to the same domain leave a single entry.
                            domainId = Integer.parseInt(key.substring(14));
                        } catch (Exception e) {
                            //some un-parseable json config entry.
                        }
                        int priority = 0;
                        try {
                            // A value that is not an integer leaves priority 0 for that domain.
                            priority = slot.getInt(key);
                        } catch (Exception e) {
                            //some un-parseable json config entry.
                        }
                        priorityMap.put(domainId, priority);
                    } // end priorityPolicy
                } //end for keys
                slotPolicies.put(mediaSlotId, new SlotPolicy(concurrent, priorityMap));


                JSONArray bList = slot.getJSONArray("slotBidding");
                for (int j = 0; j < bList.length(); j++) {
                    JSONObject item = bList.optJSONObject(j);
                    BiddingItem bi = new BiddingItem();
                    // A rejected entry stops parsing at once with false; items of this slot added
                    // before it stay in biddingsBySlot.
                    if (bi.parse(item)) {
                        bi.mediaSlotId = mediaSlotId;
                        bi.adScene = adScene;

                        // 开屏
                        if (!TextUtils.isEmpty(adScene) && Integer.parseInt(adScene) == 1000) {
                            // Each scene copies only its own subset: skip-button fields only here,
                            // express size only for 1001, close and dislike flags for 1004 and
                            // 1002, reward fields for 1003; deep link, mute and download flags go
                            // to all five.
                            bi.needSkipView = needSkipView;
                            bi.skipButtonOffsetTopDp = skipButtonOffsetTopDp;

                            bi.supportDeepLink = supportDeepLink;
                            bi.mute = mute;
                            bi.allowDirectMobileDownload = allowDirectMobileDownload;
                            bi.allowDirectWifiDownload = allowDirectWifiDownload;
                        }
                        // banner
                        if (!TextUtils.isEmpty(adScene) && Integer.parseInt(adScene) == 1001) {
                            bi.supportDeepLink = supportDeepLink;
                            bi.mute = mute;

                            bi.expressViewAcceptedDpSizeWidth = expressViewAcceptedDpSizeWidth;
                            bi.expressViewAcceptedDpSizeHeight = expressViewAcceptedDpSizeHeight;
                            bi.allowDirectMobileDownload = allowDirectMobileDownload;
                            bi.allowDirectWifiDownload = allowDirectWifiDownload;
                        }
                        // 插屏
                        if (!TextUtils.isEmpty(adScene) && Integer.parseInt(adScene) == 1004) {
                            bi.supportDeepLink = supportDeepLink;
                            bi.mute = mute;

                            bi.showCloseView = showCloseView;
                            bi.showDislikeDialog = showDislikeDialog;
                            bi.allowDirectMobileDownload = allowDirectMobileDownload;
                            bi.allowDirectWifiDownload = allowDirectWifiDownload;
                        }
                        // 信息流
                        if (!TextUtils.isEmpty(adScene) && Integer.parseInt(adScene) == 1002) {
                            bi.supportDeepLink = supportDeepLink;
                            bi.mute = mute;

                            bi.showCloseView = showCloseView;
                            bi.showDislikeDialog = showDislikeDialog;
                            bi.allowDirectMobileDownload = allowDirectMobileDownload;
                            bi.allowDirectWifiDownload = allowDirectWifiDownload;
                        }
                        // 激励视频
                        if (!TextUtils.isEmpty(adScene) && Integer.parseInt(adScene) == 1003) {
                            bi.supportDeepLink = supportDeepLink;
                            bi.mute = mute;

                            bi.rewardAmount = rewardAmount;
                            bi.rewardName = rewardName;
                            bi.allowDirectMobileDownload = allowDirectMobileDownload;
                            bi.allowDirectWifiDownload = allowDirectWifiDownload;
                        }

                        // Appending after the scene options are set means the list holds fully
                        // configured items in slotBidding order.
                        addBidding(mediaSlotId, bi);
                    } else {
                        return false;
                    }
                }
            }

            // Stored only after every slot has parsed, so getConfigJson reflects the last fully
            // accepted document.
            this.configJson = configJson;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
        return true;
    }

    @Override
    public ConfigHolder getConfigHolder() {
        // The holders are filled in place by parseConfig, and callers receive the same instances.
        return configs;
    }

    @Override
    public ExpTemplateHolder getExpTemplateHolder() {
        return expTemplates;
    }

    public String getConfigJson() {
        return configJson;
    }

    // 存放slot的配置信息
    public static class SlotPolicy {
        /**
         * Maps a domain id, taken from the priorityPolicy key suffix, to that key's integer value.
         */
        public boolean concurrent;
        public Map<Integer, Integer> priorities;

        /**
         * Keeps the given map without copying, so later changes to it show through getPriorities.
         */
        public SlotPolicy(boolean b, Map<Integer, Integer> p) {
            concurrent = b;
            priorities = p;
        }

        public Map<Integer, Integer> getPriorities() {
            return priorities;
        }

        public boolean isConcurrent() {
            return concurrent;
        }

    }

}
