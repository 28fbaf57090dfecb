/*
 * Shows filter labels and highlights the row at selectPosition with accent text and the filter
 * background. Other rows get muted text on a transparent background. setSelectPosition stores the
 * index and redraws every row.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;

public class FilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    /**
     * Defaults to 0, so the first label is highlighted before any selection. An index outside the
     * list highlights no row.
     */
    public int selectPosition;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_filter_name, item);
        if (helper.getLayoutPosition() == selectPosition) {
            ((TextView) helper.itemView.findViewById(R.id.tv_filter_name)).setTextColor(Color.parseColor("#4C9FFF"));
            helper.itemView.findViewById(R.id.ll_parent).setBackgroundResource(R.drawable.bg_filter_item);
        } else {
            ((TextView) helper.itemView.findViewById(R.id.tv_filter_name)).setTextColor(Color.parseColor("#CBCBCB"));
            // Sets a fully transparent color rather than a drawable, which clears the highlight
            // background when a recycled row was previously selected.
            helper.itemView.findViewById(R.id.ll_parent).setBackgroundColor(Color.parseColor("#00000000"));
        }

    }

}
