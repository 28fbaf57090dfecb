/*
 * Lists decoder choices by name and marks the one whose type, converted with toInt, equals the
 * decode value stored in AppSettings. The marked row shows a check icon and accent text; the
 * others hide the icon and use muted text.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.DecoderTypeData;
import com.misadex.AppSettings;

public class DecoderAdapter extends BaseQuickAdapter<DecoderTypeData, BaseViewHolder> {

    public DecoderAdapter() {
        super(R.layout.item_decoder);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DecoderTypeData item) {
        TextView tvDecoderName = helper.itemView.findViewById(R.id.decoder_name);
        tvDecoderName.setText(item.getName());
        ImageView ivGou = helper.itemView.findViewById(R.id.iv_gou);

        // The setting is read on each bind, so after the stored decode value changes, the list
        // must be redrawn before the check mark moves.
        if (AppSettings.getInstance().getDecode()  == item.getType().toInt()) {
            ivGou.setVisibility(View.VISIBLE);
            tvDecoderName.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
        } else {
            ivGou.setVisibility(View.GONE);
            tvDecoderName.setTextColor(mContext.getResources().getColor(R.color.color_CDCDCD));
        }
    }
}
