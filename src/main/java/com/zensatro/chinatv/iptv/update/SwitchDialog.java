/*
 * Full-screen upgrade prompt that can only be closed through its upgrade button. setInfo stores
 * the message text, which bindViews reads once while the view is created, so setInfo has to be
 * called before the dialog is shown. The version label and the cancel button are hidden, and
 * setCancelable(false) disables back-press and outside taps. Tapping upgrade calls the optional
 * OnUpdateDialogListener and then dismisses the dialog.
 */
package com.zensatro.chinatv.iptv.update;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;

public class SwitchDialog extends BaseDialogFragment {

    public TextView versionText, updateTipText, versionTipText;
    public Button upgradeButton;
    public Button cancelButton;
    /**
     * Message body. bindViews turns escape-like character pairs in it into real line breaks.
     */
    public String info;
    public OnUpdateDialogListener updateListener;

    /**
     * The factory applies STYLE_NORMAL with the full-screen theme before the dialog is shown.
     */
    public static SwitchDialog newInstance() {
        SwitchDialog updateDialog = new SwitchDialog();
        updateDialog.setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.ExitFullScreenDialogTheme);
        return updateDialog;
    }

    public void setInfo(String info) {
        this.info = info;
    }


    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_upgrade_view, null);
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
        // The cutout attribute exists only from Android P on; SHORT_EDGES lets the dim background
        // cover the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        dialogWindow.setAttributes(wlp);

        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //全屏不隐藏状态栏
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lets the content draw under the status bar while keeping the bar visible.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        bindViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final void bindViews(View root) {
        versionText = root.findViewById(R.id.tv_version);
        updateTipText = root.findViewById(R.id.tv_update_tip);
        versionTipText = root.findViewById(R.id.tv_version_tip);
        upgradeButton = root.findViewById(R.id.upgrade_button);
        cancelButton = root.findViewById(com.sigmob.sdk.R.id.cancel_button);

        // The heading is a fixed string set in code; it does not come from info.
        versionTipText.setText("发现新版本");

        versionText.setVisibility(View.GONE);

        // Null or empty info leaves the tip text as the layout defines it.
        if (!TextUtils.isEmpty(info)) {
            // In source, "\\n" means the two characters backslash and n, so text like a\nb
            // received as plain characters shows a and b on separate lines. Only the first form
            // found is replaced, so text holding both forms keeps its /n pairs.
            if (info.contains("\\n")) {
                String tip = info.replace("\\n", "\n");
                updateTipText.setText(tip);
            } else if (info.contains("/n")) {
                String tip = info.replace("/n", "\n");
                updateTipText.setText(tip);
            } else {
                updateTipText.setText(info);
            }
        }

        upgradeButton.setVisibility(View.VISIBLE);
        // With cancel hidden and setCancelable(false), upgrade is the only way to leave the
        // dialog.
        cancelButton.setVisibility(View.GONE);
        setCancelable(false);

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener is allowed; the tap then just closes the dialog.
                if (updateListener != null) {
                    updateListener.onUpgrade();
                }
                dismiss();
            }
        });



    }


    /**
     * Must be set before the tap to be told of it.
     */
    public void setOnUpdateDialogListener(OnUpdateDialogListener listener) {
        this.updateListener = listener;
    }

    public interface OnUpdateDialogListener {
        void onUpgrade();
    }

}
