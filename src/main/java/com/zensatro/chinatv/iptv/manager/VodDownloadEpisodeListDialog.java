/*
 * A bottom-sheet episode picker for offline video downloads that shows each episode's download
 * state and updates it live. show2 stores its arguments, subscribes the per-task listener, and
 * builds and shows an inner CommonDialog; when that dialog binds its views, setupEpisodeList
 * creates the grid adapter and subscribes the batch listener. Both listeners turn every state
 * callback into a message on uiHandler, which swaps the updated task into the adapter, and the
 * dismiss callback unsubscribes both. Tapping an episode starts, pauses or resumes its task
 * depending on its state, and the download-list entry stays disabled for two seconds after each
 * tap.
 */
package com.zensatro.chinatv.iptv.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.ui.activity.DownloadActivity;
import com.zensatro.chinatv.iptv.ui.adapter.VodDownloadEpisodeListAdapter;
import com.zensatro.chinatv.iptv.util.Logger;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.velrilio.adscope.R;
import com.misadex.ActivityNavigator;
import com.misadex.BatchDownloadListener;
import com.misadex.DisplayUtil;
import com.misadex.DownloadListener;
import com.misadex.EventTracker;
import com.misadex.FileTransferManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodDownloadEpisodeListDialog extends CommonDialog {
    public VodDownloadEpisodeListAdapter episodeAdapter;
    /**
     * The dialog actually shown; this object only builds and owns it, and the close button
     * dismisses this field, not this object.
     */
    public CommonDialog dialog;
    public Context context;
    public List<VideoTaskItem> videoTasks;
    public String channelName;
    public RecyclerView episodeRecyclerView;
    public TextView downloadNumView;
    public LinearLayout downloadListLayout;
    public VodInfoData vodInfo;
    /**
     * Shared by every task, so one throttle window covers progress from all concurrent downloads.
     * It starts at 0, so the first progress event always passes.
     */
    public long lastUpdateTime;
    public String tabName;
    /**
     * Subscribed in setupEpisodeList and removed on dismiss; each task in a batch snapshot is
     * queued as its own update message.
     */
    public BatchDownloadListener batchDownloadListener = new BatchDownloadListener() {
        @Override
        public void onDownloadInfos(List<VideoTaskItem> list) {
            Logger.logDebug("VodDownloadEpisodeListDialog", "onDownloadInfos: " + list.size());
            for (VideoTaskItem videoTaskItem : list) {
                sendUpdateMessage(videoTaskItem);
            }
        }
    };
    /**
     * Subscribed in show2 and removed on dismiss. Every state change except progress is forwarded
     * at once, so state changes are never throttled.
     */
    public DownloadListener downloadTaskListener = new DownloadListener() {
        @Override
        public void onDownloadDefault(VideoTaskItem videoTaskItem) {
            Logger.logFileWithSuffix("VodDownloadEpisodeListDialog", "onDownloadDefault: " + videoTaskItem);
            sendUpdateMessage(videoTaskItem);
        }

        @Override
        public void onDownloadPending(VideoTaskItem videoTaskItem) {
            Logger.logFileWithSuffix("VodDownloadEpisodeListDialog", "onDownloadPending: " + videoTaskItem);
            sendUpdateMessage(videoTaskItem);
        }

        @Override
        public void onDownloadPrepare(VideoTaskItem videoTaskItem) {
            Logger.logFileWithSuffix("VodDownloadEpisodeListDialog", "onDownloadPrepare: " + videoTaskItem);
            sendUpdateMessage(videoTaskItem);
        }

        @Override
        public void onDownloadStart(VideoTaskItem videoTaskItem) {
            Logger.logFileWithSuffix("VodDownloadEpisodeListDialog", "onDownloadStart: " + videoTaskItem);
            sendUpdateMessage(videoTaskItem);
        }

        @Override
        public void onDownloadProgress(VideoTaskItem videoTaskItem) {
            long currentTimeStamp = System.currentTimeMillis();
            // Example: progress at t, t+600 ms and t+1200 ms sends only the first and last,
            // because 600 is not over 1000; a dropped event does not advance lastUpdateTime.
            if (currentTimeStamp - lastUpdateTime > 1000) {
                Logger.logFileWithSuffix("VodDownloadEpisodeListDialog", "onDownloadProgress: " + videoTaskItem.getPercentString() + ", curTs="+videoTaskItem.getCurTs() +", totalTs="+videoTaskItem.getTotalTs());
                sendUpdateMessage(videoTaskItem);
                lastUpdateTime = currentTimeStamp;
            }
        }

        @Override
        public void onDownloadPause(VideoTaskItem videoTaskItem) {
            Logger.logFileWithSuffix("VodDownloadEpisodeListDialog", "onDownloadPause: " + videoTaskItem.getUrl());
            sendUpdateMessage(videoTaskItem);
        }

        @Override
        public void onDownloadError(VideoTaskItem videoTaskItem) {
            Logger.logFileWithSuffix("VodDownloadEpisodeListDialog", "onDownloadError: " + videoTaskItem.getUrl());
            sendUpdateMessage(videoTaskItem);
        }

        @Override
        public void onDownloadSuccess(VideoTaskItem videoTaskItem) {
            Logger.logFileWithSuffix("VodDownloadEpisodeListDialog", "onDownloadSuccess: " + videoTaskItem);
            sendUpdateMessage(videoTaskItem);
        }
    };
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Messages that arrive before setupEpisodeList has made an adapter are
                    // dropped, not queued.
                    if (null != episodeAdapter) {
                        VideoTaskItem taskItem = (VideoTaskItem) msg.obj;
                        // replaceItem receives the adapter's own data list and the task from the
                        // download manager.
                        episodeAdapter.replaceItem(episodeAdapter.getData(), taskItem);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * mContext must be a FragmentActivity because of the builder cast. chName selects the grid
     * width, while the last parameter is kept as tabName for event tracking. The task listener is
     * added on every call and both listeners are removed when the dialog is dismissed.
     */
    public void show2(Context mContext, int height, String chName, List<VideoTaskItem> datas, VodInfoData vodInfo,String channelName) {
        context = mContext;
        videoTasks = datas;
        this.channelName = chName;
        this.vodInfo = vodInfo;
        this.tabName = channelName;

        // Added before the dialog exists, so callbacks can arrive before any adapter is set up and
        // are dropped by the handler null check.
        FileTransferManager.getInstance().addListener(downloadTaskListener);
        dialog = new CommonDialog.Builder((FragmentActivity) mContext)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(com.metaldatabank.iccrelog.dnt.R.layout.dialog_download_vod_episode_list)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(com.metaldatabank.iccrelog.dnt.R.style.CommonDialogDefaultAnimStyle)
                .setDialogWidth(DisplayUtil.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener(holder -> bindViewHolder(holder))
                .addOnClick(R.id.iv_close, com.metaldatabank.iccrelog.dnt.R.id.ll_download_list)
                .setOnClickListener((view, dialog) -> handleClick(view, dialog))
                .setOnDismissListener(d -> {
                    // Removal goes through the manager's public collections directly, not through
                    // a remove method, and it undoes both subscriptions, including the batch one
                    // added later in setupEpisodeList.
                    FileTransferManager.getInstance().listeners.remove(downloadTaskListener);
                    FileTransferManager.getInstance().batchListeners.remove(batchDownloadListener);
                })
                .create();

        dialog.show();
        // This refreshes whatever adapter exists after show returns; a null adapter is skipped.
        if (null != episodeAdapter) {
            episodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs as the builder's view-binding callback; the download counter is always hidden here.
     * setupEpisodeList needs episodeRecyclerView, so it must be assigned first.
     */
    private void bindViewHolder(CommonDialogViewHolder holder) {
        RecyclerView rvEpisode = (RecyclerView) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.rv_episode);
        downloadNumView = (TextView) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.tv_download_num);
        downloadListLayout = (LinearLayout) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.ll_download_list);
        downloadNumView.setVisibility(View.GONE);
        episodeRecyclerView = rvEpisode;

        setupEpisodeList();
    }

    private void handleClick(View view, CommonDialog dialog) {
        switch (view.getId()) {
            // The close button uses the other module's R while the list entry uses this module's
            // R, so both ids match the ones registered with addOnClick.
            case R.id.iv_close:
                this.dialog.dismiss();
                break;
            case com.metaldatabank.iccrelog.dnt.R.id.ll_download_list:
                // 跳转到下载列表界面
                ActivityNavigator.startActivity(TelneRiaApp.getApp(), DownloadActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Safe to call from any thread. Each call allocates a new Message with what 1, the only code
     * the handler acts on.
     */
    public final void sendUpdateMessage(final VideoTaskItem taskItem){
        Message message = new Message();
        message.what = 1;
        message.obj = taskItem;
        uiHandler.sendMessage(message);
    }


    public final void setupEpisodeList() {
        GridLayoutManager layoutManager;
        // Only this one label gets a two-column grid; every other channel name, and any other
        // text, gets four columns. A null chName throws here.
        if (channelName.equals("综艺")) {
            layoutManager = new GridLayoutManager(context, 2);

        } else {
            layoutManager = new GridLayoutManager(context, 4);
        }
        episodeRecyclerView.setLayoutManager(layoutManager);
        episodeAdapter = new VodDownloadEpisodeListAdapter();
        // The batch listener is only added here, so it is subscribed each time the dialog's views
        // bind.
        FileTransferManager.getInstance().addBatchListener(batchDownloadListener);
        episodeRecyclerView.setAdapter(episodeAdapter);
        episodeAdapter.setNewData(videoTasks);
        episodeAdapter.setOnItemClickListener((adapter, view, i) -> onEpisodeClick(adapter, view, i));
    }

    private void onEpisodeClick(BaseQuickAdapter adapter, View view, int position) {
        // The download-list entry is disabled before any branch runs, and every path ends by
        // re-enabling it, either at once for a missing URL or 2000 ms later.
        downloadListLayout.setEnabled(false);
        VideoTaskItem videoTaskItem = (VideoTaskItem) adapter.getItem(position);
        if (TextUtils.isEmpty(videoTaskItem.getUrl())) {
            CommonToast.showToast("暂无可下载的资源，先看看其他的内容吧~");
            downloadListLayout.setEnabled(true);
            return;
        }
        // State decides the action: an initial task starts and is tracked, a running one pauses,
        // and an interrupted one resumes by URL. Any other state, such as a finished download,
        // only triggers the delayed re-enable.
        if (videoTaskItem.isInitialTask()) {// 未下载
            FileTransferManager.getInstance().startTask(videoTaskItem);
            CommonToast.showToast("已加入下载列表");
            // Any exception while building or sending the tracking event, for example from a null
            // vodInfo, is printed and swallowed, so the download still starts.
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("content_name", vodInfo.getName());
                map.put("vod_episode", videoTaskItem.getEpisode());
                map.put("vod_time",0);//当前播放节点
                // t_tag carries the last show2 parameter, stored as tabName, not the channel name
                // used for the grid.
                map.put("t_tag", tabName);
                map.put("c_tag", vodInfo.getLabel());
                map.put("p_tag", vodInfo.getCustomLabel());
                EventTracker.trackEvent("offline_download", map);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (videoTaskItem.isRunningTask()) {
            FileTransferManager.getInstance().pauseTask(videoTaskItem.getUrl());
        } else if (videoTaskItem.isInterruptTask()) {
            FileTransferManager.getInstance().resumeTask(videoTaskItem.getUrl());
        }

        // The delay is measured from the tap, not from when the manager acts on the task.
        downloadListLayout.postDelayed(() -> enableDownloadList(), 2000);
    }

    private void enableDownloadList() {
        downloadListLayout.setEnabled(true);
    }
}
