/*
 * Shows channel group names and marks one row as selected, the first by default.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.ChannelGroups;

public class CategoryListAdapter extends BaseQuickAdapter<ChannelGroups, BaseViewHolder> {
    /**
     * Compared with each row's layout position in convert.
     */
    public int selectedPosition = 0;

    public CategoryListAdapter() {
        super(R.layout.item_category_list);
    }

    public void setSelectedPosition(int selectPosition) {
        selectedPosition = selectPosition;
        // Rebinds the rows so the previous selection loses its highlight.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelGroups item) {
        TextView name = helper.itemView.findViewById(R.id.tv_category_name);
        View line = helper.itemView.findViewById(R.id.line);
        name.setText(item.getName());
        // The selected row shows its line and blue text. Other rows use white text and hide the
        // line as INVISIBLE, which keeps its space so every row stays the same height.
        if (helper.getLayoutPosition() == selectedPosition) {
            line.setVisibility(View.VISIBLE);
            name.setTextColor(Color.parseColor("#4C9FFF"));
        } else {
            line.setVisibility(View.INVISIBLE);
            name.setTextColor(Color.WHITE);
        }
    }
}
