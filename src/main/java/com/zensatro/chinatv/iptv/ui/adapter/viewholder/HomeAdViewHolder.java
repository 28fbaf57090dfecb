/*
 * Renders one image ad creative from a HomeAdItem into the card and routes taps to event tracking
 * and then to the creative's target. Items with no creative or no image hide the card. Visibility
 * is set again on every successful bind so a recycled card that was hidden earlier reappears.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.AdCreative;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.model.pagedata.HomeAdItem;
import com.misadex.ImageLoader2;
import com.misadex.AdJumpHelper;
import com.misadex.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页广告卡片 ViewHolder，展示图片/文字广告渲染点击事件。
 */
public class HomeAdViewHolder extends BaseHomeCardViewHolder {

    public HomeAdViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AbsMultiListItem item) {
        // Items of another type return without touching the card, so its current visibility is
        // kept.
        if (!(item instanceof HomeAdItem)) {
            return;
        }
        HomeAdItem adItem = (HomeAdItem) item;
        final AdCreative creative = adItem.getCreative();
        if (creative == null || TextUtils.isEmpty(creative.getAppImage())) {
            cardView.setVisibility(View.GONE);
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        ImageView ivAd = cardView.findViewById(R.id.iv_ad);
        // The title id comes from another package's R class; the lookup can give null, which is
        // why the title is only filled when found.
        TextView tvTitle = cardView.findViewById(cn.jy.ad.sdk.R.id.tv_title);

        ImageLoader2.loadBackdropImage(ivAd, creative.getAppImage(), false, true);

        if (tvTitle != null) {
            if (!TextUtils.isEmpty(creative.getName())) {
                tvTitle.setText(creative.getName());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }

        // One listener is created per bind. It captures this bind's creative and item, and it is
        // set on both the image and the card, so a tap on either opens the same target.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking errors are ignored so that navigation still happens; the event carries
                // the creative name and the item's from value.
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("content_name", creative.getName());
                    params.put("from", adItem.getFrom());
                    EventTracker.trackEvent("banner_click", params);
                } catch (Exception e) {
                    // ignore tracking error
                }
                // Opening the target needs an Activity; when none is found, a tap only records the
                // event.
                Activity activity = getActivity(context);
                if (activity != null) {
                    AdJumpHelper.openAdTarget(activity, creative, adItem.getFrom());
                }
            }
        };

        ivAd.setOnClickListener(clickListener);
        cardView.setOnClickListener(clickListener);
    }

    /**
     * Follows getBaseContext through ContextWrapper layers and returns the first Activity, or null
     * when the chain ends without one.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
