/*
 * Binds Card items into channel rows of a dialog. Ids passing AppUtils.isFreeChannel show name
 * text; the rest show a poster image, and each kind has its own normal and selected backgrounds.
 * updateSelection sets the highlighted position and the playing id together, then redraws the
 * list. A row is current only when both its layout position and its card id match. A time-shift
 * badge is shown for each item.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.misadex.AppUtils;
import com.misadex.DisplayUtil;
import com.misadex.ImageLoader2;
import com.misadex.ViewUtils;

public class DialogChannelListAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {

    public int selectPosition = 0;
    public long currentPlayId = 0;

    public DialogChannelListAdapter() {
        super(R.layout.item_dialog_channel);
    }
    /**
     * Both values change before the single notifyDataSetChanged, so no redraw pairs a new position
     * with the old id.
     */
    public void updateSelection(int position, long channelId) {
        this.selectPosition = position;
        this.currentPlayId = channelId;
        notifyDataSetChanged();
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, Card item) {
        TextView tv_name = helper.getView(R.id.tv_name1);
        ImageView imgView = helper.getView(R.id.iv_poster);
        ImageLoader2.loadImage(imgView, item.getImg(), DisplayUtil.dipToPx(8), false);
        FrameLayout ll = helper.getView(R.id.ll_pic);
        TextView tvTimeshiftBadge = helper.getView(R.id.tv_timeshift_badge);
//隐藏item文字
        helper.getView(R.id.tv_name).setVisibility(View.GONE);

        boolean isCurr;
        // Example: after updateSelection(2, 7), only row 2 is drawn as current, and only if it
        // holds a card with id 7.
        if (helper.getLayoutPosition() == selectPosition && currentPlayId == item.getId()) {
            isCurr = true;
        } else {
            isCurr = false;
        }

        // Free ids hide the poster and show the name on solid backgrounds. Other ids show the
        // poster on the vip backgrounds.
        if (AppUtils.isFreeChannel(item.getId())) {
            if (isCurr) {
                ll.setBackgroundResource(R.drawable.bg_channel_selected_no_solid);
            } else {
                ll.setBackgroundResource(R.drawable.bg_channel_solid);
            }
            ViewUtils.hide(imgView);
            ViewUtils.show(tv_name);
            tv_name.setText(item.getName());
        } else {
            if (isCurr) {
                ll.setBackgroundResource(R.drawable.ic_live_vip_item_selected_bg);
            } else {
                ll.setBackgroundResource(R.drawable.ic_live_vip_item_normal_bg);
            }

            ViewUtils.show(imgView);
            ViewUtils.hide(tv_name);
            ImageLoader2.loadImage(imgView, item.getImg(), DisplayUtil.dipToPx(8), false);
        }
        // 设置时移回看标识
        if (item.isTimeShift()) {
            ViewUtils.show(tvTimeshiftBadge);
        } else {
            ViewUtils.hide(tvTimeshiftBadge);
        }
    }
}
