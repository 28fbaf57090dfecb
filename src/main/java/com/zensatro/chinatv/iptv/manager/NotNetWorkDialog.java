/*
 * Shows a prompt that cannot be cancelled when there is no network, with retry, exit and download
 * actions. Each action first notifies networkListener, if one is set, and then does its own work.
 * Retry does nothing more. Exit finishes the host activity and kills the process. The download row
 * opens DownloadActivity.
 */
package com.zensatro.chinatv.iptv.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.ui.activity.DownloadActivity;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;
import com.misadex.ActivityNavigator;

public class NotNetWorkDialog extends BaseDialogFragment {

    public Button retryButton;
    public Button exitButton;
    public NetworkStateListener networkListener;
    public LinearLayout downloadLayout;

    /**
     * 返回一个NotNetWorkDialog且设置好了默认属性
     */
    public static NotNetWorkDialog newInstance() {
        NotNetWorkDialog exitDialog = new NotNetWorkDialog();
        exitDialog.setStyle(STYLE_NORMAL, R.style.ExitFullScreenDialogTheme);
        return exitDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_not_network, null);
        exitButton = layout.findViewById(R.id.btn_exit);
        retryButton = layout.findViewById(R.id.btn_retry);
        downloadLayout = layout.findViewById(R.id.ll_to_download);
        // Neither back nor an outside touch can cancel it; it closes through its buttons or
        // through code.
        setCancelable(false);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry only notifies the listener and leaves the dialog shown, so the listener
                // has to dismiss it if the retry succeeds.
                if (networkListener != null) {
                    networkListener.onRetryClick();
                }
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the activity finishes and the process is killed, so
                // this is the last point at which it can act.
                if (networkListener != null) {
                    networkListener.onExitClick();
                }
                // 结束页面并退出进程
                getActivity().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                dismiss();
            }
        });
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (networkListener != null) {
                    networkListener.onDownloadClick();
                }
                // Opens DownloadActivity without dismissing the dialog, so the prompt is still
                // there when the user comes back.
                ActivityNavigator.startActivity(mContext, DownloadActivity.class);
            }
        });
        return layout;
    }

    public void setNetworkListener(NetworkStateListener networkListener) {
        this.networkListener = networkListener;
    }

    public interface NetworkStateListener {
        void onExitClick();

        void onDownloadClick();

        void onRetryClick();
    }

}
