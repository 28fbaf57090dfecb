/*
 * Collects an email address or account name, checks it on the device, then asks the server through
 * DataSourceRouter whether it exists. If it exists the screen opens LoginActivity; if not it opens
 * RegisterActivity or shows an error. A quick-register dialog offers a second path, and its
 * success callback stores the returned login data in AppSettings, VipManager and TyVipState before
 * posting a LoginState event. initData must run before any click, because it creates the dialog
 * and its view model. ChannelUtils flags switch the prompts to account wording and can hide the
 * quick-register entry.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.misadex.ChannelUtils;
import com.misadex.AppContextProvider;
import com.misadex.AppSettings;
import com.misadex.AppUtils;
import com.misadex.DataSourceRouter;
import com.misadex.EventBusUtils;
import com.misadex.JsonResultCallback;
import com.misadex.LoginState;
import com.misadex.QuickRegisterDialog;
import com.misadex.StatusBarUtils;
import com.misadex.TyVipState;
import com.misadex.ViewUtils;
import com.misadex.VipManager;

import kotlin.Unit;

import org.json.JSONObject;

public class InputEmailActivity extends BaseNewActivity {
    /**
     * Used as the log tag for both outcomes of the server check in checkEmail.
     */
    public String tag = "InputEmailActivity";

    @BindView(R.id.tv_err_email) public TextView tvErrEmail;
    @BindView(R.id.back) public ImageView back;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.top_view) public RelativeLayout topView;
    @BindView(R.id.benefit1) public LinearLayout benefit1;
    @BindView(R.id.benefit2) public LinearLayout benefit2;
    @BindView(R.id.benefit3) public LinearLayout benefit3;
    @BindView(R.id.edt_email) public EditText edtEmail;
    @BindView(R.id.btn_next) public Button btnNext;
    @BindView(R.id.tv_tips) public TextView tvTips;
    @BindView(R.id.scdl) public TextView tvScdl;
    @BindView(R.id.tv_quick_register) public TextView tvQuickRegister;
    /**
     * Created in initData, shown by the quick-register click and released in onDestroy when it is
     * non-null.
     */
    public QuickRegisterDialog loginPresenter;
    public RegisterViewModule viewModule;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_email;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, R.color.color_141414);
        // setNavigationBarColor exists only from API 21, so older devices keep their default
        // navigation bar.
        if (Build.VERSION.SDK_INT >=21 ){
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
        ViewUtils.hide(title);
        ViewUtils.hide(tvScdl);

        // The factory's create returns a new instance that is not stored in this activity's
        // ViewModelStore. It is built from the application context taken from AppContextProvider.
        viewModule = ViewModelProvider.AndroidViewModelFactory.getInstance(
                (Application) AppContextProvider.getContext()
        ).create(RegisterViewModule.class);
        loginPresenter = new QuickRegisterDialog(
                this, viewModule, this, 
                new QuickRegisterDialog.RegisterCallback() {
                    @Override
                    public void onSuccess(LoginData loginData) {
                        saveLoginData(loginData);
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                });
        // In account-only mode, checkEmail shows an error instead of opening registration for an
        // unknown name, and the quick-register entry is hidden.
        if (ChannelUtils.isAccountOnlyMode()) {
            tvTips.setText("请输入您的账号");
            edtEmail.setHint("请输入您的账号");
            ViewUtils.hide(tvScdl);
            ViewUtils.hide(tvQuickRegister);
        } else if (ChannelUtils.isAccountHintMode()) {
            tvTips.setText("请输入您的账号");
            edtEmail.setHint("请输入您的账号");
        }
        // This is checked apart from the two modes above, so quick register can be hidden in any
        // mode.
        if (ChannelUtils.hidesQuickRegister()) {
            ViewUtils.hide(tvQuickRegister);
        }

        edtEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                // Any edit clears the error shown by the last failed check before the new text is
                // applied.
                ViewUtils.hide(tvErrEmail);
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * A reply that is not valid JSON only prints a stack trace and leaves the screen open. A
     * network failure shows a toast and closes the screen.
     */
    public final void checkEmail(final String email) {
        DataSourceRouter.getInstance().postStringAlt(email, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                Log.e(tag, "onSuccess: " + obj );
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    // A missing or non-boolean "exist" key counts as false, so the name is treated
                    // as unknown.
                    boolean exist = object.optBoolean("exist", false);
                    // emailCorrect is always true here, because only input that passed the checks
                    // in onClick reaches the server.
                    onEmailChecked(email, true, exist);
                    if (exist) {
                        // The checked name is passed on to the next screen, and this screen closes
                        // so that Back does not return to it.
                        LoginActivity.launch(InputEmailActivity.this, email);
                        finish();
                    } else {
                        if (ChannelUtils.isAccountOnlyMode()) {
                            tvErrEmail.setText("账号错误");
                            ViewUtils.show(tvErrEmail);
                        } else {
                            RegisterActivity.start(InputEmailActivity.this, email);
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                Log.e(tag, "onFail: " + i + " "+s );
                CommonToast.showToast("网络异常，请稍后再试");
                finish();
            }
        });
    }

    public final void onEmailChecked(String email, Boolean emailCorrect, boolean exist) {
    }


    @OnClick(value = {R.id.back,  R.id.btn_next, R.id.tv_quick_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                final String email = edtEmail.getText().toString().trim();
                if (email.isEmpty()) {
                    if (ChannelUtils.usesAccountInput()) {
                        tvErrEmail.setText("请输入您的账号");
                    } else {
                        tvErrEmail.setText("请输入邮箱");
                    }
                    ViewUtils.show(tvErrEmail);
                    return;
                } else if (!ChannelUtils.usesAccountInput() && !AppUtils.isValidEmail(email)) {
                    tvErrEmail.setText("请输入正确的邮箱");
                    ViewUtils.show(tvErrEmail);
                    return;
                }

                // Clicks reach here through the debounced listener set up in the binding class.
                checkEmail(email);

                break;
            case R.id.tv_quick_register: {
                loginPresenter.show();
                break;
            }
        }
    }

    /**
     * The invite number is cleared and the full LoginData is stored first. The token, avatar and
     * name are written only when they are non-empty, so an empty value keeps the earlier stored
     * one.
     */
    public final void saveLoginData(LoginData loginData) {
        AppSettings.getInstance().clearInviteNo();
        AppSettings.getInstance().setUserData(loginData);
        if (loginData.getToken() != null && !TextUtils.isEmpty(loginData.getToken())) {
            AppSettings.getInstance().setToken(loginData.getToken());
        }

        if (loginData.getUser() != null) {
            UserInfo userInfo = loginData.getUser();
            AppSettings.getInstance().setId(userInfo.getId());
            AppSettings.getInstance().setEmail(userInfo.getEmail());
            if (userInfo.getAvatar() != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                AppSettings.getInstance().setAvatar(userInfo.getAvatar());
            }
            if (userInfo.getName() != null && !TextUtils.isEmpty(userInfo.getName())) {
                AppSettings.getInstance().setName(userInfo.getName());
            }
            VipManager stateVip = VipManager.INSTANCE;
            stateVip.setExpireTime(userInfo.getExpireTime());
            stateVip.setCurrTime(userInfo.getCurrTime());
            // Each VIP flag is true only when its expiry is strictly after the server's current
            // time. For example, expiry 1000 and current 900 gives true, while 1000 and 1000 gives
            // false.
            stateVip.setVip(userInfo.getExpireTime() > userInfo.getCurrTime());
            TyVipState tyVip = TyVipState.INSTANCE;
            tyVip.setExpireTime(userInfo.getTyExpireTime());
            tyVip.setCurrTime(userInfo.getCurrTime());
            tyVip.setVip(userInfo.getTyExpireTime() > userInfo.getCurrTime());
            
            // For a new user the register reward task is fetched, and its callback opens
            // GiftsVipActivity with the detail it returns.
            if (userInfo.isNew()) {
                JfManager.Companion.getRegisterJfTask(detail -> onJfDetail(detail));
            }
        }
        // The event is posted even when the reply has no user.
        LoginState event = new LoginState(true);
        event.setRegistered(true);
        EventBusUtils.post(event);
    }

    private Unit showGiftsVip(RegisterJfDetail detail) {
        GiftsVipActivity.Companion.start(this, detail);
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loginPresenter != null) {
            loginPresenter.release();
        }
        // VipManager is a shared singleton, so its release runs on every destroy of this screen.
        VipManager.INSTANCE.release();
    }

    public Unit onJfDetail(RegisterJfDetail detail) {
        showGiftsVip(detail);
        return null;
    }
}
