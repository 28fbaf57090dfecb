/*
 * Turns an ad creative's jump type into navigation: a VOD detail screen, a live channel, the
 * membership purchase screens, or an external URL viewer. openAdTarget is the single entry point.
 * It returns silently on missing input, a finishing activity, an empty, "none" or unrecognised
 * jump type, or a bad ID. parseId converts the creative's string IDs into longs. Any exception
 * thrown while launching is caught and logged rather than propagated to the caller.
 */
package com.misadex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zensatro.chinatv.iptv.model.bean.AdCreative;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.vip.ty.ui.TyVipActivity;
import com.zensatro.chinatv.iptv.vip.ui.VipActivity;

public final class AdJumpHelper {
    public static void openAdTarget(Activity activity, AdCreative creative, String sourceTag) {
        // A finishing activity is skipped so that no new screen is started from a screen that is
        // already closing.
        if (activity == null || creative == null || activity.isFinishing()) {
            return;
        }
        String jumpType = creative.getJumpType();
        if (TextUtils.isEmpty(jumpType) || "none".equalsIgnoreCase(jumpType)) {
            return;
        }
        try {
            if ("vod".equalsIgnoreCase(jumpType)) {
                long vodId = parseId(creative.getVodId());
                // parseId returns 0 for empty or malformed IDs, so a non-positive result means
                // there is nothing to open; for example " 42 " gives 42 and "abc" gives 0.
                if (vodId <= 0) {
                    return;
                }
                FavoriteVideoData favoriteData = new FavoriteVideoData();
                favoriteData.setId(vodId);
                // VOD entries are tagged with type 2 here, while live entries get type 1 below.
                favoriteData.setType(2);
                VodActivity.launch(activity, vodId, favoriteData, sourceTag, "");
            } else if ("live".equalsIgnoreCase(jumpType)) {
                // Live targets are dropped entirely when ChannelUtils reports live as restricted
                // or hidden.
                if (ChannelUtils.isLiveRestricted() || ChannelUtils.isLiveHidden()) {
                    return;
                }
                long liveId = parseId(creative.getLiveChannelId());
                if (liveId <= 0) {
                    return;
                }
                FavoriteVideoData favoriteData = new FavoriteVideoData();
                favoriteData.setId(liveId);
                favoriteData.setType(1);
                LiveNewActivity.launch(activity, liveId, favoriteData);
            } else if ("member".equalsIgnoreCase(jumpType)) {
                if (!AppSettings.getInstance().isLoggedIn()) {
                    // Guests are sent to login with the source tag and a purchase label, and this
                    // call stops there without opening the membership screen.
                    LoginNavigator.INSTANCE.toLogin(sourceTag, "会员购买", activity);
                    return;
                }
                String memberType = creative.getMemberType();
                // A sport membership opens TyVipActivity unless sport VIP is merged, in which case
                // it is handled as a film membership.
                if ("sport".equalsIgnoreCase(memberType)) {
                    if (ChannelUtils.isSportVipMerged()) {
                        memberType = "film";
                    } else {
                        TyVipActivity.start(activity, "", "");
                        return;
                    }
                }
                Intent intent = new Intent(activity, VipActivity.class);
                // Only "super" selects tab 2; every other member type, including null, selects tab
                // 0.
                intent.putExtra("vip_tab", "super".equalsIgnoreCase(memberType) ? 2 : 0);
                activity.startActivity(intent);
            } else if ("url".equalsIgnoreCase(jumpType)) {
                String url = creative.getJumpUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // ACTION_VIEW hands the URL to whatever app can handle it; if no app can,
                // startActivity throws and the catch below logs it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            AppLog.errorWithTag("AdJumpHelper", "handle jump error: " + e.getMessage());
        }
    }

    /**
     * Trims whitespace before parsing and returns 0 for null, empty or unparseable input. Negative
     * numbers come back as parsed, and the callers above reject them with their <= 0 checks.
     */
    public static long parseId(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (Exception ignored) {
            return 0;
        }
    }
}
