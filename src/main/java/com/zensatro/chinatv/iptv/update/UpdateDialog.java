/*
 * Shows a full-screen update prompt built from an UpdateInfo. onCreateView stretches the dialog
 * window over the whole screen with a translucent dark backdrop, then initViews fills in the
 * version and description and picks which buttons to show from the info's type. Button clicks are
 * passed to the UpdateListener, and tracking events record the current and offered versions.
 * setUpdateInfo must be called before the view is created, because initViews and trackEvent read
 * its fields directly. setOnUpdateDialogListener must be called before any button is clicked.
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
import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment;
import com.misadex.AppUtils;
import com.misadex.EventTracker;

import java.util.HashMap;
import java.util.Map;

public class UpdateDialog extends BaseDialogFragment {

    public TextView versionText;
    public TextView updateTipText;
    public TextView versionTipText;

    public Button upgradeButton;
    public Button cancelButton;
    public UpdateInfo updateInfo;

    public UpdateListener listener;


    /**
     * Only the style is applied here; the update info and listener are supplied afterwards through
     * setters, not through fragment arguments.
     */
    public static UpdateDialog newInstance() {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setStyle(UpdateDialog.STYLE_NORMAL, R.style.ExitFullScreenDialogTheme);
        return dialog;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout params are not applied; the window
        // attributes set below decide the size instead.
        View v = inflater.inflate(R.layout.layout_upgrade_view, null);

        // Relies on the fragment's dialog already existing when the view is created.
        Window window = this.getDialog().getWindow();

        // 设置背景色
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_60)));

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // layoutInDisplayCutoutMode exists only from API 28, hence the guard; short-edges mode
        // lets the backdrop extend into a display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        window.setAttributes(params);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Lays content out behind the status bar, while LAYOUT_STABLE keeps the reported insets
        // from changing as the system bars come and go.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        initViews(v);

        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);


    }

    public final void initViews(View v) {
        versionText = v.findViewById(R.id.tv_version);
        updateTipText = v.findViewById(R.id.tv_update_tip);
        versionTipText = v.findViewById(R.id.tv_version_tip);

        upgradeButton = v.findViewById(R.id.upgrade_button);
        cancelButton = v.findViewById(com.sigmob.sdk.R.id.cancel_button);

        versionTipText.setText("发现新版本");

        // An empty version leaves the layout's default text; otherwise "2.1" is shown as "v2.1".
        if (!TextUtils.isEmpty(updateInfo.getVersion())) {
            versionText.setText("v" + updateInfo.getVersion());
        }

        // Turns literal "\n" or "/n" sequences in the description into real line breaks. Only the
        // first form found is converted, so "a\nb/nc" becomes "a", newline, "b/nc".
        if (!TextUtils.isEmpty(updateInfo.getDescription())) {
            if (updateInfo.getDescription().contains("\\n")) {
                updateTipText.setText(updateInfo.getDescription().replace("\\n", "\n"));
            } else if (updateInfo.getDescription().contains("/n")) {
                updateTipText.setText(updateInfo.getDescription().replace("/n", "\n"));
            } else {
                updateTipText.setText(updateInfo.getDescription());
            }
        }

        // Type 1 offers an optional update with both buttons. Type 3 forces it: cancel is hidden,
        // and setCancelable(false) blocks dismissal by back press or by touching outside. Any
        // other type keeps the layout's default visibility.
        if (updateInfo.getType().intValue() == 1) {
            upgradeButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (updateInfo.getType().intValue() == 3) {
            upgradeButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            setCancelable(false);
        }

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackEvent("update_click");

                // An optional update dismisses the dialog after notifying the listener, but a
                // forced update leaves it on screen after onForceUpdate.
                if(updateInfo != null && updateInfo.getType().intValue() == 1) {
                    listener.update();
                    dismiss();
                }else if(updateInfo != null &&updateInfo.getType().intValue() == 3) {
                    listener.onForceUpdate();
                }

            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.cancel();
                dismiss();
            }
        });

        // Recorded each time the view is built, not only once per dialog instance.
        trackEvent("update_display");

    }

    /**
     * Sends the running app's version name alongside the offered version, so the event needs both
     * an attached activity and updateInfo.
     */
    public final void trackEvent(String event) {

        Map<String, Object> params = new HashMap<>();
        params.put("version_now", AppUtils.getVersionName(getActivity()));
        params.put("version_update", updateInfo.getVersion());
        EventTracker.trackEvent(event, params);


    }

    public void setOnUpdateDialogListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * update is called for type 1, onForceUpdate for type 3, and cancel from the cancel button.
     */
    public interface UpdateListener {
        void update();

        void cancel();

        void onForceUpdate();
    }


}
