/*
 * Shows a bottom-anchored dialog that lists devices from ClingDeviceManager and hands the picked
 * device back to the caller. showDialog builds and shows the dialog. Its bind callback caches the
 * views and calls setupList, which schedules refreshDevices 3000 ms later through TimerUtils.
 * refreshDevices pulls the manager's devices, removes duplicates, and either fills the adapter or
 * shows the empty-state layout. Tapping a device makes it the manager's current device, notifies
 * the listener and closes the dialog; the close button also clears pending TimerUtils work.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatro.chinatv.iptv.ui.activity.WebActivity;
import com.zensatro.chinatv.iptv.ui.adapter.CastDeviceListAdapter;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.zensatro.chinatv.iptv.widget.dialog.CommonDialogViewHolder;
import com.velrilio.adscope.R;
import com.yanbo.lib_screen.entity.ClingDevice;
import com.misadex.ClingDeviceManager;
import com.misadex.DeviceUtils;
import com.misadex.DisplayUtil;
import com.misadex.TimerUtils;
import com.misadex.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CastDevicesDialog extends CommonDialog {

    /**
     * Holds the last deduplicated result; after a non-empty refresh this is the same list object
     * the manager returned, not a copy.
     */
    public List<ClingDevice> devices = new ArrayList<>();
    public Context context;
    /**
     * The dialog actually shown, separate from this instance; every dismissal in this class goes
     * through it.
     */
    public  CommonDialog dialog;

   public interface OnDeviceSelectListener{
        void onDeviceSelected(ClingDevice device);
    };
    /**
     * May be null; selection still updates the manager and closes the dialog without a callback.
     */
    public OnDeviceSelectListener deviceSelectListener;

    public RecyclerView deviceList;
    public CastDeviceListAdapter adapter;
    public LinearLayout noDataLayout;
    public TextView tipsText;

    // 刷新设备列表的任务
    public Runnable refreshRunnable = CastDevicesDialog.this::refreshDevices;

    /**
     * mContext must be a FragmentActivity or the cast throws ClassCastException. heightDp goes
     * straight to setDialogHeight. Back press and outside taps are disabled, so the close button
     * or a device tap are the ways out.
     */
    public void showDialog(Context mContext, int heightDp, OnDeviceSelectListener listener) {
        this.context = mContext;
        this.deviceSelectListener = listener;
        dialog = new CommonDialog.Builder(((FragmentActivity) mContext))
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(com.metaldatabank.iccrelog.dnt.R.layout.dialog_cast_devices)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .setCancelableOutside(false)
                .setDimAmount(0.4f)
                .setAnim(com.metaldatabank.iccrelog.dnt.R.style.CommonDialogDefaultAnimStyle)
                .setDialogWidth(DisplayUtil.getScreenWidth())
                .setDialogHeight(heightDp)
                .setOnViewHolderBindListener(this::bindViews)
                .addOnClick(R.id.iv_close, com.metaldatabank.iccrelog.dnt.R.id.fl_tv_download)
                .setOnClickListener((view, dialog) -> {
                    onDialogClick(mContext, view, dialog);
                }).create();
       dialog.show();
    }

    /**
     * Caches the list, empty-state layout and tip text that refreshDevices later updates;
     * setupList runs last because it needs deviceList to be found first.
     */
    private void bindViews(CommonDialogViewHolder holder) {
        deviceList = (RecyclerView) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.rv_device_list);
        noDataLayout = (LinearLayout) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.ll_no_cast_device);
        tipsText = (TextView) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.tv_cast_devices);

        TextView tvDownloadTvText = (TextView) holder.findView(com.metaldatabank.iccrelog.dnt.R.id.tv_tv_download_text);
        // The null check keeps layouts without the download text from crashing; the text changes
        // only on TV devices.
        if (tvDownloadTvText != null && DeviceUtils.isTvDevice()) {
            tvDownloadTvText.setText("电视端打开MS11K，大屏观看 看剧更爽");
        }
        setupList();

    }

    /**
     * Dismisses through the stored dialog field rather than the dialog parameter passed to the
     * click handler.
     */
    private void onDialogClick(Context mContext, View view, CommonDialog dialog) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.dialog.dismiss();
                // Clears scheduled work so no refresh runs after the dialog is gone and touches
                // its views.
                TimerUtils.cancelAll();
                TimerUtils.remove(refreshRunnable);
                break;
            case com.metaldatabank.iccrelog.dnt.R.id.fl_tv_download:
                com.zensatro.chinatv.iptv.ui.activity.WebActivity.start(mContext,"https://www.tvclient.example","示例TV");
                break;
        }
    }



    /**
     * Needs deviceList, so it must follow bindViews; each call creates a new adapter and schedules
     * another refresh.
     */
    public void setupList() {
        deviceList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CastDeviceListAdapter();
        deviceList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClingDevice currentDevice = (ClingDevice) adapter.getItem(position);

                ClingDeviceManager.getInstance().setCurrentDevice(currentDevice);
                if (deviceSelectListener!= null) {
                    deviceSelectListener.onDeviceSelected(currentDevice);
                }
                // Closes the dialog only after the manager and listener have the chosen device.
                dialog.dismiss();
            }
        });

        // The first refresh runs 3000 ms after the list is set up; refreshDevices cancels
        // scheduled work once it finds devices.
        TimerUtils.postDelayed(refreshRunnable, 3000);
    }

    /**
     * Must run after setupList, since it uses adapter, noDataLayout, tipsText and deviceList.
     */
    public final void refreshDevices() {
        if (!devices.isEmpty()) {
            devices.clear();
        }

        devices = distinctDevices(ClingDeviceManager.getInstance().getDevices());
        if (devices != null && devices.size() > 0) {
            ViewUtils.hide(noDataLayout);
            ViewUtils.show(deviceList);
            adapter.setNewData(devices);
            // Devices found, so pending TimerUtils work is dropped and no further refresh is
            // scheduled from here.
            TimerUtils.cancelAll();
            TimerUtils.remove(refreshRunnable);
        } else {
            // No devices: the empty layout and its message replace the list, and the scheduled
            // work is left in place.
            ViewUtils.show(noDataLayout);
            tipsText.setText("未找到可投屏的设备");
            ViewUtils.hide(deviceList);
        }
    }

    // 去重，直接修改并返回传入的列表
    public final List<ClingDevice> distinctDevices(List<ClingDevice> devicesList) {
        // Null or empty input gives a new empty list, so callers never receive null.
        if (devicesList == null || devicesList.size() == 0) {
            return new ArrayList<>();
        }
        // Duplicates are judged by ClingDevice equals and hashCode. For [A, B, A] the set holds A
        // and B, the list is cleared and refilled with 2 items, in the set's iteration order
        // rather than the original order.
        Set set = new HashSet<>(devicesList);
        devicesList.clear();
        devicesList.addAll(set);
        return devicesList;
    }
    




}
