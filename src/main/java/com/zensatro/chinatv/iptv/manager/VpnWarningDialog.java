/*
 * Blocks the app behind a non-cancelable warning telling the user to turn off VPN software, counts
 * down from 5 seconds and then ends the process. onCreate makes a main-thread Handler, and
 * onCreateView inflates the layout, sets the text and starts the countdown. Each tick reschedules
 * itself one second later, and onDestroy clears any pending ticks.
 */
package com.zensatro.chinatv.iptv.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;

public class VpnWarningDialog extends BaseDialogFragment {

    public TextView vpnWarningText;
    public TextView countdownText;
    public Handler handler;
    /**
     * Seconds left; startCountdown resets it to 5, and each tick decrements it by one.
     */
    public int countdown = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView, which posts to it, runs after onCreate.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_vpn_warning, null);
        vpnWarningText = v.findViewById(R.id.tv_vpn_warning);
        countdownText = v.findViewById(R.id.tv_countdown);

        // 禁止点击对话框外部取消
        setCancelable(false);

        if(vpnWarningText != null) {
            // 设置警告文字
            vpnWarningText.setText("请关闭VPN软件再进入");
        }

        // 开始倒计时
        startCountdown();
        return v;
    }

    /**
     * Trace: the label shows 5 at once, and the ticks at 1, 2, 3 and 4 seconds show 4, 3, 2 and 1.
     * The tick at 5 seconds brings countdown to 0 and takes the exit branch.
     */
    public final void startCountdown() {
        countdown = 5;
        updateCountdownText();
        
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown > 0) {
                    updateCountdownText();
                    handler.postDelayed(this, 1000);
                } else {
                    // 倒计时结束，关闭应用
                    if (getActivity() != null) {
                        getActivity().finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                    // 关闭对话框
                    dismiss();
                }
            }
        }, 1000);
    }

    public final void updateCountdownText() {
        if (countdownText != null) {
            countdownText.setText(countdown + "秒后自动退出");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops a pending tick from firing after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
