/*
 * Drives the last step of email sign-up: the email passed in through start() is shown read-only,
 * the user types a password twice, a verification code and an optional invite number, and the
 * register tap checks those fields before handing them to RegisterViewModule. The code button
 * sends a request keyed by the email; on success countdownTask, posted through HandlerUtils, keeps
 * the button disabled for about a minute. The view model's two observed streams close the loop: a
 * login result stores account and VIP state and finishes the screen, while a message shows a toast
 * and re-enables the register button.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.app.Application;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.jf.GiftsVipActivity;
import com.zensatro.chinatv.iptv.jf.JfManager;
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.model.bean.RegisterJfDetail;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.misadex.RegisterActivityCallback;
import com.misadex.ChannelUtils;
import com.misadex.ActivityNavigator;
import com.misadex.AppSettings;
import com.misadex.VipManager;
import com.misadex.AppContextProvider;
import com.misadex.LoginState;
import com.misadex.StatusBarUtils;
import com.misadex.EventBusUtils;
import com.misadex.TyVipState;
import com.misadex.AppUtils;
import com.misadex.HandlerUtils;
import com.misadex.DataSourceRouter;
import com.misadex.ViewUtils;
import com.misadex.JsonResultCallback;

import kotlin.Unit;

public class RegisterActivity extends BaseNewActivity {
    /**
     * Bundle key that start() writes and handlePageParams reads, so both sides must use this same
     * constant.
     */
    private static final String KEY_EMAIL = "KEY_EMAIL";

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.title)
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
    @BindView(R.id.edt_validate_code)
    public EditText edtValidateCode;
    @BindView(R.id.tv_validate_code)
    public TextView tvValidateCode;
    @BindView(R.id.tv_err_validate_code)
    public TextView tvErrValidateCode;
    @BindView(R.id.edt_invite_no)
    public EditText edtInviteNo;
    @BindView(R.id.tv_err_invite_no)
    public TextView tvErrInviteNo;
    @BindView(R.id.btn_register)
    public Button btnRegister;
    @BindView(R.id.iv_check)
    public ImageView ivCheck;
    /**
     * Created in initData; every register request and both observed result streams go through it.
     */
    public RegisterViewModule viewModule;
    /**
     * Filled from the launch bundle and empty by default, so requestValidateCode can catch a
     * missing address with TextUtils.isEmpty.
     */
    public String email = "";
    /**
     * Track whether each password field currently shows its text, so the next tap on its eye icon
     * switches to the other state.
     */
    public boolean pwdVisible = false;
    public boolean rePwdVisible = false;
    /**
     * Must be true before a register request is sent; only taps on iv_check change it.
     */
    public boolean agreementChecked = false;
    /**
     * Times of the last accepted register and code requests, used to drop repeats within 3000 ms;
     * starting at 0 lets the first tap always pass.
     */
    public long lastRegisterTime = 0L;
    public long lastValidateTime = 0L;
    /**
     * True while a code request is in flight, so a second tap cannot start another before the
     * first answers.
     */
    public boolean validateCodeSending = false;
    /**
     * True from a successful code request until countdownTask runs past zero; onResume reads it to
     * restart the ticks.
     */
    public boolean countingDown = false;
    /**
     * Seconds shown on the code button; reset to 60 on each successful request.
     */
    public int countdownSeconds = 60;
    // Ticks once per second until the verification code can be requested again
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Decrements before the check, so from 60 the button shows 59, 58, ... 0, and the run
            // after 0 reaches -1 and ends the countdown, about 61 seconds after the request
            // succeeded.
            RegisterActivity.this.countdownSeconds--;
            if (RegisterActivity.this.countdownSeconds < 0) {
                RegisterActivity.this.countingDown = false;
                RegisterActivity.this.tvValidateCode.setTextColor(RegisterActivity.this.getResources().getColor(R.color.color_FF8032));
                RegisterActivity.this.tvValidateCode.setText(RegisterActivity.this.getResources().getString(R.string.acquire_again));
                RegisterActivity.this.tvValidateCode.setEnabled(true);
                // Drops any tick of this runnable still queued; nothing posts it again until the
                // next successful request.
                HandlerUtils.removeCallbacks(this);
                return;
            }
            RegisterActivity.this.tvValidateCode.setTextColor(RegisterActivity.this.getResources().getColor(R.color.color_B3B3B3));
            RegisterActivity.this.tvValidateCode.setText(RegisterActivity.this.getResources().getString(R.string.acquire_again_time, Integer.valueOf(RegisterActivity.this.countdownSeconds)));
            RegisterActivity.this.tvValidateCode.setEnabled(false);
            // Reschedules itself, so the countdown advances only while this chain of posts is
            // alive; onPause cuts it and onResume restarts it.
            HandlerUtils.postDelayed(this, 1000L);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        Application application = (Application) AppContextProvider.getContext();
        // Builds the view model through the application-scoped AndroidViewModel factory, using the
        // Application taken from AppContextProvider.
        this.viewModule = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(RegisterViewModule.class);
        // Navigation bar colour can only be set from API 21 on, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
        ViewUtils.hideView(this.title);
        // Each of the four watchers hides its field's error label as soon as an edit starts, so a
        // message from the last failed check does not stay on screen while the user corrects the
        // input.
        this.edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ViewUtils.hideView(RegisterActivity.this.tvErrPwd);
            }
        });
        this.edtRePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ViewUtils.hideView(RegisterActivity.this.tvErrRePwd);
            }
        });
        this.edtInviteNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ViewUtils.hideView(RegisterActivity.this.tvErrInviteNo);
            }
        });
        this.edtValidateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ViewUtils.hideView(RegisterActivity.this.tvErrValidateCode);
            }
        });
        // Shows the address read in handlePageParams; it stays empty if the bundle carried no
        // value.
        this.tvEmail.setText(this.email);
        // A login result means registration succeeded and a message means it failed; observing
        // with this activity ties both to its lifecycle.
        this.viewModule.getLoginResult().observe(this, loginData -> onLoginSuccess(loginData));
        this.viewModule.getMessage().observe(this, message -> onRegisterFailed(message));
        // Channel feature flags decide whether these two optional sections are hidden.
        if (ChannelUtils.hasDontReceiveEmailFeature()) {
            ViewUtils.hideView(findViewById(R.id.layout_dont_receive_email));
        }
        if (ChannelUtils.hasInviteCodeFeature()) {
            ViewUtils.hideView(findViewById(R.id.layout_invite_code));
        }
    }

    /**
     * Removes pending countdown ticks before finishing so no further tick is posted after the
     * screen closes; the account data is saved before finish() is called.
     */
    private void onLoginSuccess(LoginData loginData) {
        onValidateCodeResult(this.email, true, "");
        HandlerUtils.removeCallbacks(this.countdownTask);
        saveLoginData(loginData);
        finish();
    }

    /**
     * Re-enables the button that the register branch of onClick disabled before calling the view
     * model, so the user can retry after reading the toast.
     */
    private void onRegisterFailed(String message) {
        CommonToast.showToast(message);
        this.btnRegister.setEnabled(true);
    }

    /**
     * Does nothing for a null context or an empty email, so the screen is never opened without an
     * address to register.
     */
    public static void start(Context context, String email) {
        if (context == null || TextUtils.isEmpty(email)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EMAIL, email);
        ActivityNavigator.startActivity(context, RegisterActivity.class, bundle);
    }

    @Override
    public void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle);
        // Falls back to an empty string when the key is absent, which later makes
        // requestValidateCode refuse with a toast.
        this.email = bundle.getString(KEY_EMAIL, "");
    }

    /**
     * Guards run in order: an empty email shows a toast; an in-flight request, a running countdown
     * or a disabled button makes the tap do nothing; a tap within 3000 ms of the last accepted one
     * is dropped. Example: accepted at t=10000, a tap at t=12500 is ignored, one at t=13000 goes
     * through.
     */
    public final void requestValidateCode() {
        if (TextUtils.isEmpty(this.email)) {
            CommonToast.showToast("邮箱不能为空");
        } else if (this.validateCodeSending || this.countingDown || !this.tvValidateCode.isEnabled()) {
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastValidateTime < 3000) {
                return;
            }
            this.lastValidateTime = currentTimeMillis;
            // Flag and disabled button are set before the request starts, so taps during the wait
            // are turned away by the guards above.
            this.validateCodeSending = true;
            this.tvValidateCode.setEnabled(false);
            DataSourceRouter.getInstance().fetchByStringKey(this.email, new JsonResultCallback<Object>() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    RegisterActivity.this.validateCodeSending = false;
                    // Restores the button only when no countdown is running, so a failure cannot
                    // re-enable a button that a countdown is keeping disabled.
                    if (!RegisterActivity.this.countingDown) {
                        RegisterActivity.this.tvValidateCode.setEnabled(true);
                        RegisterActivity.this.tvValidateCode.setTextColor(RegisterActivity.this.getResources().getColor(R.color.color_FF8032));
                        RegisterActivity.this.tvValidateCode.setText(RegisterActivity.this.getResources().getString(R.string.get_verification_code));
                    }
                    CommonToast.showToast(errMsg);
                }

                @Override
                public void onSuccess(Object data) {
                    RegisterActivity.this.validateCodeSending = false;
                    // Shows 60 at once and schedules the first tick one second later; removing
                    // queued ticks first keeps a single countdown chain even if one was already
                    // pending.
                    RegisterActivity.this.countingDown = true;
                    RegisterActivity.this.countdownSeconds = 60;
                    RegisterActivity.this.tvValidateCode.setTextColor(RegisterActivity.this.getResources().getColor(R.color.color_B3B3B3));
                    RegisterActivity.this.tvValidateCode.setText(RegisterActivity.this.getResources().getString(R.string.acquire_again_time, Integer.valueOf(RegisterActivity.this.countdownSeconds)));
                    RegisterActivity.this.tvValidateCode.setEnabled(false);
                    HandlerUtils.removeCallbacks(RegisterActivity.this.countdownTask);
                    HandlerUtils.postDelayed(RegisterActivity.this.countdownTask, 1000L);
                }
            });
        }
    }

    /**
     * Clicks arrive here from the listeners set up in RegisterActivity_ViewBinding, one case per
     * bound id.
     */
    @OnClick({R.id.back, R.id.iv_pwd, R.id.iv_re_pwd, R.id.tv_validate_code, R.id.btn_register, R.id.iv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.btn_register:
                // Checks follow the on-screen order and stop at the first failure, which is shown
                // in that field's error label: password empty, shorter than 8 characters or
                // rejected by AppUtils.isValidPassword; then confirmation empty or different; then
                // code empty.
                String password = this.edtPwd.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    this.tvErrPwd.setVisibility(0);
                    this.tvErrPwd.setText("提示：密码不能为空");
                    return;
                } else if (password.length() < 8) {
                    this.tvErrPwd.setVisibility(0);
                    this.tvErrPwd.setText("提示：密码至少8位");
                    return;
                } else if (!AppUtils.isValidPassword(password)) {
                    this.tvErrPwd.setVisibility(0);
                    this.tvErrPwd.setText("提示：密码格式有误，请重新设置");
                    return;
                } else {
                    String rePassword = this.edtRePwd.getText().toString();
                    if (TextUtils.isEmpty(rePassword)) {
                        this.tvErrRePwd.setVisibility(0);
                        this.tvErrRePwd.setText("提示：确认密码不能为空");
                        return;
                    } else if (!password.equals(rePassword)) {
                        this.tvErrRePwd.setVisibility(0);
                        this.tvErrRePwd.setText("提示：两次输入的密码不一致");
                        return;
                    } else {
                        String validateCode = this.edtValidateCode.getText().toString();
                        if (TextUtils.isEmpty(validateCode)) {
                            this.tvErrValidateCode.setVisibility(0);
                            this.tvErrValidateCode.setText("提示：验证码不能为空");
                            return;
                        }
                        // Invite number is optional: blank text sends 0 and "12" sends 12, while
                        // "0", "-3", "abc" or a value too large for an int (which makes parseInt
                        // throw) show the invite error and stop.
                        int inviteNo = 0;
                        String inviteText = this.edtInviteNo.getText().toString().trim();
                        if (!TextUtils.isEmpty(inviteText)) {
                            try {
                                int parsedInviteNo = Integer.parseInt(inviteText);
                                if (parsedInviteNo > 0) {
                                    inviteNo = parsedInviteNo;
                                } else {
                                    this.tvErrInviteNo.setVisibility(0);
                                    this.tvErrInviteNo.setText(getString(R.string.invite_code_error));
                                    return;
                                }
                            } catch (NumberFormatException e) {
                                this.tvErrInviteNo.setVisibility(0);
                                this.tvErrInviteNo.setText(getString(R.string.invite_code_error));
                                return;
                            }
                        }
                        // Agreement and the 3000 ms throttle are checked only after all fields
                        // pass, so a rejected tap never updates lastRegisterTime.
                        if (!this.agreementChecked) {
                            CommonToast.showToast("请先阅读并同意《用户协议》和《隐私政策》");
                            return;
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - this.lastRegisterTime < 3000) {
                            return;
                        }
                        this.lastRegisterTime = currentTimeMillis;
                        // Stays disabled until the view model answers; onRegisterFailed turns it
                        // back on, and on success the screen finishes.
                        this.btnRegister.setEnabled(false);
                        this.viewModule.register(password, validateCode, this.email, inviteNo);
                        return;
                    }
                }
            // Flips the agreement flag and swaps the checkbox image to match.
            case R.id.iv_check:
                if (this.agreementChecked) {
                    this.ivCheck.setImageResource(R.drawable.ic_check_no);
                    this.agreementChecked = false;
                    return;
                }
                this.ivCheck.setImageResource(R.drawable.ic_check);
                this.agreementChecked = true;
                return;
            // Switches the field between its two input types and the matching eye icon, then puts
            // the cursor at the end of the current text so typing continues where it left off.
            case R.id.iv_pwd:
                if (this.pwdVisible) {
                    this.edtPwd.setInputType(129);
                    this.ivPwd.setImageResource(R.drawable.ic_hide_pwd);
                    this.pwdVisible = false;
                } else {
                    this.edtPwd.setInputType(145);
                    this.ivPwd.setImageResource(R.drawable.ic_show_pwd);
                    this.pwdVisible = true;
                }
                this.edtPwd.setSelection(this.edtPwd.length());
                return;
            // Same toggle for the confirmation field, with its own flag and icon.
            case R.id.iv_re_pwd:
                if (this.rePwdVisible) {
                    this.edtRePwd.setInputType(129);
                    this.ivRePwd.setImageResource(R.drawable.ic_hide_pwd);
                    this.rePwdVisible = false;
                } else {
                    this.edtRePwd.setInputType(145);
                    this.ivRePwd.setImageResource(R.drawable.ic_show_pwd);
                    this.rePwdVisible = true;
                }
                this.edtRePwd.setSelection(this.edtRePwd.length());
                return;
            case R.id.tv_validate_code:
                requestValidateCode();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels queued ticks while the screen is hidden; countdownSeconds keeps its value, so
        // time spent paused is not counted down.
        HandlerUtils.removeCallbacks(this.countdownTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the countdown up again if it was still running when the screen paused.
        if (this.countingDown) {
            // Removing before posting leaves exactly one pending tick.
            HandlerUtils.removeCallbacks(this.countdownTask);
            HandlerUtils.postDelayed(this.countdownTask, 1000L);
        }
    }

    public final void onValidateCodeResult(String email, Boolean success, String errorMsg) {
    }

    /**
     * Stores the result in a fixed order: clear the saved invite number, save the whole login
     * data, the token only when non-empty, then user fields and both VIP states, and last a
     * LoginState event marked as registered. Empty avatar or name values are skipped, so their
     * setters are not called with blanks.
     */
    public final void saveLoginData(LoginData loginData) {
        AppSettings.getInstance().clearInviteNo();
        AppSettings.getInstance().setUserData(loginData);
        if (loginData.getToken() != null && !TextUtils.isEmpty(loginData.getToken())) {
            AppSettings.getInstance().setToken(loginData.getToken());
        }
        if (loginData.getUser() != null) {
            UserInfo user = loginData.getUser();
            AppSettings.getInstance().setId(user.getId());
            AppSettings.getInstance().setEmail(user.getEmail());
            if (user.getAvatar() != null && !TextUtils.isEmpty(user.getAvatar())) {
                AppSettings.getInstance().setAvatar(user.getAvatar());
            }
            if (user.getName() != null && !TextUtils.isEmpty(user.getName())) {
                AppSettings.getInstance().setName(user.getName());
            }
            VipManager vipManager = VipManager.instance;
            vipManager.setExpireTime(user.getExpireTime());
            vipManager.setCurrTime(user.getCurrTime());
            // VIP status compares the two times from the response, not the device clock:
            // expireTime 1000 with currTime 900 gives true, equal values give false.
            vipManager.setVip(user.getExpireTime() > user.getCurrTime());
            // Second VIP state uses its own expiry time but the same currTime from the response.
            TyVipState tyVipManager = TyVipState.instance;
            tyVipManager.setExpireTime(user.getTyExpireTime());
            tyVipManager.setCurrTime(user.getCurrTime());
            tyVipManager.setVip(user.getTyExpireTime() > user.getCurrTime());
            // Only new accounts start the register reward lookup; the callback is given this
            // activity.
            if (user.isNew()) {
                JfManager.Companion.getRegisterJfTask(new RegisterActivityCallback(this));
            }
        }
        // Posted after all settings are stored, so listeners of the event can already read the
        // saved token and user data.
        LoginState loginState = new LoginState(true);
        loginState.setRegistered(true);
        EventBusUtils.post(loginState);
    }

    /**
     * Receives the reward detail and opens the gift page with it.
     */
    public Unit onJfDetailReceived(RegisterJfDetail registerJfDetail) {
        showGiftsVipPage(registerJfDetail);
        return null;
    }

    private Unit showGiftsVipPage(RegisterJfDetail registerJfDetail) {
        GiftsVipActivity.Companion.start(this, registerJfDetail);
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared VipManager when this screen is destroyed.
        VipManager.instance.release();
    }
}
