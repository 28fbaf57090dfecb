/*
 * Binds each WatchHistory record into a horizontal card showing cover image, title, watch progress
 * and last-watched time, plus a check icon while edit mode is on. Every convert call reads the
 * shared editMode flag, so setEditMode changes it and redraws all rows through
 * notifyDataSetChanged.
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
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.misadex.ImageLoader2;
import com.misadex.DateUtils2;
import com.misadex.DisplayUtil;

public class VodHistoryListAdapter extends BaseQuickAdapter<WatchHistory, BaseViewHolder> {
    /**
     * Shared by every row; while false, no check icon is shown on any card.
     */
    public boolean editMode = false;

    public VodHistoryListAdapter() {
        super(R.layout.item_simple_vod_card_horizontal);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WatchHistory item) {
        // Views are looked up by id on each bind rather than held by the view holder.
        ImageView iv_image = helper.itemView.findViewById(R.id.iv_image);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_progress = helper.itemView.findViewById(R.id.tv_progress);
        ImageView iv_select = helper.itemView.findViewById(R.id.iv_check);
        TextView tvVipBadge = helper.itemView.findViewById(R.id.tv_vip_badge);

        // In edit mode the icon mirrors item.isChecked(), so a selection change shows only once
        // that row is bound again.
        if (!editMode) {
            iv_select.setVisibility(View.GONE);
        } else {
            iv_select.setVisibility(View.VISIBLE);
            if (item.isChecked()) {
                iv_select.setImageResource(R.drawable.ic_gou_select);
            } else {
                iv_select.setImageResource(R.drawable.ic_gou_normal);
            }
        }

        if (item != null) {
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //封面图
            iv_image.setImageResource(R.drawable.ic_default_vertical);
            if (!TextUtils.isEmpty(item.getImg())) {
                // The cover is requested at 100 x 143 dp, converted to pixels.
                ImageLoader2.loadWithSize(iv_image, item.getImg(), DisplayUtil.dipToPx(100f), DisplayUtil.dipToPx(143f), true);
            }
            // Progress shows only when both values are positive, which also keeps the division
            // away from zero; integer division truncates, e.g. 150 of 400 gives 15000 / 400 = 37,
            // shown as "观看至37%".
            if (item.getPlayProgress() > 0 && item.getTotalProgress() > 0) {
                tv_progress.setVisibility(View.VISIBLE);
                tv_progress.setText("观看至"+(item.getPlayProgress() * 100 / item.getTotalProgress())+"%");
            } else {
                tv_progress.setVisibility(View.GONE);
            }


            //节目名称
            tv_name.setText("");
            // The title is cleared first so recycled rows lose old text. A channel name of "电影" or
            // "電影" (movie) shows the bare name; any other non-null channel name appends the
            // episode, e.g. "X" with num 3 gives "X 第3集"; a null channel name shows the bare name;
            // an empty name leaves the title blank.
            if (item.getChName() != null) {
                if (item.getChName().equals("电影")||item.getChName().equals("電影")) {
                    if (!TextUtils.isEmpty(item.getName())) {
                        tv_name.setText(item.getName());
                    }
                }else{
                    if (!TextUtils.isEmpty(item.getName())) {
                        tv_name.setText(item.getName() + " 第" + item.getNum() + "集");
                    }
                }
            } else {
                if (!TextUtils.isEmpty(item.getName())) {
                    tv_name.setText(item.getName());
                }
            }
            //观看时间
            if (item.getPlayTime() > 0) {
                // playTime is multiplied by 1000 before formatting as month-day and time; zero or
                // negative values leave the field empty.
                tv_time.setText(DateUtils2.format("MM-dd HH:mm:ss", item.getPlayTime() * 1000));
            } else {
                tv_time.setText("");
            }
            //会员蓝标
            if (tvVipBadge != null) {
                // The badge, when the layout has one, is hidden on every bind.
                tvVipBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebinds all rows so every check icon appears or disappears together.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
