/*
 * Binds programme guide rows, each with a start time, end time, name and divider. A row turns
 * orange when it is airing now, or when it is the chosen play row on the chosen day; other rows
 * use the plain colour. The chosen row comes from currentPlayIndex, and the day check compares
 * currentPlayDate with LiveNewActivity.currentPlayDate.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.pagedata.Program;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.misadex.DateFormatUtils;

public class ProgramAdapter extends BaseQuickAdapter<Program, BaseViewHolder> {
    
    //当前播放节目索引
    public int currentPlayIndex = -1;
    
    //当前播放日期
    public String currentPlayDate = "";
    
    public ProgramAdapter() {
        super(R.layout.item_review_program);
    }
    
    /**
     * 设置当前播放节目索引
     */
    public void setCurrentPlayIndex(int index) {
        // Rebinding every row lets both the old and the new play row update their colours.
        this.currentPlayIndex = index;
        notifyDataSetChanged(); // 刷新整个数据列表，让所有item都重新绑定数据
    }
    
    /**
     * 设置当前播放日期
     */
    public void setCurrentPlayDate(String date) {
        // This does not redraw anything, so set the date before calling setCurrentPlayIndex, and
        // the redraw that call triggers will use the new date.
        this.currentPlayDate = date;
    }
    
    @Override
    public void convert(@NonNull BaseViewHolder helper, Program item) {
        // Rows with no item or no context keep whatever they showed before.
        if (item == null || mContext == null) {
            return;
        }
        
        // 获取item视图中的UI组件
        TextView tv_start = helper.itemView.findViewById(R.id.tv_start_time);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_end = helper.itemView.findViewById(R.id.tv_end_time);
        View v_divider = helper.itemView.findViewById(R.id.v_divider);
        
        // If the layout lacks any of these views, the row is not bound at all.
        if (tv_start == null || tv_name == null || tv_end == null || v_divider == null) {
            return;
        }
        
        //获取数据
        long startTime = item.getStartTime();
        long endTime = item.getEndTime();
        String programName = item.getName();
        
        // 设置EPG数据
        try {
            // 设置开始时间
            if (startTime > 0) {
                // Times are stored in seconds and scaled to milliseconds for formatting, and a
                // value of zero or below shows an empty time.
                String startTimeStr = DateFormatUtils.formatDate(startTime * 1000, "HH:mm");
                tv_start.setText(startTimeStr);
            } else {
                tv_start.setText("");
            }
            
            // 设置结束时间
            if (endTime > 0) {
                String endTimeStr = DateFormatUtils.formatDate(endTime * 1000, "HH:mm");
                tv_end.setText(endTimeStr);
            } else {
                tv_end.setText("");
            }
            
            tv_name.setText(programName != null ? programName : "");
        } catch (Exception e) {
            Log.e("ProgramAdapter", "设置EPG项文本失败", e);
        }
        
        //判断是否播放中
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        int playingColor = mContext.getResources().getColor(R.color.color_FF8032);
        int normalColor = mContext.getResources().getColor(R.color.white_80);
        // Airing now means both times are set and the current second lies between them, ends
        // included; a programme from 1000 to 2000 still counts as airing at 2000.
        boolean isPlaying = (startTime > 0 && endTime > 0 && currentTimeSeconds >= startTime && currentTimeSeconds <= endTime);
        
        //判断当前播放节目
        boolean isChannelPlaying = false;
        // The index alone is not enough; the selected date must also equal LiveNewActivity's playing
        // date. The same position on another day stays plain.
        if (currentPlayIndex >= 0 && currentPlayIndex == helper.getLayoutPosition()) {
            String currentTime = LiveNewActivity.currentPlayDate;
            if (currentTime != null) {
                isChannelPlaying = currentTime.equals(currentPlayDate);
            }
        }
        
        int textColor = (isPlaying || isChannelPlaying) ? playingColor : normalColor;
        
        // 设置文本颜色
        try {
            tv_start.setTextColor(textColor);
            tv_end.setTextColor(textColor);
            tv_name.setTextColor(textColor);
            v_divider.setBackgroundColor(textColor);
        } catch (Exception e) {
            Log.e("ProgramAdapter", "设置EPG项颜色失败", e);
        }
    }
}
