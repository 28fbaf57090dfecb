/*
 * Settings screen whose rows open further screens, toggle log collection or start a logout. The
 * generated binding fills the view fields and routes every listed click to onClick, and initViews
 * sets row visibility from login, debug and guest state. Logout goes through a confirmation dialog
 * whose listener calls logout() and finishes the screen; logout() makes one request and, on either
 * outcome, clears the stored account data and posts LoginState(false). Time on screen is measured
 * from the last resume to each pause and reported as a page_view event.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.log.LogReport;
import com.zensatro.chinatv.iptv.update.LogoutDialog;
import com.zensatro.chinatv.iptv.widget.MeRowView;
import com.misadex.AppSettings;
import com.misadex.ChannelCache;
import com.misadex.DataSourceRouter;
import com.misadex.ChannelUtils;
import com.misadex.EventBusUtils;
import com.misadex.EventTracker;
import com.misadex.HistoryCache;
import com.misadex.JsonResultCallback;
import com.misadex.LoginState;
import com.misadex.QuickRegisterUtil;
import com.misadex.StatusBarUtils;
import com.misadex.TyVipState;
import com.misadex.ViewUtils;
import com.misadex.VipManager;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseNewActivity {
    /**
     * Set in initData and again in every onResume; onPause reports the seconds since it.
     */
    public long startTime;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.mr_language)
    public MeRowView mrLanguage;
    @BindView(R.id.mr_decode)
    public MeRowView mrDecode;
    @BindView(R.id.mr_about_us)
    public MeRowView mrAboutUs;
    @BindView(R.id.log_report)
    public MeRowView logReport;
    @BindView(R.id.mr_device_info)
    public MeRowView mrDeviceInfo;
    @BindView(R.id.mr_ad_test)
    public MeRowView mrAdTest;
    @BindView(R.id.btn_logout)
    public Button btnLogout;

    /**
     * Created lazily by the first showLogoutDialog call and reused after that.
     */
    public LogoutDialog logoutDialog;
    public long pauseTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        startTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        if (Build.VERSION.SDK_INT >= 21) {
            //底部导航栏
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
    }

    @Override
    public void initViews() {
        // The logout button is visible only for a logged-in session.
        if (AppSettings.getInstance().isLoggedIn()) {
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.GONE);
        }
        // With debug enabled, the about and log-report rows are hidden.
        if (ChannelUtils.isDebugEnabled()) {
            ViewUtils.hide(mrAboutUs);
            ViewUtils.hide(logReport);
        }
        // The device info row is shown only for guest accounts and hidden otherwise.
        if (QuickRegisterUtil.isGuest()) {
            ViewUtils.show(mrDeviceInfo);
        } else {
            ViewUtils.hide(mrDeviceInfo);
        }
    }
    /**
     * The generated binding installs a click listener on each of these ids that calls this method,
     * and every listed id has its own case below.
     */
    @OnClick({R.id.back, R.id.mr_language, R.id.mr_decode, R.id.mr_about_us, R.id.log_report,R.id.mr_device_info,R.id.mr_ad_test,R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id. mr_language:
                startActivity(new Intent(this, LanguageActivity.class));
                break;
            case R.id. mr_decode:
                startActivity(new Intent(this, DecoderActivity.class));
                break;
            case R.id. mr_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id. log_report:
                // Toggles log collection in place; no new screen opens.
                LogReport.INSTANCE.toggleCollect();
                break;
            case R.id.mr_ad_test:
                startActivity(new Intent(this, AdTestActivity.class));
                break;
            case R.id.mr_device_info:
                startActivity(new Intent(this, DeviceInfoActivity.class));
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", "设置");
            // Rounds up to whole seconds, so 1500 ms after the last resume reports 2, and a pause
            // in the same millisecond reports 0.
            params.put("duration", (int) Math.ceil((pauseTime - startTime )/1000f));
            EventTracker.trackEvent("page_view",  params);
            } catch (Exception e) {
            }
    }
    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }
    /**
     * The server is told first, while the request still carries the token. Whatever it answers,
     * the local session and the account's data are then cleared and LoginState(false) is posted.
     */
    public final void logout() {
        DataSourceRouter.getInstance().fetchObjectResult(new JsonResultCallback<Object>() {

            @Override
            public void onSuccess(Object item) {
                clearSession();
                EventBusUtils.post(new LoginState(false));
            }

            @Override
            public void onFail(int code, String msg) {
                clearSession();
                EventBusUtils.post(new LoginState(false));
            }
        });
    }

    /**
     * Resets the stored account fields: id goes back to -1, the strings become empty and user data
     * becomes null. It then clears both VIP holders and empties the channel and history caches.
     */
    private void clearSession() {
        AppSettings.getInstance().setToken("");
        AppSettings.getInstance().clearInviteNo();
        AppSettings.getInstance().setUserData(null);
        AppSettings.getInstance().setId(-1);
        AppSettings.getInstance().setEmail("");
        AppSettings.getInstance().setName("");
        AppSettings.getInstance().setAvatar("");
        VipManager.INSTANCE.clearVipInfo();
        TyVipState.INSTANCE.clearVipInfo();
        ChannelCache.instance.clear();
        HistoryCache.instance.clear();
    }
    /**
     * Works as a toggle. If the dialog is already added, it is dismissed and true is returned.
     * Otherwise the single instance is created if needed, given a fresh listener and shown, and
     * false is returned.
     */
    public final boolean showLogoutDialog() {
        if (logoutDialog != null && logoutDialog.isAdded()) {
            logoutDialog.dismissAllowingStateLoss();
        } else {
            if (logoutDialog == null) {
                logoutDialog = LogoutDialog.newInstance();
            }
            logoutDialog.setOnLogoutListener(new LogoutDialog.OnLogoutListener() {
                @Override
                public void onLogout() {
                    // logout() only starts the request and clears the session from its callback,
                    // so finish() here does not wait for the server's reply.
                    logout();
                    finish();
                }
                @Override
                public void cancel() {
                }
            });
            logoutDialog.showSelf(getSupportFragmentManager(), "UpdateDialog");
            return false;
        }
        return true;
    }

}
