/*
 * Shows live watch history rows, each with an image and a name. A check icon appears only in edit
 * mode and reflects isChecked. setEditMode stores the flag and rebinds all rows.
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

/**
 * 观看历史列表adapter（直播）
 */
public class LiveHistoryListAdapter extends BaseQuickAdapter<WatchHistory, BaseViewHolder> {

    public boolean editMode = false;

    public LiveHistoryListAdapter() {
        super(R.layout.item_live_common);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WatchHistory item) {
        ImageView iv_image = helper.itemView.findViewById(R.id.iv_image1);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name1);
        ImageView iv_select = helper.itemView.findViewById(R.id.iv_check);
        // When not in edit mode the check icon is hidden. In edit mode it shows the selected or
        // normal image.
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
        // A null or empty image URL sets the default horizontal drawable explicitly, so a recycled
        // row does not keep the previous picture.
        if (!TextUtils.isEmpty(item.getImg())) {
            // Loads with corner radius 0.
            ImageLoader2.loadImage(iv_image, item.getImg(), 0, false);
        } else {
            iv_image.setImageResource(R.drawable.ic_default_horizontal);
        }
        tv_name.setText(item.getName());
    }

    public void setEditMode(boolean value) {
        editMode = value;
        notifyDataSetChanged();
    }
}
