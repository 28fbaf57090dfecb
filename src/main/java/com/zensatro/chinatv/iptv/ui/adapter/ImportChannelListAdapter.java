/*
 * Lists imported channel sources, each with a name and a switch reflecting getAlive. Switch
 * changes go to OnSwitchChannelListener along with the row's current layout position; the item
 * itself is not modified here.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.ImportChannelSource;
import com.zensatro.chinatv.iptv.util.Logger;

/**
 * 导入频道列表adapter
 */
public class ImportChannelListAdapter extends BaseQuickAdapter<ImportChannelSource, BaseViewHolder> {

    public OnSwitchChannelListener switchListener;

    public ImportChannelListAdapter() {
        super(R.layout.item_import_channel);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImportChannelSource item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_channel_name);
        Switch switchChannel = helper.itemView.findViewById(R.id.switch_channel);
        // The old listener is removed before setChecked, so setting a recycled row's state does
        // not fire the previous item's callback.
        switchChannel.setOnCheckedChangeListener(null);
        switchChannel.setChecked(item.getAlive());
        tv_name.setText(item.getName());
        // A new listener on each bind captures this row's item and holder.
        switchChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.logDebug("onCheckedChanged: isChecked = " + isChecked + " item = " + item.getName());
                if (switchListener != null) {
                    // The layout position is read when the switch flips, so it reflects where the
                    // row is at that moment.
                    switchListener.onSwitchChanged(isChecked, helper.getLayoutPosition());
                }
            }
        });
    }

    public void setOnSwitchChannelListener(OnSwitchChannelListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface OnSwitchChannelListener {
        void onSwitchChanged(boolean isChecked, int position);
    }
}
