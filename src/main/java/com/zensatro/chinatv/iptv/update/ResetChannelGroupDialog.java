/*
 * Full-screen two-button confirm dialog that passes confirm and cancel taps to an
 * OnBtnClickListener and then closes. newInstance sets the full-screen theme, and onCreateView
 * inflates the layout, spreads the window over the whole screen with a dim background and calls
 * initButtons to wire the buttons. setOnBtnClickListener has to run before the dialog can be
 * tapped, because both handlers call the listener without a null check.
 */
package com.zensatro.chinatv.iptv.update;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;

/**
 * 重置频道分组
 */
public class ResetChannelGroupDialog extends BaseDialogFragment {


    public Button confirmButton;
    public Button cancelButton;
    /**
     * Receives both taps; the handlers call it directly, so it has to be set before the dialog is
     * shown.
     */
    public OnBtnClickListener btnClickListener;

    /**
     * The factory sets STYLE_NORMAL with the full-screen theme; creating the dialog with the
     * constructor alone skips that.
     */
    public static ResetChannelGroupDialog newInstance() {
        ResetChannelGroupDialog updateDialog = new ResetChannelGroupDialog();
        updateDialog.setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.ExitFullScreenDialogTheme);
        return updateDialog;
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the MATCH_PARENT window attributes below decide the final
        // size.
        View root = inflater.inflate(R.layout.layout_reset_channel_group_view, null);
        // Needs the dialog to exist already, as it does when the fragment is shown as a dialog.
        Window dialogWindow = getDialog().getWindow();
        //设置window背景
        dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_60)));

        //设置window的宽高信息
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置居中
        wlp.gravity = Gravity.CENTER;
        // The cutout attribute exists only from Android P on; SHORT_EDGES lets the dimmed window
        // cover the cutout area too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        dialogWindow.setAttributes(wlp);

        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //全屏不隐藏状态栏
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The content draws behind the status bar while the bar itself stays visible.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        initButtons(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final void initButtons(View root) {
        confirmButton = root.findViewById(R.id.btn_sure);
        cancelButton = root.findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first and the dialog closes afterwards, for both buttons.
                btnClickListener.onConfirm();
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClickListener.cancel();
                dismiss();
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    public interface OnBtnClickListener {
        void onConfirm();
        void cancel();
    }

}
