/*
 * Lists cast devices, one row per ClingDevice, showing the friendly name from the device details.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.yanbo.lib_screen.entity.ClingDevice;

public class CastDeviceListAdapter extends BaseQuickAdapter<ClingDevice, BaseViewHolder> {
    public CastDeviceListAdapter() {
        super(R.layout.item_cast_device);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ClingDevice item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_cast_device_name);
        // A null or empty friendly name leaves the row's text as it was.
        if (!TextUtils.isEmpty(item.getDevice().getDetails().getFriendlyName())) {
            tv_name.setText(item.getDevice().getDetails().getFriendlyName());
        }
    }
}
