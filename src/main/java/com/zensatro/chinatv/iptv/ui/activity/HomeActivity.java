/*
 * Runs the app's main screen: a bottom tab bar that swaps among four cached tab fragments, plus
 * the popups for app updates, VIP renewal and invite rewards. On the Google Play channel,
 * initViews first fetches a remote JSON switch on a background thread; the reply comes back to the
 * main thread through switchHandler, which then builds the tabs with initTabs. Other channels
 * build the tabs at once. initData fetches the user profile, and its expiry times decide whether a
 * renewal reminder or an invite-reward check follows. The update path goes from fetchUpdateInfo to
 * UpdateDialog and then to an AppUpdater, which reports each download stage to UpgradeHandler as a
 * numeric message. Those messages drive the progress dialog, the install step and the removal of
 * the old package.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.BaseFragment;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.jf.JfManager;
import com.zensatro.chinatv.iptv.model.bean.InviteUsersData;
import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.ui.fragment.AdFreeFragment;
import com.zensatro.chinatv.iptv.ui.fragment.ExploreFragment;
import com.zensatro.chinatv.iptv.ui.fragment.HomePageFragment;
import com.zensatro.chinatv.iptv.ui.fragment.MeFragment;
import com.zensatro.chinatv.iptv.update.SwitchDialog;
import com.zensatro.chinatv.iptv.update.UpdateDialog;
import com.zensatro.chinatv.iptv.util.CoreExtKt;
import com.github.kevinsawicki.http.HttpRequest;
import com.zensatro.chinatv.iptv.util.Logger;
import com.zensatro.chinatv.iptv.vip.ty.ui.TyVipActivity;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabDataWrapper;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.misadex.AdState;
import com.misadex.AppLog;
import com.misadex.AppSettings;
import com.misadex.AppUpdater;
import com.misadex.AppUtils;
import com.misadex.BackgroundTaskManager;
import com.misadex.ChannelUtils;
import com.misadex.DataSourceRouter;
import com.misadex.ShareRouter;
import com.misadex.EventBusUtils;
import org.greenrobot.eventbus.Subscribe;
import com.misadex.EventTracker;
import com.misadex.FragmentSwitcher;
import com.misadex.InviteRewardChecker;
import com.misadex.JsonResultCallback;
import com.misadex.LoginNavigator;
import com.misadex.LoginState;
import com.misadex.MarketUtils;
import com.misadex.PackageUtils;
import com.misadex.Prefs;
import com.misadex.ProtocolHeaders;
import com.misadex.RenewRemindStore;
import com.misadex.ResourceCleaner;
import com.misadex.ScePluginManager;
import com.misadex.SystemBarUtils;
import com.misadex.TabFragmentFactory;
import com.misadex.TyVipState;
import com.misadex.VipManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 应用主页面
 */
public class HomeActivity extends BaseNewActivity {
    /**
     * Used as the tag for the debug log written at the end of initViews.
     */
    public static String TAG = HomeActivity.class.getSimpleName();
    /**
     * Bundle key whose value handlePageParams copies into fromSource.
     */
    public static String FROM_KEY = "KEY_FROM";
    public String fromSource;

    /**
     * Stays -1 until initTabs runs. Tab clicks, onNewIntent and login events update it, and it is
     * written to AppSettings on exit so the next initTabs can restore tab 3.
     */
    public int currentTabIndex = -1;

    /**
     * Replaced with a new instance on every showUpdateDialog call. The install, download and
     * uninstall steps each return early while it is still null.
     */
    public AppUpdater upgradeController;
    /**
     * Built once and reused. Its UpdateInfo is set only when it is created, so later
     * showUpdateDialog calls keep showing the first info received.
     */
    public UpdateDialog updateDialog;
    /**
     * Built once and reused like updateDialog, so the description passed on first creation is the
     * one that stays shown.
     */
    public SwitchDialog switchDialog;
    public UpdateInfo updateInfo;
    /**
     * Built lazily by showDownloadDialog. The progress bar and text below are looked up once when
     * it is built and are then reused on every later show.
     */
    public Dialog downloadDialog;
    public ProgressBar downloadProgressBar;
    public TextView downloadProgressText;
    /**
     * Time in milliseconds of the back press that showed the exit toast. A second press within
     * 2000 ms of it leaves the screen.
     */
    public long lastBackPressTime;
    /**
     * Non-Google-Play channels store this false default. On Google Play it is overwritten from the
     * remote "hide" key, which counts as true when the key is missing.
     */
    public boolean hideUpdate = false;

