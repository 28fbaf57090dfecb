/*
 * Lists user-built channel groups with name, id code, channel count and activated count. The
 * editMode field switches every row between a share icon and a check mark drawn from
 * item.isChecked, and setEditMode rebinds all rows so the switch takes effect at once. Tapping
 * share sends the group name and id as plain text through the system chooser and then records a
 * tracking event with the id.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroup;
import com.misadex.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class SelfBuildChannelGroupListAdapter extends BaseQuickAdapter<SelfBuildChannelGroup, BaseViewHolder> {

    /**
     * Read during every bind; change it through setEditMode so that visible rows are redrawn.
     */
    public boolean editMode = false;

    public SelfBuildChannelGroupListAdapter() {
        super(R.layout.item_channel_group_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SelfBuildChannelGroup item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_channel_group_name);
        TextView tv_id = helper.itemView.findViewById(R.id.tv_channel_group_id);
        TextView tv_channel_num = helper.itemView.findViewById(R.id.tv_channel_num);
        TextView tv_activated_num = helper.itemView.findViewById(R.id.tv_activated_num);
        ImageView iv_share = helper.itemView.findViewById(R.id.iv_share);
        ImageView iv_select = helper.itemView.findViewById(R.id.iv_check);

        // The two icons never show together: normal mode shows only share, and edit mode shows
        // only the check. The check image reflects isChecked, which this adapter does not change.
        if (!editMode) {
            iv_select.setVisibility(View.GONE);
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
            iv_select.setVisibility(View.VISIBLE);
            if (item.isChecked()) {
                iv_select.setImageResource(R.drawable.ic_gou_select);
            } else {
                iv_select.setImageResource(R.drawable.ic_gou_normal);
            }
        }

        if (item != null) {
            if (!TextUtils.isEmpty(item.getName())) {
                tv_name.setText(item.getName());
            } else {
                tv_name.setText("");
            }

            if (!TextUtils.isEmpty(item.getId())) {
                tv_id.setText(item.getId());
            } else {
                tv_id.setText("");
            }

            // Counts are appended to "" to get a String; passing a bare int to setText would be
            // treated as a string resource id.
            tv_channel_num.setText(item.getNum() + "");
            tv_activated_num.setText(item.getActivationNum() + "");
        }

        // The listener is set again on each bind so that a recycled row shares its current item,
        // not the one it showed before.
        iv_share.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "“" + item.getName() + "”，拿走不谢！自建码：" + item.getId() + "，快去极流TV添加自建播放吧");
            // The chooser gets the ACTION_SEND intent with type text/plain and the name and id
            // placed in a fixed message template.
            mContext.startActivity(Intent.createChooser(sendIntent, "分享"));
            // The event is recorded after the chooser starts, whether or not a target is picked.
            // Any exception from tracking is caught so it cannot escape the click handler.
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("bon_name", "分享");
                params.put("channel_id", item.getId());
                EventTracker.trackEvent("releasemanag_bonclick", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A full notifyDataSetChanged is needed because every row's icon depends on this flag.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
