/*
 * Lists the download tasks of one item. Each row shows the title, size text and a
 * DownloadPercentView whose status number comes from the task state, plus a check icon only in
 * edit mode. Clicking the progress view starts, pauses or resumes the task through
 * FileTransferManager, depending on whether it is initial, running or interrupted. For unfinished
 * tasks, applyTaskState and then updateTaskStatus map state to status, so where they overlap the
 * second wins.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.DownloadPercentView;
import com.misadex.FileTransferManager;

import java.util.List;

public class DownloadDetailsListAdapter extends BaseQuickAdapter<VideoTaskItem, BaseViewHolder> {

    /**
     * When false, the check icons are hidden. Change it through setEditMode so the list redraws.
     */
    public boolean editMode = false;
    public DownloadDetailsListAdapter() {
        super(R.layout.item_download_details_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoTaskItem item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_size = helper.itemView.findViewById(R.id.tv_size);
        ImageView iv_select = helper.itemView.findViewById(R.id.iv_check);

        DownloadPercentView downloadPercentView = helper.itemView.findViewById(R.id.download_percent_view);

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

        if(item != null){
            if (!TextUtils.isEmpty(item.getTitle())) {
                tv_name.setText(item.getTitle());
            }
            if (!TextUtils.isEmpty(item.getDownloadSizeString())) {
                tv_size.setText(item.getDownloadSizeString());
            }
            // getPercent is cast to int, which drops the fraction: 42.9 shows as 42.
            downloadPercentView.setProgress((int) item.getPercent());

            // 已完成
            if(item.isCompleted()){
                // Completed tasks skip both state mappings and always show status 5.
                downloadPercentView.setStatus(5);
            }else{
                applyTaskState(downloadPercentView, item);
                updateTaskStatus(tv_size, downloadPercentView, item);
            }
        }

        // A new listener is set on each bind, replacing the one from the row's earlier item, so
        // clicks act on the item currently shown. A task matching none of the three checks does
        // nothing on click.
        downloadPercentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isInitialTask()){
                    FileTransferManager.getInstance().startTask(item);
                }else if(item.isRunningTask()){
                    FileTransferManager.getInstance().pauseTask(item.getUrl());
                }else if(item.isInterruptTask()){
                    FileTransferManager.getInstance().resumeTask(item.getUrl());
                }
            }
        });
    }

    /**
     * Maps task state to view status: -1, 1, 2 and 3 give 3; 5 gives 5; 7 gives 4; 6 and any other
     * value give 1. For example, state 2 gives status 3.
     */
    public final void applyTaskState(DownloadPercentView downloadPercentView, VideoTaskItem item) {
        switch (item.getTaskState()) {
            case -1:
            case 1:
            case 2:
            case 3:
                downloadPercentView.setStatus(3);
                break;
            case 5:
                downloadPercentView.setStatus(5);
                break;
            case 6:
                downloadPercentView.setStatus(1);
                break;
            case 7:
                downloadPercentView.setStatus(4);
                break;
            default:
                downloadPercentView.setStatus(1);
                break;
        }
    }

    /**
     * Runs after applyTaskState and repeats its status for states 3, 5 and 7. State 3 also
     * rewrites the size text and progress. Any other state leaves what applyTaskState set.
     */
    public void updateTaskStatus(TextView tv_size, DownloadPercentView downloadPercentView, VideoTaskItem task){
        switch (task.getTaskState()) {
            case 3:
                tv_size.setText(task.getDownloadSizeString());
                downloadPercentView.setStatus(3);
                downloadPercentView.setProgress((int)task.getPercent());
                break;
            case 5:
                downloadPercentView.setStatus(5);
                break;
            case 7:
                downloadPercentView.setStatus(4);
                break;
            default:
                break;
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * The loop bound comes from the passed list, while getItem reads the adapter's data. The two
     * must therefore hold the same items in the same order. Each index whose item equals the task
     * by equals is replaced, and the list is redrawn on every match.
     */
    public void replaceTaskItem(List<VideoTaskItem> mDownloadList, VideoTaskItem task){
        for(int i = 0; i < mDownloadList.size(); i++){
            if(getItem(i).equals(task)){
                mDownloadList.set(i, task);
                notifyDataSetChanged();
            }
        }
    }
}