    public HomeBottomTabView bottomTabView;
    public FrameLayout contentContainer; // Fragment容器
    /**
     * Fetched once per startRequestThread call with a plain GET, off the main thread, by
     * requestRunnable.
     */
    public String googleSwitchUrl = "https://config.example/info/googleSwith.json";
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, which is
     * the main thread. So handleMessage can touch views and build the tabs directly.
     */
    @SuppressLint("HandlerLeak")
    public Handler switchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The raw response body that requestRunnable put under "value". A message only arrives
            // after a body was read, because request failures send nothing.
            String value = msg.getData().getString("value");
            AppLog.errorWithTag("HomeActivity", "请求结果为-->" + value);
            try {
                // If parsing throws, the catch block still calls initTabs, so a malformed reply
                // leaves the screen with its default tabs and no switch dialog.
                JSONObject jsonObject = new JSONObject(value);
                boolean isSwitch = jsonObject.optBoolean("switch", false);
                String desc = jsonObject.optString("desc");
                String url = jsonObject.optString("url");
                // Both the field and AppSettings get the flag before initTabs, so anything the
                // tabs read from AppSettings already sees the remote value.
                hideUpdate = jsonObject.optBoolean("hide", true);
                AppSettings.getInstance().setHide(hideUpdate);
                // The tabs are built before the optional switch dialog, so the dialog appears over
                // a populated screen.
                initTabs();
                if (isSwitch) {
                    showSwitchDialog(desc, url);
                }

            } catch (Exception e) {
                initTabs();
                e.printStackTrace();
            }
        }
    };
    /**
     * initTabs fills only slots 0 to 3, so slot 4 stays null. The null check in onNewIntent
     * rejects a request for it.
     */
    public final Fragment[] tabFragments = new Fragment[5];
    /**
     * One shared listener that the bottom bar calls. It shows the cached fragment for the index
     * and reports a navigation event named after that tab.
     */
    public final HomeBottomTabView.HomeTabClickListener tabClickListener = new HomeBottomTabView.HomeTabClickListener() {
        @Override
        public void onSingleClick(int index) {
            currentTabIndex = index;
            FragmentSwitcher.showFragment(HomeActivity.this, tabFragments[index]);
            // Indexes above 3 leave the category empty, but the event is still sent with an empty
            // navigation_name.
            String category = "";
            switch (index) {
                case 0:
                    category = getString(R.string.tab_home);
                    break;
                case 1:
                    category = getString(R.string.tab_find);
                    break;
                case 2:
                    category = getString(R.string.tab_adfree);
                    break;
                case 3:
                    category = getString(R.string.tab_me);
                    break;
                default:
                    break;
            }
            // Any tracking exception is swallowed, so analytics trouble cannot stop the tab switch
            // that has already happened above.
            try {
                Map<String, Object> prop = new HashMap<>();
                prop.put("navigation_name", category);
                EventTracker.trackEvent("navigation_click", prop);
            } catch (Exception e) {
            }

        }

        @Override
        public void onDoubleClick(int index) {

        }
    };
    /**
     * Runs on the raw thread started by startRequestThread. Any exception from the network call or
     * the message building is swallowed, and nothing is posted.
     */
    public Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String value = HttpRequest.get(googleSwitchUrl).body();
                // 请求完后通过handler回到主线程
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("value", value);
                msg.setData(data);
                switchHandler.sendMessage(msg);
            } catch (Exception e) {
            }
        }
    };
    /**
     * Set once the update callback delivers data, at the same moment updateInfo is stored.
     */
    public boolean hasUpdateInfo = false;
    /**
     * Makes checkInviteReward run its server query at most once. A logout event resets it so the
     * next logged-in profile fetch can check again.
     */
    public boolean inviteChecked = false;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理跳转到指定Tab的意图
        if (intent != null) {
            // A missing extra reads as -1, which the next check treats as "no tab requested" and
            // leaves the screen as it is.
            int index = intent.getIntExtra("intent_key_go_home", -1);
            if (index == -1) {
                // 不是有效的索引
                return;
            }
            // Rejects out-of-range indexes and slots that hold no fragment. For example, index 4
            // is inside the array but never filled, so it is ignored.
            if (index < 0 || index >= tabFragments.length || tabFragments[index] == null) {
                // 索引有效性检查，确保索引在有效范围内且对应Fragment不为空
                return;
            }
            currentTabIndex = index;
            // The fragment is shown directly here, and the bottom bar is then told separately
            // which tab to highlight so the two stay in step.
            FragmentSwitcher.showFragment(HomeActivity.this, tabFragments[currentTabIndex]);
            // 同步底部导航栏状态
            bottomTabView.onSingleTab(currentTabIndex);
            // 记录当前选中的Tab索引
            AppSettings.getInstance().setPageIndex(currentTabIndex);
        }
    }

    @Override
    public void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle);
        // 获取来源
        fromSource = bundle.getString(FROM_KEY);
        // 是否去往直播页面
        boolean isGoToLive = bundle.getBoolean("isToLive", false);
        // Only moves the bottom bar to tab 0 and does not call FragmentSwitcher itself. Before
        // initTabs has bound bottomTabView, the request is dropped.
        if (isGoToLive && bottomTabView != null) {
            int index = 0;
            currentTabIndex = index;
            bottomTabView.onSingleTab(index);
        }
    }

    @Override
    public void onBackPressed() {
        AppLog.errorWithTag("HomeActivity---", "onBackPressed");
        // In forced landscape the press is consumed and nothing happens, so back never leaves the
        // screen in that orientation.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            long now = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast; a press at 11500 ms (1500 < 2000)
            // exits; a press at 12500 ms would instead show the toast again and restart the
            // window.
            if (now - lastBackPressTime < 2000) {
                // The tab index is saved before finishing, so initTabs can reopen tab 3 next time.
                AppSettings.getInstance().setPageIndex(currentTabIndex);
                super.onBackPressed();
                finish();
            } else {
                CommonToast.showToast(getString(R.string.press_again_to_exit));
                lastBackPressTime = now;
            }
        }

    }

    /**
     * A sticky subscription gets the last posted LoginState as soon as onResume registers, even if
     * the login happened while this screen was paused.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(LoginState state) {
        // 登录状态变化
        if (state.getLogin()) {
            // On login the screen jumps to tab 0, syncs the bar and refreshes the home lists. On
            // logout it only re-arms the invite check.
            currentTabIndex = 0;
            FragmentSwitcher.showFragment(HomeActivity.this, tabFragments[0]);
            // 同步底部导航栏状态
            if (bottomTabView != null) {
                bottomTabView.onSingleTab(currentTabIndex);
            }
            // This does nothing when the home channel flag disables refreshes or slot 0 does not
            // hold a HomePageFragment.
            refreshHomePage();
        } else {
            inviteChecked = false;
        }
        // Removing the sticky event stops it from being redelivered on every later onResume, which
        // re-registers this subscriber.
        EventBusUtils.removeStickyEvent(LoginState.class);
    }

    public final void refreshHomePage() {
        // A channel-level switch that turns off the home refresh for both the login event and any
        // other caller.
        if (ChannelUtils.isHomeRefreshDisabled()) {
            return;
        }

        // instanceof is also false for an empty slot, so this is a no-op before initTabs has
        // filled slot 0.
        if (tabFragments[0] instanceof HomePageFragment) {
            ((HomePageFragment) tabFragments[0]).refreshHomeLists();
        }
    }

    // Tab栏相关逻辑
    public final void initTabs() {
        // Only a stored 3 is restored. Any other value, for example 1, opens tab 0.
        int pageIndex = AppSettings.getInstance().getPageIndex();
        int defaultTab = 0;
        // 如果上次记录的Tab索引是我的，直接显示上次的Tab，否则默认显示首页
        if (pageIndex == 3) {
            defaultTab = 3;
        }
        currentTabIndex = defaultTab;
        // The views are bound here rather than in initViews, so on the Google Play path
        // bottomTabView stays null until the remote switch reply arrives.
        bottomTabView = (HomeBottomTabView) findViewById(R.id.bottom_tab_view);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);

        // 设置Tab点击监听
        bottomTabView.setHomeTabClickListener(tabClickListener);

        // 为每个Tab创建Fragment实例
        FragmentSwitcher.loadFragments(this, R.id.content_container, defaultTab
                , getOrCreateFragment(0, HomePageFragment.class.getSimpleName()),
                getOrCreateFragment(1, ExploreFragment.class.getSimpleName()),
                getOrCreateFragment(2, AdFreeFragment.class.getSimpleName()),
                getOrCreateFragment(3, MeFragment.class.getSimpleName()));
        // 选中默认Tab
        bottomTabView.onSingleTab(defaultTab);


        // 从服务器获取配置信息，用于展示后台配置的Tab栏
        DataSourceRouter.getInstance().fetchHomeBottomTabs(new JsonResultCallback<ArrayList<HomeBottomTabDataWrapper>>() {
            @Override
            public void onSuccess(ArrayList<HomeBottomTabDataWrapper> data) {
                // Server-configured tab data replaces the bar's display data. On failure the bar
                // keeps whatever it already shows.
                bottomTabView.setTabData(data);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void onResume() {

        // Checked on every resume. While no running process name ends in "sce", the plugin manager
        // is sent the uuid and the app channel again.
        if (!isAppProcessAlive(this)) {
            String appChannel = TelneRiaApp.productCode;
            String utmDomain = AppUtils.getUuid(this);
            // URL-encoding keeps characters such as & or = in the id from splitting the key=value
            // pairs, giving for example "uuid=<encoded>&app_channel=<code>".
            String uuid = ProtocolHeaders.urlEncode(utmDomain);
            String params = String.format("uuid=%s&app_channel=%s", uuid, appChannel);
            ScePluginManager.getInstance().sendParams(params);
        }
        // Registration happens before super.onResume and is undone in onPause, so events, sticky
        // LoginState included, reach this screen only while it is resumed.
        EventBusUtils.register(this);
        super.onResume();

    }

    @Override
    public void onPause() {
        EventBusUtils.unregister(this);
        super.onPause();
    }

    /**
     * 判断是否存在进程名以sce结尾的进程
     */
    public static boolean isAppProcessAlive(Context context) {
        // Scans the running processes the system reports to this app and stops at the first name
        // with the "sce" suffix. Empty names are skipped.
        boolean isAlive = false;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        String mainProcessName = "sce";
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // endsWith means any name with that suffix matches, for example "pkg:sce" as well as a
            // name that is just "sce".
            if (!TextUtils.isEmpty(info.processName) && info.processName.endsWith(mainProcessName)) {
                isAlive = true;
                break;
            }
        }
        return isAlive;
    }

    @Override
    public void initViews() {
        // Google Play defers initTabs until the remote switch reply. Every other channel stores
        // the default hide flag and builds the tabs at once.
        if (ChannelUtils.isGooglePlayChannel()) {
            startRequestThread();
        } else {
            AppSettings.getInstance().setHide(hideUpdate);
            initTabs();
        }

        // 开启更新检查
        fetchUpdateInfo();
        VipManager.INSTANCE.init();
        CoreExtKt.initExt();

        // Debug output of the three ad-state flags, with no effect on behaviour.
        Logger.logDebug(TAG, "hide:" + AdState.getInstance().adEnabled + "--" + AdState.getInstance().adShown + "--" + AdState.getInstance().initialized);
    }

    public final void startRequestThread() {
        // A bare thread that is not tied to the lifecycle. Its result comes back only through
        // switchHandler.
        new Thread(requestRunnable).start();
    }

    @Override
    public void initData() {
        // Hands this activity to VipManager before the profile fetch below can set the VIP state.
        VipManager.INSTANCE.attach(this);
        // 设置底部导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from API 21, hence the version guard.
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }

        // The status bar is made translucent first, and then its icons are switched to the
        // light-content style for white text.
        SystemBarUtils.makeStatusBarTranslucent(this);
        // 状态栏使用白色文字
        SystemBarUtils.setLightStatusBar(this, false);

        // 获取用户信息
        fetchUserInfo();
        // 已登录时上报登录状态
        reportLoginState();
        // 已登录时上报老会员状态（只上报一次）
        reportOldLogin();
    }

    /**
     * Runs on every initData while logged in. It fetches a share token and reports task 5 with it
     * each time.
     */
    public final void reportLoginState() {
        if (!AppSettings.getInstance().isLoggedIn()) {
            return;
        }
        // The token arrives asynchronously. The lambda returns null because the callback type
        // expects a return value.
        ShareRouter.getInstance().requestShareToken(s -> {
            JfManager.Companion.reportTask(5, s);
            return null;
        });
    }

    /**
     * Sends the same task-5 report as reportLoginState, but only until a stored flag marks it as
     * sent.
     */
    public final void reportOldLogin() {
        if (AppSettings.getInstance().isLoggedIn()) {
            String oldLoginKey = "isHasReportOldLogin";
            boolean isRepoted = new Prefs(this).getBoolean(oldLoginKey);
            if (isRepoted) {
                return;
            }
            // The flag is written inside the callback, after the report call, so a launch where no
            // token comes back will try again next time.
            ShareRouter.getInstance().requestShareToken(s -> {
                JfManager.Companion.reportTask(5, s);
                new Prefs(this).putBoolean(oldLoginKey, true);
                return null;
            });
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that must contain bottom_tab_view and content_container, which initTabs looks up.
        return R.layout.activity_home;
    }

    /**
     * 隐藏底部导航栏
     */
    public void hideBottomTab() {
        // Full-screen mode and the hidden bar go together. showBottomTab reverses both and must
        // only run after initTabs has bound bottomTabView.
        SystemBarUtils.setFullScreen(this);
        bottomTabView.setVisibility(View.GONE);
    }

    /**
     * 显示底部导航栏
     */
    public void showBottomTab() {
        // Clears full-screen mode and shows the bar again, so it pairs with hideBottomTab.
        SystemBarUtils.clearFullScreen(this);
        bottomTabView.setVisibility(View.VISIBLE);
    }

    // 获取对应的Fragment实例
    public final Fragment getOrCreateFragment(int index, String tag) {
        // An out-of-range index returns null without touching the cache.
        if (index < 0 || index >= tabFragments.length) {
            return null;
        }
        // A cached instance is returned as is, so calling initTabs again, as the switch handler
        // can, reuses the same fragments.
        Fragment fragment = tabFragments[index];
        if (fragment == null) {
            // The factory is keyed by the fragment's simple class name. If it returns null, the
            // slot stays empty and null is returned.
            fragment = TabFragmentFactory.create(tag);
            if (fragment != null) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setPageKey(tag);
                }
                tabFragments[index] = fragment;
            }
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        // super runs first, then the shared managers are released and any open dialogs are
        // dismissed so their windows are not left attached.
        super.onDestroy();
        ResourceCleaner.clean();
        ScePluginManager.getInstance().release();
        BackgroundTaskManager.getInstance().release();
        // dismiss is only called on a dialog that is showing, matching the check used for the
        // renew dialog below.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        // 仅在对话框显示时执行dismiss()
        if (vipRenewDialog != null && vipRenewDialog.isShowing()) {
            vipRenewDialog.dismiss();
        }
    }

    // ======================== 自动更新核心方法 ========================

    /**
     * 检查应用更新信息
     */
    public final void fetchUpdateInfo() {
        // On success the info is kept and the dialog is shown immediately. Failures are ignored,
        // and there is no retry.
        DataSourceRouter.getInstance().update(new JsonResultCallback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo data) {
                updateInfo = data;
                hasUpdateInfo = true;
                // 收到服务器更新后直接展示对话框
                showUpdateDialog(data);
            }

            @Override
            public void onFail(int code, String msg) {
            }

        });
    }

    /**
     * Acts as a toggle: if the dialog is already added, the call only dismisses it and returns
     * true. Otherwise it shows the dialog and returns false.
     */
    public final boolean showSwitchDialog(String desc, String url) {
        if (switchDialog != null && switchDialog.isAdded()) {
            switchDialog.dismissAllowingStateLoss();
            return true;
        }
        if (switchDialog == null) {
            switchDialog = SwitchDialog.newInstance();
            // The description is set only on first creation, so later calls with a different desc
            // still show the first one.
            switchDialog.setInfo(desc);
        }
        // The tag "UpdateDialog" is the same one showUpdateDialog uses with the fragment manager.
        switchDialog.showSelf(getSupportFragmentManager(), "UpdateDialog");
        switchDialog.setOnUpdateDialogListener(new SwitchDialog.OnUpdateDialogListener() {
            @Override
            public void onUpgrade() {
                // url is captured from the handler's parse. Confirming opens it with ACTION_VIEW
                // and then closes this screen.
                Intent viewIntent = new Intent("android.intent.action.VIEW",Uri.parse(url));
                startActivity(viewIntent);
                finish();
            }
        });
        return false;
    }

    /**
     * Static with only a weak reference to the activity, so queued download messages do not keep a
     * destroyed screen alive.
     */
    public static class UpgradeHandler extends Handler {
        public final WeakReference<HomeActivity> activityRef;

        /**
         * 使用弱引用 防止内存泄漏
         */
        public UpgradeHandler(HomeActivity upgradeInfoActivity) {
            activityRef = new WeakReference<>(upgradeInfoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, every message is dropped.
            HomeActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Codes sent by AppUpdater: 1 start, 2 progress (percent in arg1), 3 done, 4 and 20
            // failure, 5 no storage, 10 uninstall old package, 11 invalid file. Any other code is
            // ignored.
            switch (msg.what) {
                case 1: // 开始下载
                    AppLog.errorWithTag("AppUpgrade", activity.getResources().getString(R.string.upgrade_download_start));
                    activity.showDownloadDialog();
                    break;

                case 2: // 下载中
                    // arg1 is taken as a percentage, for example 42 gives a 42 progress bar and
                    // the text "42%".
                    activity.showDownloadProgress(msg.arg1);
                    break;

                case 3: // 下载完成
                    activity.dismissDownloadDialog();
                    // 开始安装
                    activity.startInstallIfAllowed();
                    break;

                case 4: // 下载失败
                    activity.dismissDownloadDialog();
                    CommonToast.showToast(activity.getResources().getString(R.string.update_download_failed));
                    AppLog.errorWithTag("AppUpgrade", activity.getResources().getString(R.string.update_download_failed));
                    break;

                case 5: // 存储不可用
                    activity.dismissDownloadDialog();
                    CommonToast.showToast(activity.getResources().getString(R.string.upgrade_storage_invalid));
                    AppLog.errorWithTag("AppUpgrade", activity.getResources().getString(R.string.upgrade_storage_invalid));
                    break;

                case 10: // 检查新应用安装后卸载旧应用
                    // Starts the polling check that removes the old package once the new one is
                    // present.
                    activity.uninstallOldApp();
                    break;

                case 11: // 下载结果非法
                    activity.dismissDownloadDialog();
                    CommonToast.showToast(activity.getResources().getString(R.string.upgrade_file_invalid));
                    AppLog.errorWithTag("AppUpgrade", activity.getResources().getString(R.string.upgrade_file_invalid));
                    break;

                case 20:
                    activity.dismissDownloadDialog();
                    CommonToast.showToast(activity.getResources().getString(R.string.update_download_failed));
                    AppLog.errorWithTag("AppUpgrade", activity.getResources().getString(R.string.update_download_failed));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 显示更新对话框
     */
    public boolean showUpdateDialog(UpdateInfo info) {

        // A fresh handler and AppUpdater are built on every call, even when the call only
        // dismisses an existing dialog and returns true.
        UpgradeHandler upgradeHandler = new UpgradeHandler(this);
        // Afterwards switchHandler refers to the same UpgradeHandler that the new AppUpdater
        // reports to.
        switchHandler = upgradeHandler;
        upgradeController = new AppUpdater(this, info, upgradeHandler);
        // Same toggle as showSwitchDialog: returns true after dismissing an added dialog, and
        // false after showing it.
        if (updateDialog != null && updateDialog.isAdded()) {
            updateDialog.dismissAllowingStateLoss();
            return true;
        }
        if (updateDialog == null) {
            updateDialog = UpdateDialog.newInstance();
            updateDialog.setUpdateInfo(info);
        }
        updateDialog.showSelf(getSupportFragmentManager(), "UpdateDialog");
        updateDialog.setOnUpdateDialogListener(new UpdateDialog.UpdateListener() {
            @Override
            public void update() {

                // update and onForceUpdate do the same thing: Google Play opens the store page,
                // and any other channel starts the in-app download.
                if (ChannelUtils.isGooglePlayChannel()) {
                    // 跳转应用市场更新
                    MarketUtils.openMarket(HomeActivity.this, getPackageName());
                } else {
                    // 应用内下载安装
                    requestPermissions();
                }
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onForceUpdate() {
                if (ChannelUtils.isGooglePlayChannel()) {
                    MarketUtils.openMarket(HomeActivity.this, getPackageName());
                } else {
                    requestPermissions();
                }
            }
        });
        return false;
    }



    /**
     * 开始安装APP，8.0及以上没有安装权限时先跳转授权页
     */
    public void startInstallIfAllowed() {
        // Nothing can be installed without an updater, for example if this is reached before any
        // update info arrived.
        if (upgradeController == null) {
            return;
        }

        // canRequestPackageInstalls exists only from API 26, hence the version split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0以后的版本需要权限 android.permission.REQUEST_INSTALL_PACKAGES
            if (getPackageManager().canRequestPackageInstalls()) {
                upgradeController.installApk();
            } else {
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                        Uri.parse("package:" + this.getPackageName()));
                // Opens this app's unknown-sources settings page. Its result returns with request
                // code 55555, which calls this method again.
                startActivityForResult(intent, 55555);
            }
        } else {
            // 8.0以前的版本可以直接安装
            upgradeController.installApk();
        }
    }

    /**
     * 开始更新：市场渠道跳转应用市场，否则关闭更新弹窗并开始下载
     */
    private void requestPermissions() {
        // Repeats the channel check made in the dialog listener, so the method behaves the same
        // when reached another way.
        if (ChannelUtils.isGooglePlayChannel()) {
            MarketUtils.openMarket(this, getPackageName());
            return;
        }

        if (updateDialog != null) {
            // The update dialog is closed before the download starts, and progress then appears in
            // the separate download dialog.
            updateDialog.dismiss();
        }

        if (upgradeController != null) {
            // The download runs inside AppUpdater, and its progress and result arrive as
            // UpgradeHandler messages.
            upgradeController.downloadApk();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.errorWithTag(
                "AppUpgrade",
                "requestCode:"
                        + requestCode
                        + "resultCode:"
                        + resultCode);
        // Returning from the settings page re-checks the permission. If it is still denied,
        // startInstallIfAllowed opens the settings page again.
        if (requestCode == 55555) {

            // 内部处理了没有权限的情形
            startInstallIfAllowed();
        }
        Logger.logError("download7777");
        // On API 26 and later every result, whatever its request code, is also handed to CoreExtKt
        // together with the code.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            Logger.logError("download888");
            CoreExtKt.installApkOnActivityResult(this, requestCode);
        }

    }

    public void openJumpUrl(String packageName, String jumpUrl, String webUrl) {
        // The three arguments are handed to CoreExtKt.openApp unchanged.
        CoreExtKt.openApp(this, packageName, jumpUrl, webUrl);
    }

    /**
     * 获取用户信息
     */
    public final void fetchUserInfo() {
        // A logged-out user gets no fetch, so none of the VIP, reminder or invite logic below
        // runs.
        if (!AppSettings.getInstance().isLoggedIn()) {
            return;
        }

        DataSourceRouter.getInstance().fetchUserInfo(new JsonResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {

                if (data != null) {
                    // Empty values are skipped, so a blank field from the server never overwrites
                    // a stored avatar, name or email.
                    if (data.getAvatar() != null && !TextUtils.isEmpty(data.getAvatar())) {
                        // 保存头像
                        AppSettings.getInstance().setAvatar(data.getAvatar());
                    }
                    if (data.getName() != null && !TextUtils.isEmpty(data.getName())) {
                        // 保存名称
                        AppSettings.getInstance().setName(data.getName());
                    }
                    if (data.getEmail() != null && !TextUtils.isEmpty(data.getEmail())) {
                        // 保存邮箱
                        AppSettings.getInstance().setEmail(data.getEmail());
                    }
                    long expireTime = data.getExpireTime();
                    long tyExpireTime = data.getTyExpireTime();
                    long currTime = data.getCurrTime();
                    // VIP status compares expiry with the server-supplied currTime rather than the
                    // device clock. For example, expireTime 2000 with currTime 1500 is VIP.
                    VipManager.INSTANCE.setVip(expireTime > currTime);
                    TyVipState iptyState = TyVipState.INSTANCE;
                    iptyState.setExpireTime(tyExpireTime);
                    iptyState.setCurrTime(currTime);
                    // The ty state keeps both raw times as well as the flag derived the same way
                    // as above.
                    iptyState.setVip(tyExpireTime > currTime);
                    AppSettings.getInstance().saveInviteNo(data.getInviteNO());
                    // Exactly one of the two paths runs per fetch: a renew reminder when either
                    // membership expires within 7 days, otherwise the invite-reward check.
                    boolean needRenew = HomeActivity.this.needRenewRemind(expireTime, tyExpireTime, currTime);
                    if (needRenew) {
                        boolean renewalBonusEnabled = data.isRenewalBonusEnabled();
                        HomeActivity.this.checkVipRenewReminder(expireTime, tyExpireTime, currTime, renewalBonusEnabled);
                    } else {
                        HomeActivity.this.checkInviteReward(expireTime, tyExpireTime);
                    }
                }

            }


            @Override
            public void onFail(int code, String msg) {

            }


        });
    }

    /**
     * 显示下载进度对话框
     */
    public final void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_download_progress, null);
            downloadDialog.setContentView(view);
            downloadDialog.setCancelable(false);

            Window window = downloadDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            downloadProgressBar = view.findViewById(com.velrilio.adscope.R.id.progress_bar);
            downloadProgressText = view.findViewById(R.id.tv_progress);
        }

        if (downloadProgressBar != null) {
            downloadProgressBar.setProgress(0);
        }
        if (downloadProgressText != null) {
            downloadProgressText.setText("0%");
        }

        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * 显示下载进度
     */
    public final void showDownloadProgress(int progress) {
        if (downloadProgressBar != null && downloadProgressText != null) {
            // 在主线程更新UI
            new Handler(Looper.getMainLooper()).post(() -> {
                downloadProgressBar.setProgress(progress);
                downloadProgressText.setText(progress + "%");
            });
        }
    }

    /**
     * 关闭下载进度对话框
     */
    public final void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                downloadDialog.dismiss();
            });
        }
    }

    /**
     * 新应用安装后卸载之前的应用
     */
    public final void uninstallOldApp() {
        if (ChannelUtils.isRestrictedMode()) {
            return;
        }

        if (upgradeController == null) {
            AppLog.errorWithTag("AppUpgrade", "upgradeController is null, cannot check new app installation");
            return;
        }

        String oldPackageName = this.getPackageName();
        String oldPackageName2 = "com.metaldatabank.iccrelog.dnt";

        if (!oldPackageName2.equals(oldPackageName)) {
            AppLog.errorWithTag("AppUpgrade", "Current package is not old package, no need to uninstall. Current: " + oldPackageName);
            return;
        }

        String newPackageName = upgradeController.getApkPackageName();
        if (TextUtils.isEmpty(newPackageName)) {
            AppLog.errorWithTag("AppUpgrade", "Cannot get new package name from APK, will not uninstall");
            return;
        }

        if (newPackageName.equals(oldPackageName)) {
            AppLog.errorWithTag("AppUpgrade", "New package name is same as current, no need to uninstall");
            return;
        }

        final String finalNewPackageName = newPackageName;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            private int checkCount = 0;

            @Override
            public void run() {
                checkCount++;

                if (!PackageUtils.isInstalled(HomeActivity.this, finalNewPackageName)) {
                    if (checkCount < 20) {
                        AppLog.errorWithTag("AppUpgrade", "New app not installed yet, checking again... (count: " + checkCount + ")");
                        new Handler(Looper.getMainLooper()).postDelayed(this, 5000);
                        return;
                    } else {
                        AppLog.errorWithTag("AppUpgrade", "Max check count reached, new app may not be installed yet");
                        return;
                    }
                }

                String stillOldPackageName = HomeActivity.this.getPackageName();
                String oldPackageName2 = "com.metaldatabank.iccrelog.dnt";

                if (oldPackageName2.equals(stillOldPackageName)) {
                    AppLog.errorWithTag("AppUpgrade", "New app installed successfully, uninstalling old app: " + oldPackageName2);
                    PackageUtils.uninstall(HomeActivity.this, oldPackageName2);
                } else {
                    AppLog.errorWithTag("AppUpgrade", "Current package changed, no longer old package: " + stillOldPackageName);
                }
            }
        }, 5000);
    }
    /**
     * Which membership the renew dialog is about, chosen by chooseRenewTarget from the two
     * expiring flags.
     */
    public enum VipRenewTarget {
        FILM,  // 仅影视
        SPORT, // 仅体育
        BOTH   // 都续费
    }
    // ===== 会员到期提醒相关 =====
    public Dialog vipRenewDialog;

    /**
     * 判断是否需要续费提醒
     */
    public final boolean needRenewRemind(long filmExpireTime, long tyExpireTime, long currTime) {
        // 7天内到期（天数 <= 7 天）才提醒
        return isExpiringSoon(filmExpireTime, currTime)
                || isExpiringSoon(tyExpireTime, currTime);
    }

    /**
     * 没有续费提醒时进行邀请奖励校验，校验成功则弹出提示框
     */
    public final void checkInviteReward(long filmExpireTime, long tyExpireTime) {
        // The flag is set before the other checks, so a return caused by restricted mode or a
        // missing email still uses up the check until the next logout.
        if (inviteChecked) {
            return;
        }
        inviteChecked = true;
        if (ChannelUtils.isRestrictedMode()) {
            return;
        }
        if (!AppSettings.getInstance().isLoggedIn()) {
            return;
        }
        // A showing renew dialog takes priority, and the invite query is not sent.
        if (isVipRenewDialogShowing()) {
            return;
        }
        // The stored email is the account key sent to the server and passed to the reward checker.
        final String account = AppSettings.getInstance().getEmail();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // The reply is asynchronous, so the callback checks the activity state and the renew
        // dialog again before doing anything.
        DataSourceRouter.getInstance().fetchInviteUsers(account, new JsonResultCallback<InviteUsersData>() {
            @Override
            public void onSuccess(InviteUsersData data) {
                if (data == null) {
                    return;
                }
                // isDestroyed exists only from API 17, so older versions rely on isFinishing
                // alone.
                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                    return;
                }
                if (HomeActivity.this.isVipRenewDialogShowing()) {
                    return;
                }
                // The checker returns the newly earned reward days for this account. Zero or a
                // negative number means there is nothing to announce.
                int days = InviteRewardChecker.INSTANCE.getNewRewardDays(account, data);
                if (days <= 0) {
                    return;
                }
                AppSettings.getInstance().saveInviteNo(data.getInviteNO());
                // The dialog is posted to the main looper because the thread running this callback
                // is not known here.
                new Handler(Looper.getMainLooper()).post(() -> showInviteRewardDialog(days, filmExpireTime, tyExpireTime));
            }

            private void showInviteRewardDialog(int rewardDays, long filmExpireTime, long tyExpireTime) {
                // Checked again because the posted task runs later, when the screen may be closing
                // or a renew dialog may have appeared.
                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                    return;
                }
                if (HomeActivity.this.isVipRenewDialogShowing()) {
                    return;
                }
                // Shown through the fragment manager with the reward days and both expiry times
                // taken from the profile fetch.
                InviteRewardSuccessDialog.show(
                        getSupportFragmentManager(),
                        rewardDays,
                        filmExpireTime,
                        tyExpireTime
                );
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 提醒弹出框是否正在展示
     */
    public final boolean isVipRenewDialogShowing() {
        // The single check used by the invite path to give the renew dialog priority.
        return vipRenewDialog != null && vipRenewDialog.isShowing();
    }

    /**
     * 拉取用户信息后，若接近到期则弹窗提醒
     */
    public final void checkVipRenewReminder(long filmExpireTime, long tyExpireTime, long currTime, boolean renewalBonusEnabled) {
        // Gates in order: the channel feature flag, restricted mode, login, and the user's "never
        // remind" choice. Any one of them ends the method.
        if (!ChannelUtils.isVipRenewEnabled()) {
            return;
        }
        if (ChannelUtils.isRestrictedMode()) {
            return;
        }
        if (!AppSettings.getInstance().isLoggedIn()) {
            return;
        }
        // 用户点过“不再提醒”则跳过展示
        if (RenewRemindStore.getInstance().isNeverRemind(getUserKey())) {
            return;
        }

        // Recomputed here even though the caller already checked, so this method stands on its
        // own.
        boolean filmExpiring = isExpiringSoon(filmExpireTime, currTime);
        boolean tyExpiring = isExpiringSoon(tyExpireTime, currTime);
        if (!filmExpiring && !tyExpiring) {
            return;
        }

        // 计算剩余天数及是否已到期
        long filmDays = getRemainingDays(filmExpireTime, currTime);
        // Example: currTime 1000000, film expiry 1172810 (diff 172810, so 3 days) and ty expiry
        // 999000 (already past, 0 days).
        long tyDays = getRemainingDays(tyExpireTime, currTime);
        // Expired means expiry at or before currTime, and it counts only for a membership already
        // flagged as expiring. In the example tyExp is true and filmExp is false.
        boolean filmExp = filmExpiring && filmExpireTime <= currTime;
        boolean tyExp = tyExpiring && tyExpireTime <= currTime;
        // 统一计算显示用剩余天数（取未过期中更短的一方，都已过期则为 0）
        long displayDays = Long.MAX_VALUE;
        // Only expiring memberships that have not yet expired feed the minimum. The example gives
        // min(MAX, 3) = 3.
        if (filmExpiring && !filmExp) {
            displayDays = Math.min(displayDays, filmDays);
        }
        if (tyExpiring && !tyExp) {
            displayDays = Math.min(displayDays, tyDays);
        }
        // MAX_VALUE left over means every expiring membership has already expired, so 0 days is
        // shown.
        if (displayDays == Long.MAX_VALUE) {
            displayDays = 0L;
        }
        final long finalDaysRemaining = displayDays;
        final boolean finalRenewalBonusEnabled = renewalBonusEnabled;
        // The example gives BOTH, because both memberships are flagged as expiring (an expired one
        // has 0 days, which is within 7).
        final VipRenewTarget finalTarget = chooseRenewTarget(filmExpiring, tyExpiring);
        final boolean finalFilmExpired = filmExp;
        final boolean finalTyExpired = tyExp;

        // The dialog is built on the main looper, since the profile callback's thread is not known
        // here.
        new Handler(Looper.getMainLooper()).post(() -> showVipRenewPrivate(finalDaysRemaining, finalFilmExpired, finalTyExpired, finalRenewalBonusEnabled, finalTarget));
    }

    /**
     * A thin pass-through kept as the posted task's target. All the checks live in
     * showVipRenewDialog.
     */
    private void showVipRenewPrivate(long finalDaysRemaining, boolean finalFilmExpired, boolean finalTyExpired, boolean finalRenewalBonusEnabled, VipRenewTarget finalTarget) {
        // 展示提醒框
        showVipRenewDialog(finalDaysRemaining, finalFilmExpired, finalTyExpired, finalRenewalBonusEnabled, finalTarget);
    }

    /**
     * 判断是否即将到期（7天内到期）
     */
    public final boolean isExpiringSoon(long expireTime, long currTime) {
        // A zero or negative expiry means the membership is absent, so it never triggers a
        // reminder. For example, 0 returns false.
        if (expireTime <= 0) {
            return false;
        }
        // Permanent memberships are excluded before the day count, so a far-future expiry is never
        // flagged.
        if (VipManager.isPermanent(expireTime, currTime)) {
            return false;
        }
        long daysRemaining = getRemainingDays(expireTime, currTime);
        // Already expired memberships give 0 days, which is within 7, so they keep qualifying for
        // the reminder.
        return daysRemaining <= 7;
    }

    /**
     * 计算剩余天数（不足 1 天按 1 天计）
     */
    public final long getRemainingDays(long expireTime, long currTime) {
        // The divisor of 86400 means both times are in seconds.
        long diff = expireTime - currTime;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division: diff 1 gives 1 day, diff 86400 gives (172799 / 86400) = 1, and diff
        // 90000 gives (176399 / 86400) = 2.
        long days = (diff + 86400L - 1L) / 86400L;
        return days;
    }

    /**
     * 根据影视/体育到期情况决定需要提醒的目标（双到期时一起提醒）
     */
    public final VipRenewTarget chooseRenewTarget(boolean filmExpiring, boolean tyExpiring) {
        // Both expiring gives BOTH, and film alone gives FILM.
        if (filmExpiring && tyExpiring) {
            return VipRenewTarget.BOTH;
        }
        if (filmExpiring) {
            return VipRenewTarget.FILM;
        }
        // Every other case gives SPORT, including neither expiring. Callers only reach this after
        // at least one flag was true.
        return VipRenewTarget.SPORT;
    }

    /**
     * Maps the target and the expired flags to a title string resource. BOTH has four variants.
     */
    public final int getRenewTitleRes(VipRenewTarget target, boolean filmExpired, boolean tyExpired) {
        switch (target) {
            case FILM:
                return filmExpired ? R.string.vip_renew_film_title_expired
                        : R.string.vip_renew_film_title_soon;
            case SPORT:
                return tyExpired ? R.string.vip_renew_sport_title_expired
                        : R.string.vip_renew_sport_title_soon;
            case BOTH:
            // default shares the BOTH branch, so any target not listed gets the combined title.
            default:
                if (filmExpired && tyExpired) {
                    return R.string.vip_renew_both_title_expired;
                }
                if (filmExpired) {
                    return R.string.vip_renew_both_title_film_expired;
                }
                if (tyExpired) {
                    return R.string.vip_renew_both_title_sport_expired;
                }
                return R.string.vip_renew_both_title_soon;
        }
    }

    /**
     * Non-expired wording: at most 1 day uses "today", 2 to 3 days uses the count, and more days
     * uses "soon". For example, SPORT with 2 days returns the days message formatted with 2.
     */
    public final CharSequence getRenewMessage(VipRenewTarget target, boolean filmExpired, boolean tyExpired, long daysRemaining) {
        if (target == VipRenewTarget.BOTH) {
            // For BOTH, the expired variants are checked before the day count, so the count is
            // used only when neither side has expired.
            if (filmExpired && tyExpired) {
                return getString(R.string.vip_renew_both_simple_message_expired);
            } else if (filmExpired) {
                return getString(R.string.vip_renew_both_simple_message_film_expired);
            } else if (tyExpired) {
                return getString(R.string.vip_renew_both_simple_message_sport_expired);
            } else if (daysRemaining <= 1) {
                return getString(R.string.vip_renew_both_simple_message_today);
            } else if (daysRemaining <= 3) {
                return getString(R.string.vip_renew_both_simple_message_days, daysRemaining);
            } else {
                return getString(R.string.vip_renew_both_simple_message_soon);
            }
        } else if (target == VipRenewTarget.SPORT) {
            if (tyExpired) {
                return getString(R.string.vip_renew_sport_simple_message_expired);
            } else if (daysRemaining <= 1) {
                return getString(R.string.vip_renew_sport_simple_message_today);
            } else if (daysRemaining <= 3) {
                return getString(R.string.vip_renew_sport_simple_message_days, daysRemaining);
            } else {
                return getString(R.string.vip_renew_sport_simple_message_soon);
            }
        } else {
            if (filmExpired) {
                return getString(R.string.vip_renew_film_simple_message_expired);
            }
            if (daysRemaining <= 1) {
                return getString(R.string.vip_renew_film_simple_message_today);
            } else if (daysRemaining <= 3) {
                return getString(R.string.vip_renew_film_simple_message_days, daysRemaining);
            } else {
                return getString(R.string.vip_renew_film_simple_message_soon);
            }
        }
    }

    /**
     * BOTH counts as expired only when both sides are. With film expired and 3 ty days it returns
     * false, so the countdown of 3 is still shown.
     */
    public final boolean isTargetExpired(VipRenewTarget target, boolean filmExpired, boolean tyExpired) {
        switch (target) {
            case FILM:
                return filmExpired;
            case SPORT:
                return tyExpired;
            case BOTH:
            default:
                return filmExpired && tyExpired;
        }
    }

    /**
     * 显示 VIP 续费提醒框
     */
    public final void showVipRenewDialog(long daysRemaining, boolean filmExpired, boolean tyExpired, boolean renewalBonusEnabled, VipRenewTarget target) {
        // Only one renew dialog at a time. A second request while it shows is dropped.
        if (vipRenewDialog != null && vipRenewDialog.isShowing()) {
            return;
        }

        // A dialog cannot be shown on a finishing or destroyed activity, so the request is
        // abandoned.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }

        // A new dialog is made on every call and replaces the field's earlier reference.
        vipRenewDialog = new Dialog(this, R.style.FullScreenDialogTheme);

        // The server's bonus flag picks the layout: the reminder variant with an expired hint, or
        // the simple variant with message text.
        if (renewalBonusEnabled) {
            inflateRenewReminder(daysRemaining, filmExpired, tyExpired, target);
        } else {
            inflateRenewSimple(daysRemaining, filmExpired, tyExpired, target);
        }

        // Called after the content is set so the window's size and background apply to the
        // inflated layout.
        setVipDialogFullScreen();

        // Back and outside taps also close the dialog, just like the cancel button.
        vipRenewDialog.setCancelable(true);
        vipRenewDialog.setCanceledOnTouchOutside(true);
        vipRenewDialog.show();
    }

    /**
     * Requires vipRenewDialog to be already created. The reminder layout uses an expired-hint view
     * instead of setting message text.
     */
    public final void inflateRenewReminder(long daysRemaining, boolean filmExpired, boolean tyExpired, VipRenewTarget target) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vip_renew_reminder, null);
        vipRenewDialog.setContentView(view);

        TextView tvTitle = view.findViewById(cn.jy.ad.sdk.R.id.tv_title);
        View layoutRemainingDays = view.findViewById(R.id.layout_remaining_days);
        TextView tvRemainingDays = view.findViewById(R.id.tv_remaining_days);
        TextView tvExpiredHint = view.findViewById(R.id.tv_expired_hint);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvNeverRemind = view.findViewById(R.id.tv_never_remind);

        // For BOTH, a single expired side still counts as not expired here, so the day counter is
        // shown.
        boolean isExpired = isTargetExpired(target, filmExpired, tyExpired);

        // 设置标题
        tvTitle.setText(getRenewTitleRes(target, filmExpired, tyExpired));

        // An expired target hides the day counter and shows the hint, and the day value is left
        // unused.
        if (isExpired) {
            layoutRemainingDays.setVisibility(View.GONE);
            tvExpiredHint.setVisibility(View.VISIBLE);
        } else {
            layoutRemainingDays.setVisibility(View.VISIBLE);
            tvExpiredHint.setVisibility(View.GONE);
            tvRemainingDays.setText(String.valueOf(daysRemaining));
        }

        // 应用脉冲动画
        Animation pulseAnim = AnimationUtils.loadAnimation(this, R.anim.anim_vip_renew_pulse);
        // This variant pulses the message view whatever the day count.
        tvMessage.startAnimation(pulseAnim);

        bindRenewButtons(tvCancel, tvConfirm, tvNeverRemind, target, filmExpired, tyExpired);
    }

    /**
     * Requires vipRenewDialog to be already created. The message text comes from getRenewMessage
     * in both branches.
     */
    public final void inflateRenewSimple(long daysRemaining, boolean filmExpired, boolean tyExpired, VipRenewTarget target) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vip_renew_reminder_simple, null);
        vipRenewDialog.setContentView(view);

        TextView tvTitle = view.findViewById(cn.jy.ad.sdk.R.id.tv_title);
        View layoutRemainingDays = view.findViewById(R.id.layout_remaining_days);
        TextView tvRemainingDays = view.findViewById(R.id.tv_remaining_days);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvNeverRemind = view.findViewById(R.id.tv_never_remind);

        boolean isExpired = isTargetExpired(target, filmExpired, tyExpired);

        // 设置标题
        tvTitle.setText(getRenewTitleRes(target, filmExpired, tyExpired));

        // An expired target hides the counter and keeps only the expired message.
        if (isExpired) {
            layoutRemainingDays.setVisibility(View.GONE);
            tvMessage.setText(getRenewMessage(target, filmExpired, tyExpired, daysRemaining));
        } else {
            layoutRemainingDays.setVisibility(View.VISIBLE);
            tvRemainingDays.setText(String.valueOf(daysRemaining));
            tvMessage.setText(getRenewMessage(target, filmExpired, tyExpired, daysRemaining));

            // 剩余不超过 3 天时显示倒计时动画
            if (daysRemaining <= 3) {
                // The pulse is applied to the day counter, and only at 3 days or fewer. For
                // example, 5 days shows a static counter.
                Animation pulseAnim = AnimationUtils.loadAnimation(this, R.anim.anim_vip_renew_pulse);
                tvRemainingDays.startAnimation(pulseAnim);
            }
        }

        // This layout's confirm label is set in code, and the reminder layout keeps its own.
        tvConfirm.setText(R.string.vip_renew_confirm);
        bindRenewButtons(tvCancel, tvConfirm, tvNeverRemind, target, filmExpired, tyExpired);
    }

    /**
     * Wires the three buttons. The never-remind view is optional and is wired only when the layout
     * contains it.
     */
    public final void bindRenewButtons(TextView tvCancel, TextView tvConfirm, TextView tvNeverRemind, VipRenewTarget target, boolean filmExpired, boolean tyExpired) {
        tvCancel.setOnClickListener(v -> {
            if (vipRenewDialog != null && vipRenewDialog.isShowing()) {
                vipRenewDialog.dismiss();
            }
        });
        if (tvNeverRemind != null) {
            tvNeverRemind.setOnClickListener(v -> {
                // The choice is stored under the same user key that checkVipRenewReminder checks,
                // so the reminder stops for this account.
                RenewRemindStore.getInstance().setNeverRemind(getUserKey());
                if (vipRenewDialog != null && vipRenewDialog.isShowing()) {
                    vipRenewDialog.dismiss();
                }
            });
        }
        // The dialog is closed before navigating, and any exception from the jump is logged
        // instead of propagating out of the click.
        tvConfirm.setOnClickListener(v -> {
            if (vipRenewDialog != null && vipRenewDialog.isShowing()) {
                vipRenewDialog.dismiss();
            }
            try {
                jumpToRenew(target, filmExpired, tyExpired);
            } catch (Exception e) {
                AppLog.errorWithTag("HomeActivity", "跳转支付页异常: " + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取用于“不再提醒”的 userKey（优先 uid，其次邮箱）
     */
    public final String getUserKey() {
        // A positive uid takes priority, for example 42 gives "uid_42". Otherwise the stored email
        // is used.
        int uid = AppSettings.getInstance().getId();
        if (uid > 0) {
            return "uid_" + uid;
        }
        String email = AppSettings.getInstance().getEmail();
        return TextUtils.isEmpty(email) ? "" : email;
    }

    /**
     * A logged-out user is sent to login. Otherwise SPORT, or BOTH with only the ty side expired,
     * opens TyVipActivity.
     */
    public final void jumpToRenew(VipRenewTarget target, boolean filmExpired, boolean tyExpired) {
        boolean isLoggined = AppSettings.getInstance().isLoggedIn();
        if (!isLoggined) {
            // 弹登录页
            LoginNavigator.INSTANCE.toLogin("主页VIP续费提醒", "续费", this);
        } else if (target == VipRenewTarget.SPORT) {
            // 直接打开体育续费
            TyVipActivity.start(HomeActivity.this, "", "");
        } else if (target == VipRenewTarget.BOTH && tyExpired && !filmExpired) {
            // 体育已过期，影视未到期，优先引导体育
            TyVipActivity.start(HomeActivity.this, "", "");
        } else {
            // Covers FILM, and BOTH when both are expired, only film is expired, or neither is
            // expired.
            VipManager.INSTANCE.openVipPage("主页VIP续费提醒", "", "");
        }
    }

    /**
     * 设置 Dialog 全屏显示
     */
    public final void setVipDialogFullScreen() {
        // Reads the dialog field without a null check, so it must run after showVipRenewDialog has
        // created the dialog.
        Window window = vipRenewDialog.getWindow();
        if (window != null) {
            // 设置 Window 背景透明
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // 获取窗口属性
            WindowManager.LayoutParams params = window.getAttributes();
            // 设置宽高为占满屏幕
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Both sizes are set to MATCH_PARENT, and with the transparent background the layout
            // fills the screen.
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // 应用属性
            window.setAttributes(params);
        }
    }
}
