/*
 * Shows episode buttons in the standard episode layout and highlights the one at selectedPosition.
 * When type is "综艺", a button shows the episode info text at 15sp with marquee ellipsizing; any
 * other or null type shows the order number at 18sp. isFast is set at construction and only
 * changes the row background.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;

public class VodEpisodeListAdapter extends BaseQuickAdapter<VodInfoData.VideoEpisode, BaseViewHolder> {

    /**
     * Layout position of the highlighted episode, starting at 0. setSelectedPosition rebinds all
     * rows, while setType takes effect only on the next bind.
     */
    public int selectedPosition = 0;
    public boolean isFast = false;

    public VodEpisodeListAdapter(boolean isFast) {
        super(R.layout.item_vod_episode_list);
        this.isFast = isFast;
    }

    public void setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
        this.notifyDataSetChanged();
    }

    public String type;

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, VodInfoData.VideoEpisode item) {
        LinearLayout llEpisode = helper.itemView.findViewById(R.id.ll_parent);
        // The fast background is set only when isFast is true; otherwise the layout's default
        // background is kept.
        if (isFast)
            llEpisode.setBackgroundResource(R.drawable.bg_vod_fast_episode);

        // The null check comes first, so a null type falls to the numeric branch without calling
        // equals.
        if (type != null && type.equals("综艺")) {
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setEllipsize(TextUtils.TruncateAt.MARQUEE);
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setTextSize(15);
            helper.setText(R.id.tv_episode, item.getEpInfo());
        } else {
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setTextSize(18);
            // The order number is turned into a String so the text overload of setText is used.
            helper.setText(R.id.tv_episode, item.getEporder() + "");
        }

        ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setSelected(helper.getLayoutPosition() == selectedPosition);

        // Both the selected flag and the colour come from comparing the layout position with
        // selectedPosition: blue for the match and translucent white for the rest.
        if (helper.getLayoutPosition() == selectedPosition) {
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setTextColor(Color.parseColor("#4C9FFF"));
        } else {
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setTextColor(Color.parseColor("#CCFFFFFF"));
        }
    }
}
