/*
 * Shows filter labels and marks the row whose layout position equals selectPosition with the
 * highlight text color and filter background. Every other row gets the muted color and the label
 * background.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;

public class CustomLabelFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CustomLabelFilterAdapter() {
        super(R.layout.item_filter);
    }

    /**
     * Public field with no refreshing setter. After changing it, the caller must notify the
     * adapter, or rows keep their old look. The default 0 selects the first row.
     */
    public int selectPosition;

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_filter_name, item);
        if (helper.getLayoutPosition() == selectPosition) {
            ((TextView) helper.itemView.findViewById(R.id.tv_filter_name)).setTextColor(Color.parseColor("#4C9FFF"));
            helper.itemView.findViewById(R.id.ll_parent).setBackgroundResource(R.drawable.bg_filter_item);
        } else {
            ((TextView) helper.itemView.findViewById(R.id.tv_filter_name)).setTextColor(Color.parseColor("#CBCBCB"));
            helper.itemView.findViewById(R.id.ll_parent).setBackgroundResource(R.drawable.bg_custom_label_filter_item);
        }
    }
}
