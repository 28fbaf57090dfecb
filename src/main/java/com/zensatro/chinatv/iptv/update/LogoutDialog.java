/*
 * Full-screen confirm dialog with a logout button and a cancel button. Each button reports to an
 * OnLogoutListener and then closes the dialog. newInstance applies the dialog theme, onCreateView
 * inflates the layout and stretches the window over the whole screen behind a dim background, and
 * initButtons wires the two buttons. The listener has to be set through setOnLogoutListener before
 * either button is tapped, because the click handlers call it without checking for null.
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

public class LogoutDialog extends BaseDialogFragment {


    public Button logoutButton;
    public Button cancelButton;
    public OnLogoutListener logoutListener;

    /**
     * Use this factory rather than the constructor, so the full-screen theme is set before the
     * dialog is shown.
     */
    public static LogoutDialog newInstance() {
        LogoutDialog updateDialog = new LogoutDialog();
        updateDialog.setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.ExitFullScreenDialogTheme);
        return updateDialog;
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent; the window settings below, not container layout params, decide
        // the view's size.
        View root = inflater.inflate(R.layout.layout_logout_view, null);
        // Relies on the dialog already existing, as it does when this fragment is shown as a
        // dialog.
        Window dialogWindow = getDialog().getWindow();
        //设置window背景
        dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_60)));

        //设置window的宽高信息
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置居中
        wlp.gravity = Gravity.CENTER;
        // Cutout mode exists only from Android P on; with SHORT_EDGES the dim background also
        // extends into a display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wlp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        dialogWindow.setAttributes(wlp);

        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //全屏不隐藏状态栏
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the content draw under the status bar
        // without hiding it.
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
        logoutButton = root.findViewById(R.id.logout_button);
        cancelButton = root.findViewById(com.sigmob.sdk.R.id.cancel_button);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still act while the dialog is on
                // screen.
                logoutListener.onLogout();
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutListener.cancel();
                dismiss();
            }
        });
    }

    /**
     * Must be called before the first tap, since both click handlers use the listener directly.
     */
    public void setOnLogoutListener(OnLogoutListener listener) {
        this.logoutListener = listener;
    }

    public interface OnLogoutListener {
        void onLogout();
        void cancel();
    }

}
