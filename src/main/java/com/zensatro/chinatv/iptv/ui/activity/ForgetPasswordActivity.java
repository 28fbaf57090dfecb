/*
 * Second step of password recovery: the page takes an email from its launch bundle, asks
 * DataSourceRouter to send a verification code for it, and has the user type that code in. A
 * shared countdown (countdown, countdownRunning, countdownRunnable) locks the resend link for
 * about a minute after each successful send, and onPause and onResume stop and restart the
 * ticking. Pressing next posts the code and email as JSON. On success the countdown is stopped and
 * ResetPasswordActivity is opened with the same email and code.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.misadex.ChannelUtils;
import com.misadex.ActivityNavigator;
import com.misadex.StatusBarUtils;
import com.misadex.JsonResultCallback;
import com.misadex.HandlerUtils;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseNewActivity {

    @BindView(R.id.back)
    public ImageView back;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.top_view)
    public RelativeLayout topView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @BindView(R.id.tv_email)
    public TextView tvEmail;
    @BindView(R.id.edt_validate_code)
    public EditText edtValidateCode;
    @BindView(R.id.tv_validate_code)
    public TextView tvValidateCode;
    @BindView(R.id.tv_err_validate_code)
    public TextView tvErrValidateCode;
    @BindView(R.id.btn_next)
    public Button btnNext;

    /**
     * Filled from the "KEY_EMAIL" bundle entry in handlePageParams, and stays "" when that entry
     * is absent.
     */
    public String email = "";
    /**
     * Mirrors the iv_check icon: true shows ic_check, false shows ic_check_no.
     */
    public boolean checked = false;

    @Override
    public void initViews() {
        // Requests a code as soon as the views are set up, keyed by the email. Success shows where
        // the code went and starts the 60-step countdown; failure toasts and logs the server
        // message.
        DataSourceRouter.getInstance().fetchByStringKey(email, new JsonResultCallback<Object>() {

            @Override
            public void onSuccess(Object object) {
                tvEmail.setText(String.format(
                        "已发送验证码到邮箱：%s请注意查收，该验证码15分钟内有效。", email));
                countdown = 60;
                countdownRunning = true;
                // Removing any pending tick before posting keeps a single chain of ticks running;
                // two chains would each decrement countdown, so it would run at double speed.
                HandlerUtils.removeCallbacks(countdownRunnable);
                HandlerUtils.postDelayed(countdownRunnable, 1000L);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                CommonToast.showToast(errMsg);
                Log.d("ForgetPasswordActivity", "onFail: " + errMsg + "errCode:" + errCode);
            }
        });
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }

        edtValidateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit hides the previous error message, so an error shows only until the user
                // changes the code.
                ViewUtils.hide(tvErrValidateCode);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // When ChannelUtils.hidesEmailHelp() is true, the layout_dont_receive_email block is
        // hidden.
        if (ChannelUtils.hidesEmailHelp()) {
            ViewUtils.hide(findViewById(R.id.layout_dont_receive_email));
        }
    }

    @OnClick({R.id.back, R.id.tv_validate_code, R.id.btn_next, R.id.iv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_validate_code:
                // Same request and success handling as initViews, so a resend restarts the
                // countdown at 60 from whatever value it had; a failure is only toasted. The link
                // is disabled while the countdown runs, which blocks repeat requests until it
                // ends.
                DataSourceRouter.getInstance().fetchByStringKey(email, new JsonResultCallback<Object>() {

                    @Override
                    public void onSuccess(Object object) {
                        tvEmail.setText(String.format(
                                "已发送验证码到邮箱：%s请注意查收，该验证码15分钟内有效。", email));
                        countdown = 60;
                        countdownRunning = true;
                        HandlerUtils.removeCallbacks(countdownRunnable);
                        HandlerUtils.postDelayed(countdownRunnable, 1000L);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        CommonToast.showToast(errMsg);
                    }
                });
                break;
            case R.id.btn_next:
                // Because of trim, a code made only of spaces counts as empty and is never sent.
                String code = edtValidateCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    tvErrValidateCode.setText("验证码不能为空");
                    ViewUtils.show(tvErrValidateCode);
                } else {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", code);
                        object.put("medium", email);

                        // The body is {"code": <typed code>, "medium": <email>}.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
                        DataSourceRouter.getInstance().postBodyForResultA(body, new JsonResultCallback<Object>() {

                            @Override
                            public void onSuccess(Object object) {
                                // The countdown is stopped before leaving, so no tick touches this
                                // page after finish.
                                HandlerUtils.removeCallbacks(countdownRunnable);
                                ResetPasswordActivity.launch(ForgetPasswordActivity.this, email, code);
                                finish();
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                // Every failure, whatever errCode says, shows the same wrong-code
                                // message.
                                tvErrValidateCode.setText("验证码错误");
                                ViewUtils.show(tvErrValidateCode);
                            }
                        });
                    } catch (Exception e) {
                        // JSON building errors are only printed: nothing is shown to the user and
                        // no request is sent.
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.iv_check:
                if (checked) {
                    ivCheck.setImageResource(R.drawable.ic_check_no);
                    checked = false;
                } else {
                    ivCheck.setImageResource(R.drawable.ic_check);
                    checked = true;
                }
                break;
        }
    }

    @BindView(R.id.iv_check)
    public ImageView ivCheck;

    /**
     * 打开忘记密码页面
     *
     * @param mContext 当前上下文
     * @param email    邮箱
     */
    public static void start(Context mContext, String email) {
        // Nothing opens for a null context or an empty email, because every request on the page is
        // keyed by that email.
        if (mContext == null || TextUtils.isEmpty(email)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_EMAIL", email);
        ActivityNavigator.startActivity(mContext, ForgetPasswordActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown stops while the page is paused and is restarted on resume.
        HandlerUtils.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when a countdown was in progress. countdown keeps its value across the
        // pause, so if it was 42, the first tick one second after resume shows 41.
        if (countdownRunning) {
            HandlerUtils.removeCallbacks(countdownRunnable);
            HandlerUtils.postDelayed(countdownRunnable, 1000L);
        }
    }

    @Override
    public void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle);
        email = bundle.getString("KEY_EMAIL", "");
    }

    /**
     * Seconds left before the resend link is enabled again, reset to 60 on each successful send.
     */
    public int countdown = 60;

    /**
     * True from a successful send until countdown drops below zero. onResume uses it to decide
     * whether to restart the ticks.
     */
    private boolean countdownRunning = false;

    // 验证码重发倒计时，每秒刷新一次
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: after a reset to 60, the tick one second later shows 59, the tick at 60
            // seconds shows 0, and the tick at 61 seconds reaches -1 and re-enables the link.
            countdown--;
            if (countdown < 0) {
                tvValidateCode.setTextColor(getResources().getColor(R.color.color_FF8032));
                tvValidateCode.setText(getResources().getString(R.string.acquire_again));
                tvValidateCode.setEnabled(true);
                // This branch posts nothing further, so the chain of ticks ends here.
                HandlerUtils.removeCallbacks(this);
                countdownRunning = false;
            } else {
                tvValidateCode.setTextColor(getResources().getColor(R.color.color_B3B3B3));
                tvValidateCode.setText(getResources().getString(R.string.acquire_again_time, countdown));
                tvValidateCode.setEnabled(false);
                HandlerUtils.postDelayed(this, 1000L);
            }
        }
    };
}
