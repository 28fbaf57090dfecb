/*
 * Shows the email handed over by launch, takes a password and posts both as JSON to
 * DataSourceRouter.postLogin. On success, saveLoginData writes the session to AppSettings,
 * VipManager and TyVipState and posts a LoginState event, and then the screen closes. A failed
 * login shows a message under the password field, and editing the field hides it again. Repeated
 * taps are held back twice: by a 3-second window on lastLoginTime and by disabling the button
 * until a reply arrives. onResume closes the screen whenever a session already exists.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.misadex.ActivityNavigator;
import com.misadex.AppSettings;
import com.misadex.DataSourceRouter;
import com.misadex.EventBusUtils;
import com.misadex.JsonResultCallback;
import com.misadex.LoginState;
import com.misadex.StatusBarUtils;
import com.misadex.TyVipState;
import com.misadex.ViewUtils;
import com.misadex.VipManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Password login for an email the server knows (InputEmailActivity sends it here). The account's
 * session is stored the same way the registration screens store theirs.
 */
public class LoginActivity extends BaseNewActivity {
    private static final String KEY_EMAIL = "KEY_EMAIL";

    public ImageView back;
    public TextView tvEmail;
    public EditText edtPwd;
    public ImageView ivPwd;
    public TextView tvErrPwd;
    public Button btnLogin;
    public TextView tvForgetPwd;

    public String email = "";
    public boolean pwdVisible = false;
    /**
     * Time of the last accepted login tap; taps within 3000 ms of it are dropped.
     */
    public long lastLoginTime = 0L;

    /**
     * Returns without opening anything on a null context or an empty email, so the screen is never
     * started without an address to show.
     */
    public static void launch(Context context, String email) {
        if (context == null || TextUtils.isEmpty(email)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EMAIL, email);
        ActivityNavigator.startActivity(context, LoginActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle);
        // A missing email, or one stored as null, becomes an empty string, so tvEmail never gets
        // null from here.
        email = bundle.getString(KEY_EMAIL, "");
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
    }

    @Override
    public void initViews() {
        back = findViewById(R.id.back);
        tvEmail = findViewById(R.id.tv_email);
        edtPwd = findViewById(R.id.edt_pwd);
        ivPwd = findViewById(R.id.iv_pwd);
        tvErrPwd = findViewById(R.id.tv_err_pwd);
        btnLogin = findViewById(R.id.btn_login);
        tvForgetPwd = findViewById(R.id.tv_forget_pwd);

        tvEmail.setText(email);
        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hides the error as soon as the text starts to change, so a message from the last
                // attempt does not stay next to a new password.
                ViewUtils.hide(tvErrPwd);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        back.setOnClickListener(v -> finish());
        ivPwd.setOnClickListener(v -> togglePasswordVisible());
        btnLogin.setOnClickListener(v -> login());
        tvForgetPwd.setOnClickListener(v -> ForgetPasswordActivity.start(this, email));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login made meanwhile (a password reset logs in too) leaves nothing to do here.
        if (AppSettings.getInstance().isLoggedIn()) {
            finish();
        }
    }

    public final void togglePasswordVisible() {
        pwdVisible = !pwdVisible;
        // Switches the field's input type to follow the visibility flag, and the next line swaps
        // the icon to match.
        edtPwd.setInputType(pwdVisible ? 145 : 129);
        ivPwd.setImageResource(pwdVisible ? R.drawable.ic_show_pwd : R.drawable.ic_hide_pwd);
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        edtPwd.setSelection(edtPwd.length());
    }

    public final void login() {
        String password = edtPwd.getText().toString();
        // Checked before the throttle, so an empty tap shows the error without starting the 3000
        // ms window.
        if (TextUtils.isEmpty(password)) {
            tvErrPwd.setText("提示：密码不能为空");
            ViewUtils.show(tvErrPwd);
            return;
        }
        long now = System.currentTimeMillis();
        // Example: an accepted tap at 10 000 ms sets lastLoginTime. A tap at 12 500 ms (2 500 ms
        // later) is dropped, and one at 13 200 ms goes through. The window starts before the
        // request, so it also holds after a quick failure.
        if (now - lastLoginTime < 3000) {
            return;
        }
        lastLoginTime = now;
        try {
            JSONObject body = new JSONObject();
            body.put("medium", email);
            body.put("password", password);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
            // Stays disabled until one of the two callbacks runs; each callback turns it back on.
            btnLogin.setEnabled(false);
            DataSourceRouter.getInstance().postLogin(requestBody, new JsonResultCallback<LoginData>() {
                @Override
                public void onSuccess(LoginData data) {
                    btnLogin.setEnabled(true);
                    // The session is stored, and LoginState posted, before this screen closes.
                    saveLoginData(data);
                    finish();
                }

                @Override
                public void onFail(int code, String msg) {
                    btnLogin.setEnabled(true);
                    // An empty message from the server is replaced by a fixed fallback text.
                    tvErrPwd.setText(TextUtils.isEmpty(msg) ? "登录失败" : msg);
                    ViewUtils.show(tvErrPwd);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the session as InputEmailActivity does: login data, token, the user's fields and both
     * memberships from the server's times, then announces the login.
     */
    public final void saveLoginData(LoginData loginData) {
        AppSettings.getInstance().clearInviteNo();
        AppSettings.getInstance().setUserData(loginData);
        // The token is written only when it is non-empty, so a reply without one keeps the token
        // already stored.
        if (!TextUtils.isEmpty(loginData.getToken())) {
            AppSettings.getInstance().setToken(loginData.getToken());
        }
        UserInfo user = loginData.getUser();
        // Without a user object, only the login data and token are stored. Both memberships keep
        // their previous state, yet LoginState(true) is still posted.
        if (user != null) {
            AppSettings.getInstance().setId(user.getId());
            AppSettings.getInstance().setEmail(user.getEmail());
            if (!TextUtils.isEmpty(user.getAvatar())) {
                AppSettings.getInstance().setAvatar(user.getAvatar());
            }
            if (!TextUtils.isEmpty(user.getName())) {
                AppSettings.getInstance().setName(user.getName());
            }
            VipManager.INSTANCE.setExpireTime(user.getExpireTime());
            VipManager.INSTANCE.setCurrTime(user.getCurrTime());
            // Membership holds only when the expiry is strictly later than the server's current
            // time. Expiry 1700 against current 1600 gives true; equal values give false.
            VipManager.INSTANCE.setVip(user.getExpireTime() > user.getCurrTime());
            // The second membership uses its own expiry but the same current time from the reply.
            TyVipState.INSTANCE.setExpireTime(user.getTyExpireTime());
            TyVipState.INSTANCE.setCurrTime(user.getCurrTime());
            TyVipState.INSTANCE.setVip(user.getTyExpireTime() > user.getCurrTime());
        }
        EventBusUtils.post(new LoginState(true));
    }
}
