/*
 * Shows episode numbers with download status for each download task. A completed task always shows
 * the finish icon. Any other task is mapped by getTaskState to a progress ring, the finish icon or
 * nothing. showProgress keeps the icon and the ring from showing together, and replaceItem swaps
 * matching entries in a given list and rebinds.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.RoundProgressBar;

import java.util.List;

public class VodDownloadEpisodeListAdapter extends BaseQuickAdapter<VideoTaskItem, BaseViewHolder> {

    public VodDownloadEpisodeListAdapter() {
        super(R.layout.item_vod_episode_download);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoTaskItem item) {
        TextView tvEpisode = helper.itemView.findViewById(R.id.tv_episode);
        ImageView ivDownload = helper.itemView.findViewById(R.id.iv_download_finish);
        RoundProgressBar roundProgressBar = helper.itemView.findViewById(R.id.pb_download);

        // The episode value is appended to "" so setText receives text, not a resource id.
        tvEpisode.setText(item.getEpisode() + "");
        // isCompleted is checked first, so a completed task shows the icon whatever its task state
        // is.
        if (item.isCompleted()) {
            //下载完成
            ivDownload.setVisibility(View.VISIBLE);
            roundProgressBar.setVisibility(View.GONE);
        } else {
            // States -1 and 1 show an empty ring at 0. States 2, 3 and 7 show getPercent cut to an
            // int, so 45.8 becomes 45. State 5 shows the finish icon, and any other state hides
            // both views.
            switch (item.getTaskState()) {
                case -1:
                case 1:
                    showProgress(ivDownload, roundProgressBar, 0);
                    break;
                case 2:
                case 3:
                case 7:
                    showProgress(ivDownload, roundProgressBar, (int) item.getPercent());
                    break;

                case 5:
                    roundProgressBar.setVisibility(View.GONE);
                    ivDownload.setVisibility(View.VISIBLE);
                    break;
                default:
                    roundProgressBar.setVisibility(View.GONE);
                    ivDownload.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Hides the finish icon, shows the ring and sets its progress value.
     */
    public final void showProgress(ImageView ivDownload, RoundProgressBar progressBar, int progress) {
        ivDownload.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    /**
     * Walks the indices of items and compares the adapter's own item at each index with item using
     * equals. On a match it writes item into items at that index and rebinds everything, once per
     * match.
     */
    public void replaceItem(List<VideoTaskItem> items, VideoTaskItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (getItem(i).equals(item)) {
                items.set(i, item);
                this.notifyDataSetChanged();
            }
        }
    }
}
