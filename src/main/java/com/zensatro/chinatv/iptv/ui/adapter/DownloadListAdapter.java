/*
 * Shows each downloaded title as a row with its name, poster, episode count with total completed
 * size, and a progress label, plus a check icon in edit mode. The poster comes from the remote URL
 * when NetworkUtils reports a connection, and from the locally saved file otherwise. A default
 * drawable is used when the chosen source is empty. The count, size and progress values come from
 * the item's list of VideoTaskItem entries.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.DownloadData;
import com.misadex.DisplayUtil;
import com.misadex.FileSizeUtils;
import com.misadex.ImageLoader2;
import com.misadex.NetworkUtils;

import java.io.File;

public class DownloadListAdapter extends BaseQuickAdapter<DownloadData, BaseViewHolder> {

    /**
     * Hides or shows the check icons. Change it through setEditMode, which redraws the list.
     */
    public boolean editMode = false;

    public DownloadListAdapter() {
        super(R.layout.item_download_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DownloadData item) {
        // This id is read from a different R class than the other views, so the row layout must
        // contain a view with that id.
        ImageView iv_image = helper.itemView.findViewById(cn.jy.ad.sdk.R.id.iv_image);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_info = helper.itemView.findViewById(R.id.tv_info);
        TextView tv_download_num = helper.itemView.findViewById(R.id.tv_download_num);
        ImageView iv_select = helper.itemView.findViewById(R.id.iv_check);

        // An empty name leaves whatever text the view already held.
        if (!TextUtils.isEmpty(item.getName())) tv_name.setText(item.getName());

        if (!editMode) {
            iv_select.setVisibility(View.GONE);
        } else {
            iv_select.setVisibility(View.VISIBLE);
            if (item.isChecked()) {
                iv_select.setImageResource(R.drawable.ic_gou_select);
            } else {
                iv_select.setImageResource(R.drawable.ic_gou_normal);
            }
        }

        // Center crop fills the poster frame for both remote and local images.
        iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Offline, the poster is read from the saved file path through a file Uri, so no network
        // load is attempted.
        if (NetworkUtils.isConnected(mContext)) {
            if (!TextUtils.isEmpty(item.getPicUrl())) {
                ImageLoader2.loadResizedImage(iv_image, item.getPicUrl(), DisplayUtil.dipToPx(100), DisplayUtil.dipToPx(143), true);
            } else {
                iv_image.setImageResource(R.drawable.ic_default_vertical);
            }
        } else {
            if (!TextUtils.isEmpty(item.getPicLocalUrl())) {
                Uri uri = Uri.fromFile(new File(item.getPicLocalUrl()));
                iv_image.setImageURI(uri);
            } else {
                iv_image.setImageResource(R.drawable.ic_default_vertical);
            }
        }

        // Only completed entries add to the size, while the episode count covers all entries. For
        // example, 3 entries with 2 completed at 100 and 200 bytes show "3集 | " followed by the
        // formatted 300 bytes.
        if (item.getList() != null && item.getList().size() > 0) {
            //计算总大小
            long size = 0;
            for (int i = 0; i < item.getList().size(); i++) {
                if(item.getList().get(i).isCompleted()){
                    size += item.getList().get(i).getDownloadSize();
                }
            }
            tv_info.setText(item.getList().size() + "集" + " | " + FileSizeUtils.formatSize(size));
        }

        // The label reads 已完成 when every entry is complete. Otherwise it shows completed over
        // total, so 2 of 3 gives 已下载2/3. A null or empty list leaves both labels unchanged.
        if (item.getList() != null && item.getList().size() > 0) {
            int count = 0;
            for (int i = 0; i < item.getList().size(); i++) {
                if(item.getList().get(i).isCompleted()){
                    count++;
                }
            }

            // 如果下载完成
            if(count == item.getList().size()){
                tv_download_num.setText("已完成");
            }else{
                tv_download_num.setText("已下载" + count + "/" + item.getList().size());
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
