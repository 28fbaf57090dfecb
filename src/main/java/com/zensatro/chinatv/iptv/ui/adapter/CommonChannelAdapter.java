/*
 * Binds Card items into horizontal live-channel tiles. The play icon and tile background come from
 * one of two sets, chosen by AppUtils.isFreeChannel. The image loads from the card's URL or falls
 * back to a built-in default. The name and time-shift badge are updated on every bind, so a
 * recycled row keeps nothing from its earlier item.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.misadex.AppUtils;
import com.misadex.ImageLoader2;

public class CommonChannelAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {
    public CommonChannelAdapter() {
        super(R.layout.item_live_common);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Card item) {
        ImageView iv_image =  helper.itemView.findViewById(R.id.iv_image1);
        TextView tv_name =  helper.itemView.findViewById(R.id.tv_name1);
        ImageView iv_play =  helper.itemView.findViewById(R.id.iv_play);
        TextView tvTimeshiftBadge = helper.itemView.findViewById(R.id.tv_timeshift_badge);
        // The play icon and the background switch together, so a tile never mixes the two looks.
        if (AppUtils.isFreeChannel(item.getId())) {
            iv_play.setImageResource(R.drawable.ic_live_play);
            helper.getView(R.id.item_bg).setBackgroundResource(R.drawable.ic_live_vip_item_normal_horizontal_bg);
        } else {
            iv_play.setImageResource(R.drawable.ic_vip_live_play);
            helper.getView(R.id.item_bg).setBackgroundResource(R.drawable.ic_live_vip_item_selected_horizontal_bg);
        }
        // TextUtils.isEmpty covers both null and empty URLs. In either case the default drawable
        // is set instead of attempting a load.
        if (!TextUtils.isEmpty(item.getImg())) {
            ImageLoader2.loadImage(iv_image, item.getImg(), 0, false);
        } else {
            iv_image.setImageResource(R.drawable.ic_default_horizontal);
        }
        tv_name.setText(item.getName());
        // 设置时移回看标识
        if (item.isTimeShift()) {
            tvTimeshiftBadge.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the badge from layout, so it takes no space when the card has no time
            // shift.
            tvTimeshiftBadge.setVisibility(View.GONE);
        }
    }
}
