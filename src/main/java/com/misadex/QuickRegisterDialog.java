/*
 * Shows a full-screen quick registration dialog that offers either a stored account and password
 * or a freshly generated pair, and submits the pair through the view model. The constructor
 * observes the view model's login result and message streams for the given lifecycle owner. Both
 * handlers act only while submit has set waitingForResult, so results that arrive when no submit
 * is pending are ignored. Success stores the displayed pair, dismisses the dialog and calls the
 * callback. Failure re-enables the button, may switch to the limit tips and reports the message.
 * show builds the dialog once and rebinds credentials on each later call, and release drops the
 * dialog.
 */
package com.misadex;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.ui.activity.RegisterViewModule;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

/**
 * 快速注册弹窗（支持注册上限提示）
 */
public class QuickRegisterDialog {

    public final Activity activity;
    public final RegisterViewModule viewModel;

    /**
     * Created lazily by show and reused until release sets it to null.
     */
    public Dialog dialog;

    /**
     * Holds the pair last bound. submit falls back to it when nothing is stored, and a success
     * saves it.
     */
    public String account;
    public String password;
    /**
     * Time in ms of the last accepted submit, used for the 3 second throttle.
     */
    public long lastSubmitTime = 0;
    /**
     * Set by submit and cleared by whichever result handler runs first, so each submit is answered
     * once.
     */
    public boolean waitingForResult = false;
    public final RegisterCallback callback;

    public QuickRegisterDialog(
            Activity activity,
            RegisterViewModule viewModel,
            LifecycleOwner lifecycleOwner,
            RegisterCallback callback) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.callback = callback;

        // Each dialog instance registers its own observers. Several dialogs on one view model each
        // react only while their own waitingForResult is set.
        viewModel.getLoginResult().observe(lifecycleOwner, v -> {
            handleLoginSuccess(callback, v);
        });

