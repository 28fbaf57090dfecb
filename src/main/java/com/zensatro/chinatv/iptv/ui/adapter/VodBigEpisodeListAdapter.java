/*
 * Shows episode buttons in the large episode layout and highlights the one at selectedPosition.
 * When type is "综艺", a button shows the episode info text at 15sp with marquee ellipsizing; any
 * other or null type shows the episode order number at 18sp. isFast is fixed at construction and
 * only swaps the row background.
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

public class VodBigEpisodeListAdapter extends BaseQuickAdapter<VodInfoData.VideoEpisode, BaseViewHolder> {

    /**
     * Layout position of the highlighted episode, starting at 0. setSelectedPosition rebinds every
     * row, while setType only stores the value and waits for the next bind.
     */
    public int selectedPosition = 0;
    public boolean isFast = false;

    public VodBigEpisodeListAdapter(boolean isFast) {
        super(R.layout.item_vod_episode_list_big);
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
        // The fast background is applied only when isFast is true; otherwise the layout's own
        // background stays.
        if (isFast)
            llEpisode.setBackgroundResource(R.drawable.bg_vod_fast_episode);

        // A null type takes the numeric branch, because the null check guards the equals call.
        if (type != null && type.equals("综艺")) {
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setTextSize(15);
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setEllipsize(TextUtils.TruncateAt.MARQUEE);
            helper.setText(R.id.tv_episode, item.getEpInfo());
        } else {
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setTextSize(18);
            // The order number is appended to "" so setText receives a String rather than an int.
            helper.setText(R.id.tv_episode, item.getEporder() + "");
        }

        ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setSelected(helper.getLayoutPosition() == selectedPosition);

        // Selected state and text colour come from the same position test, so the selected button
        // is blue and every other button is translucent white.
        if (helper.getLayoutPosition() == selectedPosition) {
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setTextColor(Color.parseColor("#4C9FFF"));
        } else {
            ((TextView) helper.itemView.findViewById(R.id.tv_episode)).setTextColor(Color.parseColor("#CCFFFFFF"));
        }
    }
}
