/*
 * Binds ImportChannelSource rows that show a channel's name and URL, plus a check icon that
 * appears only in edit mode. setEditMode stores the flag and refreshes the list, so convert
 * redraws the icons for the new mode.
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
import com.zensatro.chinatv.iptv.model.bean.ImportChannelSource;

public class BuildChannelListAdapter extends BaseQuickAdapter<ImportChannelSource, BaseViewHolder> {
    public boolean editMode = false;

    public BuildChannelListAdapter() {
        super(R.layout.item_build_channel);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImportChannelSource item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_channel_name);
        TextView tv_url = helper.itemView.findViewById(R.id.tv_channel_url);
        ImageView iv_select = helper.itemView.findViewById(R.id.iv_check);
        // Outside edit mode the icon is GONE and takes no space. In edit mode it shows the
        // selected or normal drawable according to item.isChecked().
        if (editMode == false) {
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
            // A null or empty name or URL leaves that TextView's current text unchanged.
            if (!TextUtils.isEmpty(item.getName())) {
                tv_name.setText(item.getName());
            }
            if (!TextUtils.isEmpty(item.getUrl())) {
                tv_url.setText(item.getUrl());
            }
        }
    }

    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        notifyDataSetChanged();
    }
}
