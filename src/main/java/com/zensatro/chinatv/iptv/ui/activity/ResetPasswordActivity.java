/*
 * Collects a new password twice for an email that arrived with a code, checks it on the device,
 * sends it encrypted together with the email and code to the login endpoint, and on success stores
 * the returned session and opens the next screen. launch packs the email and code into extras, and
 * handlePageParams reads them back into the email and code fields. initData shows the email, and
 * onClick posts both fields. onClick handles the show/hide toggles, the agreement checkbox and the
 * submit path. Its success callback hands the LoginData to saveLoginAndGoHome, which writes
 * settings and VIP state, posts a login event and chooses the next screen.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.vip.jhm.JhmActivity;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.misadex.AppGate;
import com.misadex.AppSettings;
import com.misadex.AppUtils;
import com.misadex.DataSourceRouter;
import com.misadex.EventBusUtils;
import com.misadex.ActivityNavigator;
import com.misadex.JsonResultCallback;
import com.misadex.LoginState;
import com.misadex.StatusBarUtils;
import com.misadex.TyVipState;
import com.misadex.VipManager;
import com.misadex.ViewUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseNewActivity {

    /**
     * Key passed to AppUtils.aesEncrypt so that the password is encrypted before it is put into
     * the request body.
     */
    private static final String key = "REPLACE_WITH_KEY";
    /**
     * Extra names shared by launch and handlePageParams; both must use the same strings, or the
     * values are read back as empty.
     */
    private static final String KEY_EMAIL = "KEY_EMAIL";
    private static final String KEY_CODE = "KEY_CODE";
    @BindView(R.id.back)
    public ImageView back;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.tv_email)
    public TextView tvEmail;
    @BindView(R.id.edt_pwd)
    public EditText edtPwd;
    @BindView(R.id.iv_pwd)
    public ImageView ivPwd;
    @BindView(R.id.tv_err_pwd)
    public TextView tvErrPwd;
    @BindView(R.id.edt_re_pwd)
    public EditText edtRePwd;
    @BindView(R.id.iv_re_pwd)
    public ImageView ivRePwd;
    @BindView(R.id.tv_err_re_pwd)
    public TextView tvErrRePwd;
    @BindView(R.id.btn_reset_pwd_and_login)
    public Button btnResetPwdAndLogin;
    @BindView(R.id.iv_check)
    public ImageView ivCheck;


    /**
     * Start empty so later uses never see null; handlePageParams overwrites them with the extras.
     */
    public String email = "";
    public String code = "";
    /**
     * Whether each field currently shows plain text; onClick flips each flag together with that
     * field's input type and icon, so a flag must stay in step with its EditText.
     */
    public boolean pwdVisible = false;
    public boolean rePwdVisible = false;
    public boolean agreeChecked = true; // 默认同意勾选

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    /**
     * Returns without opening the screen for a null context or an empty email; a null or empty
     * code is still passed through and posted as is.
     */
    public static void launch(Context context, String email, String code) {
        if (context == null || TextUtils.isEmpty(email)) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString(KEY_EMAIL, email);
        extras.putString(KEY_CODE, code);
        ActivityNavigator.startActivity(context, ResetPasswordActivity.class, extras);
    }

    @Override
    public void handlePageParams(Bundle pageExtras) {
        super.handlePageParams(pageExtras);
        // A missing key falls back to "", matching the field defaults.
        email = pageExtras.getString(KEY_EMAIL, "");
        code = pageExtras.getString(KEY_CODE, "");
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
        tvEmail.setText(email);
        // Hiding the error in beforeTextChanged means any edit, including a deletion, clears the
        // message left by the last failed submit.
        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ViewUtils.hide(tvErrPwd);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtRePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ViewUtils.hide(tvErrRePwd);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Uses the same AppGate.isReady check that saveLoginAndGoHome uses to decide whether to
        // navigate further after login.
        if (AppGate.isReady()) {
            ViewUtils.hide(findViewById(R.id.layout_dont_receive_email));
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * The binding class attaches this method to exactly these five ids; a new case here also needs
     * a listener there.
     */
    @OnClick({R.id.back, R.id.iv_pwd, R.id.iv_re_pwd, R.id.btn_reset_pwd_and_login, R.id.iv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_pwd:
                // Each toggle combines TYPE_CLASS_TEXT with a password variation. After the type
                // change, setSelection puts the cursor back at the end of the text.
                if (pwdVisible) {
                    edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ivPwd.setImageResource(R.drawable.ic_hide_pwd);
                    pwdVisible = false;
                } else {
                    edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ivPwd.setImageResource(R.drawable.ic_show_pwd);
                    pwdVisible = true;
                }
                edtPwd.setSelection(edtPwd.length());
                break;
            // The same toggle for the confirmation field, with its own flag and icon.
            case R.id.iv_re_pwd:
                if (rePwdVisible) {
                    edtRePwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ivRePwd.setImageResource(R.drawable.ic_hide_pwd);
                    rePwdVisible = false;
                } else {
                    edtRePwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ivRePwd.setImageResource(R.drawable.ic_show_pwd);
                    rePwdVisible = true;
                }
                edtRePwd.setSelection(edtRePwd.length());
                break;
            case R.id.btn_reset_pwd_and_login:
                // Checks run in order, and the first failure returns before any request. For
                // example, "abc" gets the 8-character message, and an 8-character password still
                // has to pass AppUtils.isValidPassword.
                String pwd = edtPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    tvErrPwd.setVisibility(View.VISIBLE);
                    tvErrPwd.setText("提示：密码不能为空");
                    return;
                } else if (pwd.length() < 8) {
                    tvErrPwd.setVisibility(View.VISIBLE);
                    tvErrPwd.setText("提示：密码至少8位");
                    return;
                } else if (!AppUtils.isValidPassword(pwd)) {
                    tvErrPwd.setVisibility(View.VISIBLE);
                    tvErrPwd.setText("提示：密码格式有误，请重新设置");
                    return;
                }
                String rePwd = edtRePwd.getText().toString();
                if (TextUtils.isEmpty(rePwd)) {
                    tvErrRePwd.setVisibility(View.VISIBLE);
                    tvErrRePwd.setText("提示：确认密码不能为空");
                    return;
                } else if (!pwd.equals(rePwd)) {
                    tvErrRePwd.setVisibility(View.VISIBLE);
                    tvErrRePwd.setText("提示：两次输入的密码不一致");
                    return;
                }
                // An exception from encryption or JSON building is only printed, so no request is
                // sent and the user sees no message.
                try {
                    final String aesPwd = AppUtils.aesEncrypt(pwd, key);

                    JSONObject postJson = new JSONObject();
                    postJson.put("password", aesPwd);
                    // The email goes under "medium" and the reset code under "code". The response
                    // is parsed as LoginData, so a successful reset also logs the user in.
                    postJson.put("medium", email);
                    postJson.put("code", code);
                    RequestBody loginRequest = RequestBody.create(MediaType.parse("application/json"), postJson.toString());
                    DataSourceRouter.getInstance().postLoginAlt(loginRequest, new JsonResultCallback<LoginData>() {
                        @Override
                        public void onSuccess(LoginData data) {
                            // saveLoginAndGoHome runs before finish, so it can still start the
                            // next screen from this activity.
                            saveLoginAndGoHome(data);
                            finish();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // On failure only the server message is shown; the fields keep their
                            // text so the user can submit again.
                            CommonToast.showToast(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.iv_check:
                if (agreeChecked) {
                    ivCheck.setImageResource(R.drawable.ic_check_no);   // 未勾选
                    agreeChecked = false;
                } else {
                    ivCheck.setImageResource(R.drawable.ic_check);      // 勾选
                    agreeChecked = true;
                }
                break;
        }
    }

    public final void saveLoginAndGoHome(LoginData data) {
        // The invite number is cleared and the whole LoginData is saved before the individual
        // fields are written.
        AppSettings.getInstance().clearInviteNo();
        AppSettings.getInstance().setUserData(data);
        // Token, avatar and name are overwritten only when non-empty, so a response without them
        // keeps the earlier stored values. Id and email are written even when empty.
        if (data.getToken() != null && !TextUtils.isEmpty(data.getToken())) {
            AppSettings.getInstance().setToken(data.getToken());
        }
        UserInfo user = data.getUser();
        if (user != null) {
            AppSettings.getInstance().setId(user.getId());
            AppSettings.getInstance().setEmail(user.getEmail());
            if (user.getAvatar() != null && !TextUtils.isEmpty(user.getAvatar())) {
                AppSettings.getInstance().setAvatar(user.getAvatar());
            }
            if (user.getName() != null && !TextUtils.isEmpty(user.getName())) {
                AppSettings.getInstance().setName(user.getName());
            }
            VipManager.INSTANCE.setExpireTime(user.getExpireTime());
            VipManager.INSTANCE.setCurrTime(user.getCurrTime());
            // VIP status compares expiry with the server's current time, not the device clock. For
            // example, expireTime 1000 and currTime 900 gives true, while equal values give false.
            // TyVipState uses its own expiry with the same currTime.
            VipManager.INSTANCE.setVip(user.getExpireTime() > user.getCurrTime());
            TyVipState.INSTANCE.setExpireTime(user.getTyExpireTime());
            TyVipState.INSTANCE.setCurrTime(user.getCurrTime());
            TyVipState.INSTANCE.setVip(user.getTyExpireTime() > user.getCurrTime());
        }
        // Posted even when user is null, in which case the VIP state is left as it was before this
        // login.
        EventBusUtils.post(new LoginState(true));
        final boolean gateReady = AppGate.isReady();
        // When the gate is not ready, no screen is started here; the caller's finish() only closes
        // this one.
        if (!gateReady) {
            return;
        }
        // VIP users go to HomeActivity. Everyone else goes to JhmActivity with the gate extra set
        // and NEW_TASK|CLEAR_TOP flags.
        if (VipManager.INSTANCE.isVip()) {
            ActivityNavigator.startActivity(ResetPasswordActivity.this, HomeActivity.class, true, new Bundle());
        } else {
            Intent intent = new Intent(ResetPasswordActivity.this, JhmActivity.class);
            intent.putExtra("extra_ms11k_splash_gate", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }
}
