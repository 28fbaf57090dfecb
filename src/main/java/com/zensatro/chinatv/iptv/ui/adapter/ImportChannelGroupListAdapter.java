/*
 * Lists imported channel groups, each with a name, an id, a source count shown out of 100 and a
 * coloured dot. A check icon appears only in edit mode. setEditMode flips the flag and rebinds
 * every row, so the icons appear or disappear together.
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
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroup;

/**
 * 导入频道分组列表adapter
 */
public class ImportChannelGroupListAdapter extends BaseQuickAdapter<ImportChannelGroup, BaseViewHolder> {

    public boolean editMode = false;
    /**
     * Four dot drawables, indexed by a random number from 0 to 3 on each bind.
     */
    public int[] dotColors = {R.drawable.dot_orange, R.drawable.dot_blue, R.drawable.dot_green, R.drawable.dot_pink};

    public ImportChannelGroupListAdapter() {
        super(R.layout.item_import_channel_group);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImportChannelGroup item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_group_name);
        TextView tv_id = helper.itemView.findViewById(R.id.tv_group_id);
        TextView tv_num = helper.itemView.findViewById(R.id.tv_group_num);
        ImageView iv_select = helper.itemView.findViewById(R.id.iv_check);
        View dot = helper.itemView.findViewById(R.id.v_dot);
        // Edit mode shows the check icon and picks the selected or normal image from isChecked.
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
            // An empty or null name, or id below, shows the placeholder "未知".
            if (TextUtils.isEmpty(item.getName())) {
                tv_name.setText("未知");
            } else {
                tv_name.setText(item.getName());
            }
            if (TextUtils.isEmpty(item.getId())) {
                tv_id.setText("未知");
            } else {
                tv_id.setText(item.getId());
            }
            // A null or empty source list shows "0/100"; otherwise the size is shown, e.g. 7
            // sources gives "7/100". The 100 is fixed text and is not checked here.
            if (item.getSource() == null || item.getSource().size() == 0) {
                tv_num.setText("0/100");
            } else {
                tv_num.setText(item.getSource().size() + "/100");
            }
            // Math.random() lies in [0,1), so times 4, truncated, gives 0–3, always a valid index.
            // The colour is picked anew on each bind, so it can change when a row is rebound.
            int r = (int) (Math.random() * 4);
            dot.setBackgroundResource(dotColors[r]);
        }
    }

    public void setEditMode(boolean value) {
        editMode = value;
        notifyDataSetChanged();
    }
}
