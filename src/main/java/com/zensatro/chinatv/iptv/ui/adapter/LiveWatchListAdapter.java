/*
 * Shows live favourite channels. AppUtils.isFreeChannel on the item's id chooses between the
 * normal and VIP play icon and background. The image and name are bound as in the history list,
 * with the default drawable when there is no image URL.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.misadex.ImageLoader2;
import com.misadex.AppUtils;

/**
 * 直播收藏列表adapter
 */
public class LiveWatchListAdapter extends BaseQuickAdapter<FavoriteVideoData, BaseViewHolder> {

    public LiveWatchListAdapter() {
        super(R.layout.item_live_common);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FavoriteVideoData item) {
        ImageView iv_image = helper.itemView.findViewById(R.id.iv_image1);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name1);
        ImageView iv_play = helper.itemView.findViewById(R.id.iv_play);
        // Both branches set the icon and the background, so a recycled row never keeps the other
        // style.
        if (AppUtils.isFreeChannel(item.getId())) {
            iv_play.setImageResource(R.drawable.ic_live_play);
            helper.getView(R.id.item_bg).setBackgroundResource(R.drawable.bg_channel_normal);
        } else {
            iv_play.setImageResource(R.drawable.ic_vip_live_play);
            helper.getView(R.id.item_bg).setBackgroundResource(R.drawable.ic_live_vip_item_selected_horizontal_bg);
        }
        // A null or empty URL falls back to the default drawable, replacing any image left from a
        // previous item.
        if (!TextUtils.isEmpty(item.getImg())) {
            ImageLoader2.loadImage(iv_image, item.getImg(), 0, false);
        } else {
            iv_image.setImageResource(R.drawable.ic_default_horizontal);
        }

        tv_name.setText(item.getName());
    }
}
