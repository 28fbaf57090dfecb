/*
 * Renders one cell of the episode grid. For the "综艺" type it shows the episode info text;
 * otherwise it shows the episode number. The cell whose eporder equals selectEpisode is
 * highlighted. The match uses episode order, not list position. updateSelection rebinds every
 * cell.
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

/**
 * 点播选集
 */
public class FullVodEpisodeListAdapter extends BaseQuickAdapter<VodInfoData.VideoEpisode, BaseViewHolder> {
    public int selectPosition = 0;
    /**
     * Compared against each item's eporder. The default 0 highlights nothing unless some episode
     * has eporder 0.
     */
    public int selectEpisode = 0;
    public String episodeType;

    public FullVodEpisodeListAdapter() {
        super(R.layout.item_vod_episode_list_full);
    }

    /**
     * While episodeType is null, cells show numbers.
     */
    public void setEpisodeType(String episodeType) {
        this.episodeType = episodeType;
    }

    public void updateSelection(int selectEpisode, int index) {
        this.selectEpisode = selectEpisode;
        this.selectPosition = index;
        notifyDataSetChanged();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void convert(BaseViewHolder helper, VodInfoData.VideoEpisode item) {
        LinearLayout llEpisode = helper.itemView.findViewById(R.id.ll_parent);
        TextView tvEpisode = helper.itemView.findViewById(R.id.tv_episode);
        // 文字过长时跑马灯滚动
        tvEpisode.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The null check comes first, so a null episodeType falls through to number mode.
        if (episodeType != null && episodeType.equals("综艺")) {
            tvEpisode.setTextSize(15);
            tvEpisode.setText(item.getEpInfo());
        } else {
            tvEpisode.setTextSize(18);
            // Concatenating with "" turns the int order into text.
            tvEpisode.setText("" + item.getEporder());
        }
        // Setting selected on the highlighted cell is what lets its marquee text scroll.
        if (selectEpisode == item.getEporder()) {
            llEpisode.setBackgroundResource(R.drawable.bg_source_select);
            tvEpisode.setTextColor(Color.parseColor("#4C9FFF"));
            tvEpisode.setSelected(true);
        } else {
            llEpisode.setBackgroundResource(R.drawable.bg_source_normal);
            tvEpisode.setTextColor(Color.parseColor("#CDCDCD"));
            tvEpisode.setSelected(false);
        }
    }
}
