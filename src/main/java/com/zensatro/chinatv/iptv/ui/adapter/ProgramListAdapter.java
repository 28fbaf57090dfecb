/*
 * Binds programme rows for a channel list, showing the start time, the name and a status of live,
 * not started or review. A first pass sets the status from the current time alone. When
 * currentPlayIndex is set, a second pass overrides it: the chosen row on the chosen day gets the
 * rhythm view and orange text, and every other row turns grey. The day is matched by comparing
 * currentPlayDate with LiveNewActivity.currentPlayDate.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.widget.RhythmView;
import com.misadex.DateFormatUtils;

public class ProgramListAdapter extends BaseQuickAdapter<Program, BaseViewHolder> {
    //当前播放节目索引
    public int currentPlayIndex = -1;
    //当前播放日期
    public String currentPlayDate = "";

    public ProgramListAdapter() {
        super(R.layout.item_program);
    }

    /**
     * 设置当前播放节目索引
     */
    public void setCurrentPlayIndex(int index) {
        // Rebinding all rows lets both the previous and the new play row change.
        this.currentPlayIndex = index;
        notifyDataSetChanged();
    }

    /**
     * 设置当前播放日期
     */
    public void setCurrentPlayDate(String date) {
        // This does not redraw, so set the date before setCurrentPlayIndex and the redraw that
        // call triggers will use it.
        this.currentPlayDate = date;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Program item) {
        // 获取item视图中的UI组件
        TextView tv_time = helper.itemView.findViewById(cn.jy.ad.sdk.R.id.tv_time);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_review = helper.itemView.findViewById(R.id.tv_program_review);
        RhythmView rhythmView = helper.itemView.findViewById(R.id.rtv_program_playing);
        TextView tv_playing = helper.itemView.findViewById(R.id.tv_program_playing);
        LinearLayout ll_review = helper.itemView.findViewById(R.id.ll_review);
        ImageView iv_review = helper.itemView.findViewById(R.id.iv_review);
        // The start time is stored in seconds and multiplied by 1000 before formatting as hours
        // and minutes.
        String time = DateFormatUtils.formatDate(item.getStartTime() * 1000, "HH:mm");
        tv_time.setText(time);
        tv_name.setText(item.getName());

        //根据当前时间判断节目状态
        long allTime = System.currentTimeMillis()/1000;
        // Both ends count: a programme from 1000 to 2000 is live at 2000 and over at 2001.
        if (allTime>=item.getStartTime() && allTime<=item.getEndTime()){
            tv_playing.setVisibility(View.VISIBLE);
            ll_review.setVisibility(View.GONE);
            tv_playing.setText(mContext.getString(R.string.live_broadcasting));
            tv_time.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
        }else{
            rhythmView.setVisibility(View.GONE);
            ll_review.setVisibility(View.VISIBLE);
            tv_playing.setVisibility(View.GONE);
            tv_time.setTextColor(mContext.getResources().getColor(R.color.gray4));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.gray4));
            // Before the start the replay icon is hidden and the label reads not started; after
            // the end the icon shows and the label reads review.
            if (allTime<item.getStartTime()){
                iv_review.setVisibility(View.GONE);
                tv_review.setText(mContext.getString(R.string.not_started));
            }
            if (allTime>item.getEndTime()){
                iv_review.setVisibility(View.VISIBLE);
                tv_review.setText(mContext.getString(R.string.review));
            }
        }
        // With no play row chosen, the time-based state from the first pass is final.
        if (currentPlayIndex<0) return;

        //当前播放节目
        if(currentPlayIndex == helper.getLayoutPosition() && currentPlayDate.equals(LiveNewActivity.currentPlayDate)){
            rhythmView.setVisibility(View.VISIBLE);
            iv_review.setVisibility(View.GONE);
            tv_review.setVisibility(View.GONE);
            tv_time.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
        }else{
            // Every other row is grey, even one airing now, which undoes the orange set in the
            // first pass.
            tv_time.setTextColor(mContext.getResources().getColor(R.color.gray4));
            tv_name.setTextColor(mContext.getResources().getColor(R.color.gray4));
            tv_playing.setTextColor(mContext.getResources().getColor(R.color.gray4));
            if (allTime>=item.getStartTime() && allTime<=item.getEndTime()){
                tv_playing.setVisibility(View.GONE);
                ll_review.setVisibility(View.GONE);
                tv_playing.setVisibility(View.VISIBLE);
                tv_playing.setText(mContext.getString(R.string.live_broadcasting));
            }
            if (allTime<item.getStartTime()){
                iv_review.setVisibility(View.GONE);
            }
            if (allTime>item.getEndTime()){
                iv_review.setVisibility(View.VISIBLE);
            }
            // Shown again because a reused view may have been the play row, which hid this label.
            tv_review.setVisibility(View.VISIBLE);
            rhythmView.setVisibility(View.GONE);
        }
    }
}
