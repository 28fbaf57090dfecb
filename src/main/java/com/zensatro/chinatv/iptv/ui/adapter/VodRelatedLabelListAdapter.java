/*
 * Shows each related label string as the text of one list row; the items are plain strings with no
 * model object.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;

public class VodRelatedLabelListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VodRelatedLabelListAdapter() {
        super(R.layout.item_vod_related_label_list);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label_name,item);
    }
}
