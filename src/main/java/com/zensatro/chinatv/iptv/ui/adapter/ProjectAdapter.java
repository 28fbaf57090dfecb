/*
 * Binds Project items into rows that show an icon loaded through ImageLoader2 next to the item's
 * name.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.Project;
import com.misadex.ImageLoader2;

public class ProjectAdapter extends BaseQuickAdapter<Project, BaseViewHolder> {
    public ProjectAdapter() {
        super(R.layout.item_project);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Project item) {
        ImageView iv_image = helper.itemView.findViewById(R.id.iv_project);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_project);
        // A null item binds nothing. The name and the icon are each set if non-empty, else cleared.
        if (item != null) {
            // Views are reused, so an empty name or icon clears the old text or image instead of
            // leaving the previous item's content.
            if (!TextUtils.isEmpty(item.getName())) {
                tv_name.setText(item.getName());
            } else {
                tv_name.setText("");
            }
            if (!TextUtils.isEmpty(item.getIcon())){
                ImageLoader2.loadIconImage(iv_image, item.getIcon());
            } else {
                iv_image.setImageDrawable(null);
            }
        }
    }
}