        viewModel.getMessage().observe(lifecycleOwner, v -> {
            handleLoginFailure(callback, v);
        });
    }

    private void handleLoginSuccess(RegisterCallback callback, LoginData v) {
        if (!waitingForResult) return;
        waitingForResult = false;
        // Saving happens only when both values are non-empty, so a success after clearCredentials
        // stores nothing.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            saveCredentials(account, password);
        }

        dismiss();
        callback.onSuccess(v);
    }

    private void handleLoginFailure(RegisterCallback callback, String message) {
        if (!waitingForResult) return;
        waitingForResult = false;
        CommonToast.showToast(message);
        updateConfirmButton(true);
        // The registration limit is recognised only by the substring 上限 in the message. In that
        // case the limit tips replace the confirm button.
        if (!TextUtils.isEmpty(message) && message.contains("上限")) {
            showLimitTips();
        }
        // Runs on every failure, including the limit case. It drops the saved pair and keeps the
        // displayed one in memory so the confirm button can submit it again.
        QuickRegisterUtil.clearSavedAccount();
        callback.onFailed(message);
    }

    /**
     * 显示弹窗
     */
    public void show() {
        Dialog dialog1 = this.dialog;
        if (dialog1 == null) {
            dialog = new Dialog(activity, R.style.CommonDialogDefaultAnimStyle);

            View root = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_quick_register, null);
            dialog.setContentView(root);
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Matching the parent in both directions, with a transparent window background,
                // makes the dialog cover the whole screen so that only the layout's own content is
                // visible.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }

            TextView tvAccount = root.findViewById(R.id.tv_quick_account);
            TextView tvPassword = root.findViewById(R.id.tv_quick_password);
            TextView tvLimit = root.findViewById(R.id.tv_quick_register_limit);
            TextView btnConfirm = root.findViewById(R.id.btn_quick_register_confirm);
            ImageView ivBack = root.findViewById(R.id.iv_quick_register_back);

            bindCredentials(tvAccount, tvPassword, tvLimit, btnConfirm);

            btnConfirm.setOnClickListener(v -> onConfirmClick(btnConfirm, v));
            ivBack.setOnClickListener(this::onBackClick);
        } else {
            // On reuse, rebinding reads the stored credentials again. After a failure has cleared
            // them, the next show presents a newly generated pair.
            TextView tvAccount = dialog1.findViewById(R.id.tv_quick_account);
            TextView tvPassword = dialog.findViewById(R.id.tv_quick_password);
            TextView tvLimit = dialog.findViewById(R.id.tv_quick_register_limit);
            TextView btnConfirm = dialog.findViewById(R.id.btn_quick_register_confirm);
            bindCredentials(tvAccount, tvPassword, tvLimit, btnConfirm);
        }

        // Keeps a second call from calling show again on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void onConfirmClick(TextView btnConfirm, View v) {
        submit(btnConfirm);
    }

    private void onBackClick(View v) {
        dismiss();
    }

    /**
     * 释放资源，避免内存泄漏
     */
    public void release() {
        dismiss();
        dialog = null;
    }

    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 绑定账号密码信息（已保存的或新生成的）
     */
    public final void bindCredentials(
            TextView tvAccount,
            TextView tvPassword,
            TextView tvLimit,
            TextView btnConfirm) {

        // With a stored pair, the limit tips are shown and the confirm button is hidden, so that
        // pair cannot be submitted from this view.
        if (QuickRegisterUtil.hasSavedAccount()) {
            String savedAccount = QuickRegisterUtil.getSavedAccount();
            String savedPassword = QuickRegisterUtil.getSavedPassword();

            tvAccount.setText(savedAccount);
            tvPassword.setText(savedPassword);

            account = savedAccount;
            password = savedPassword;

            ViewUtils.show(tvLimit);
            tvLimit.setText(activity.getString(R.string.quick_register_limit_tips));

            ViewUtils.hide(btnConfirm);
        } else {
            // Without a stored pair, a new pair is generated on every bind, so each such show
            // presents different values.
            String newAccount = QuickRegisterUtil.generateAccountName();
            String newPassword = QuickRegisterUtil.generatePassword();

            account = newAccount;
            password = newPassword;

            tvAccount.setText(newAccount);
            tvPassword.setText(newPassword);

            ViewUtils.hide(tvLimit);
            ViewUtils.show(btnConfirm);
            // Re-enables the button in case an earlier submit left it disabled.
            setConfirmState(btnConfirm, true);
        }
    }

    /**
     * 提交请求
     */
    public final void submit(TextView btnConfirm) {
        // Stored credentials take priority over the displayed ones.
        String savedAccount = QuickRegisterUtil.getSavedAccount();
        String savedPassword = QuickRegisterUtil.getSavedPassword();

        // 没有已保存的账号时使用当前显示的账号密码
        if (TextUtils.isEmpty(savedAccount) || TextUtils.isEmpty(savedPassword)) {
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                return;
            }
            savedAccount = account;
            savedPassword = password;
        }

        long now = System.currentTimeMillis();
        // For example, a tap 1200 ms after the last accepted one returns here without a request,
        // while a tap 3000 ms or more later goes through. The credential check comes first, so
        // empty credentials never update lastSubmitTime.
        if (now - lastSubmitTime < 3000) return;
        lastSubmitTime = now;

        // The flag is set before the request, so a result delivered during the call is still
        // handled.
        waitingForResult = true;
        setConfirmState(btnConfirm, false);

        // The password is passed first, then the account.
        viewModel.quickRegisterWithoutInviter(savedPassword, savedAccount);
    }


    /**
     * 设置确认按钮状态
     *
     * @param btnConfirm 按钮
     * @param enable     点击有效、灰色、高亮
     */
    public final void setConfirmState(TextView btnConfirm, boolean enable) {
        if (btnConfirm == null) return;
        btnConfirm.setEnabled(enable);
        btnConfirm.setClickable(enable);
        // The disabled state is shown at half opacity.
        btnConfirm.setAlpha(enable ? 1f : 0.5f);
    }

    /**
     * 更新确认按钮状态
     */
    public final void updateConfirmButton(boolean enable) {
        if (dialog != null) {
            // The button is looked up on the dialog, so this has no effect before show or after
            // release.
            TextView btnConfirm = dialog.findViewById(R.id.btn_quick_register_confirm);
            setConfirmState(btnConfirm, enable);
        }
    }

    /**
     * 显示注册上限提示
     */
    public final void showLimitTips() {
        if (dialog != null) {
            TextView tvLimit = dialog.findViewById(R.id.tv_quick_register_limit);
            TextView btnConfirm = dialog.findViewById(R.id.btn_quick_register_confirm);
            if (tvLimit != null) {
                ViewUtils.show(tvLimit);
                tvLimit.setText(activity.getString(R.string.quick_register_limit_tips));
            }
            if (btnConfirm != null) {
                ViewUtils.hide(btnConfirm);
            }
        }
    }

    /**
     * 清除保存的账号密码
     */
    public final void clearCredentials() {
        // Clears both the stored pair and the in-memory pair. A submit that follows without a
        // rebind therefore returns early.
        QuickRegisterUtil.clearSavedAccount();
        account = null;
        password = null;
    }

    /**
     * 保存账号密码
     */
    public final void saveCredentials(String account, String password) {
        QuickRegisterUtil.saveAccount(account, password);
    }

    /**
     * 注册结果回调
     */
    public interface RegisterCallback {
        void onSuccess(LoginData data);

        void onFailed(String error);
    }
}
