/*
 * Binds Card items into channel-list rows. Each row shows either its name as text or a rounded
 * image, with one of two background pairs chosen by AppUtils.isFreeChannel for the card's id. A
 * row counts as current only when both selectPosition and currentPlayId match it. Both values
 * change through setters that redraw the whole list. A time-shift badge is shown or hidden for
 * each item.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.misadex.AppUtils;
import com.misadex.DisplayUtil;
import com.misadex.ImageLoader2;
import com.misadex.ViewUtils;

public class ChannelListAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {

    /**
     * Layout position of the highlighted row. It starts at 0, so the first row can be marked
     * before any setter call, but only if its card id also equals currentPlayId.
     */
    public int selectPosition = 0;
    /**
     * Id of the card being played, compared with Card.getId. With the default 0, no row is marked
     * unless a card has id 0.
     */
    public long currentPlayId = 0;

    public ChannelListAdapter() {
        super(R.layout.item_channel_list);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setCurrentPlayId(long currentPlayId) {
        this.currentPlayId = currentPlayId;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, Card item) {
        ImageView iv_image = helper.getView(R.id.iv_image1);
        TextView tv_name = helper.getView(R.id.tv_name1);
        TextView tvTimeshiftBadge = helper.getView(R.id.tv_timeshift_badge);
        FrameLayout ll = helper.getView(R.id.ll_parent);

        boolean isCurr;
        // Both values must match. For example, selectPosition 3 with currentPlayId 42 highlights
        // row 3 only if that row's card has id 42; if id 42 moves to row 5 after a data change, no
        // row is highlighted until the position is updated.
        if (helper.getLayoutPosition() == selectPosition && currentPlayId == item.getId()) {
            isCurr = true;
        } else {
            isCurr = false;
        }

        // Channels passing this check show their name text on the plain background pair. All
        // others show an image on the vip background pair.
        if (AppUtils.isFreeChannel(item.getId())) {
            ViewUtils.hide(iv_image);
            ViewUtils.show(tv_name);
            tv_name.setText(item.getName());
            ll.setBackgroundResource(R.drawable.bg_channel_normal);
            if (isCurr) {
                ll.setBackgroundResource(R.drawable.bg_channel_selected);
            } else {
                ll.setBackgroundResource(R.drawable.bg_channel_normal);
            }
        } else {
            if (isCurr) {
                ll.setBackgroundResource(R.drawable.ic_live_vip_item_selected_bg);
            } else {
                ll.setBackgroundResource(R.drawable.ic_live_vip_item_normal_bg);
            }

            ViewUtils.show(iv_image);
            ViewUtils.hide(tv_name);
            ImageLoader2.loadImage(iv_image, item.getImg(), DisplayUtil.dipToPx(8), false);
            // TextUtils-style check on null or empty: with no image URL the row falls back to the
            // name text, so the tile is not left blank. The load call above still runs first.
            if (item.getImg() == null || item.getImg().isEmpty()) {
                ViewUtils.hide(iv_image);
                ViewUtils.show(tv_name);
                tv_name.setText(item.getName());
            }
        }

        // 设置时移回看标识
        if (item.isTimeShift()) {
            ViewUtils.show(tvTimeshiftBadge);
        } else {
            ViewUtils.hide(tvTimeshiftBadge);
        }
    }
}
