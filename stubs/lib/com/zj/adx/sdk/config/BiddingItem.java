// Stand-in for the com.zj.adx ad SDK's bidding item, which no registry serves: one entry of a slot's
// "slotBidding" list with the slot settings SlotConfig copies onto it.
package com.zj.adx.sdk.config;

import org.json.JSONObject;

public class BiddingItem {
    public JSONObject json;
    public String mediaSlotId;
    public String adScene;
    public boolean needSkipView;
    public int skipButtonOffsetTopDp;
    public boolean supportDeepLink;
    public boolean mute;
    public boolean allowDirectMobileDownload;
    public boolean allowDirectWifiDownload;
    public float expressViewAcceptedDpSizeWidth;
    public float expressViewAcceptedDpSizeHeight;
    public boolean showCloseView;
    public boolean showDislikeDialog;
    public int rewardAmount;
    public String rewardName;

    public boolean parse(JSONObject item) {
        if (item == null) {
            return false;
        }
        json = item;
        return true;
    }
}
