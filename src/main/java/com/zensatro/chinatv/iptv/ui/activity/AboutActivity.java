/*
 * Shows the app version and channel code, reports how long the page was visible, and runs the
 * self-update flow. initViews starts an update check whose callback stores the result and swaps
 * the new and latest labels. Tapping the update row then opens an UpdateDialog, whose actions
 * either open the store page or start an APK download through AppUpdater. The updater reports back
 * through UpdateHandler messages, which drive the progress dialog, start installation and, on
 * another code, poll for the new package before removing the old one. On API 26 and above, a
 * missing install permission loops through the settings screen and onActivityResult.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;
import com.zensatro.chinatv.iptv.update.UpdateDialog;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.misadex.AppLog;
import com.misadex.ChannelUtils;
import com.misadex.StatusBarUtils;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.MarketUtils;
import com.misadex.AppUpdater;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;
import com.misadex.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * About page
 * Product introduction + software upgrade
 */
public class AboutActivity extends BaseNewActivity {
    public static String TAG = AboutActivity.class.getSimpleName();

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.top_view)
    RelativeLayout topView;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;

    @BindView(R.id.tv_new)
    TextView tvNew;

    @BindView(R.id.tv_latest)
    TextView tvLatest;

    @BindView(R.id.tv_channel_info)
    TextView tvChannelInfo;

    /**
     * startTimeMillis is reset in initData and onResume. onPause subtracts it from pauseTimeMillis
     * to get the visible duration it reports.
     */
    private long startTimeMillis;
    private long pauseTimeMillis;

    /**
     * The updater and its handler are created only in showUpdateDialog. Until then installNewApp
     * returns at once and uninstallOldApp logs and stops.
     */
    private AppUpdater upgradeController;
    /**
     * Set only by the update check callback. It decides whether tapping the update row opens the
     * dialog or shows the latest-version toast.
     */
    private boolean hasNewVersion = false;

    private UpdateHandler updateHandler;
    private UpdateDialog updateDialog;
    private UpdateInfo updateInfo;

    /**
     * Static, with a weak reference, so messages still queued for the updater do not keep a
     * finished activity alive. Messages that arrive after the activity is collected are dropped.
     */
    static class UpdateHandler extends Handler {
        private final WeakReference<AboutActivity> activityRef;

        public UpdateHandler(AboutActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AboutActivity activity = activityRef.get();
            if (activity != null) {
                // Codes and actions: 1 opens the progress dialog; 2 sets progress from arg1; 3
                // closes it and installs; 4, 20, 5 and 11 close it and show an error toast; 10
                // starts old-package cleanup. Any other code is ignored.
                switch (msg.what) {
                    // Failed Download new version
                    case 4:
                    case 20:
                        activity.dismissDownloadDialog();
                        CommonToast.showToast(
                                activity.getResources().getString(R.string.update_download_failed));
                        AppLog.errorWithTag("AppUpgrade", activity.getResources().getString(R.string.update_download_failed));
                        break;
                    // Show download dialog
                    case 1:
                        AppLog.errorWithTag("AppUpgrade", activity.getResources().getString(R.string.upgrade_download_start));
                        activity.showDownloadDialog();
                        break;
                    // Update download progress
                    case 2:
                        // arg1 is passed on unchanged as the percentage shown on both the bar and
                        // the label.
                        activity.updateDownloadProgress(msg.arg1);
                        break;
                    // Successful download new version
                    case 3:
                        activity.dismissDownloadDialog();
                        // The dismiss is posted to the main looper, so installNewApp runs before
                        // the dialog has actually closed.
                        activity.installNewApp();
                        break;
                    case 5:
                        activity.dismissDownloadDialog();
                        CommonToast.showToast(
                                activity.getResources().getString(R.string.upgrade_storage_invalid));
                        AppLog.errorWithTag("AppUpgrade", activity.getResources().getString(R.string.upgrade_storage_invalid));
                        break;
                    case 11:
                        activity.dismissDownloadDialog();
                        CommonToast.showToast(
                                activity.getResources().getString(R.string.upgrade_file_invalid));
                        AppLog.errorWithTag("AppUpgrade", activity.getResources().getString(R.string.upgrade_file_invalid));
                        break;
                    case 10:
                        activity.uninstallOldApp();
                        break;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        // Set again in onResume, so each onPause reports the time since the last resume.
        startTimeMillis = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        if (Build.VERSION.SDK_INT >= 21) {
            // Setting the navigation bar color needs API 21, hence the guard.
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
        // The channel label uses the static productCode from the app class, read at this moment.
        tvChannelInfo.setText(getString(R.string.channel_number) + TelneRiaApp.productCode);
    }

    @Override
    public void initViews() {
        // The version label is a fixed string, not read from the package info.
        tvVersion.setText(getString(R.string.version_number) + "3.5.1");
        // Runs on every view initialization. The result arrives asynchronously and only then
        // changes hasNewVersion and the labels.
        checkForUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();

        pauseTimeMillis = System.currentTimeMillis();
        // Analytics errors are caught and dropped, so leaving the page is not interrupted by them.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("page_name", getString(R.string.about_page));
            // The duration is rounded up to whole seconds: 1200 ms gives 2, 3000 ms gives 3, and 0
            // ms gives 0.
            map.put("duration", (int) Math.ceil((pauseTimeMillis - startTimeMillis) / 1000.0f));
            EventTracker.trackEvent("page_view", map);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.back, R.id.rl_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_update:
                // Until the update check succeeds, hasNewVersion is false, so an early tap shows
                // the latest-version toast.
                if (hasNewVersion) {
                    showUpdateDialog(updateInfo);
                } else {
                    CommonToast.showToast(R.string.latest_version);
                }
                break;
        }
    }

    private void checkForUpdate() {
        DataSourceRouter.getInstance().update(new JsonResultCallback<UpdateInfo>() {
            @Override
            public void onSuccess(UpdateInfo entity) {
                // Any successful response is taken to mean a newer version exists; no version
                // comparison happens here.
                updateInfo = entity;
                hasNewVersion = true;
                ViewUtils.show(tvNew);
                ViewUtils.hide(tvLatest);
            }

            @Override
            public void onFail(int errCode, String msg) {
                hasNewVersion = false;
                ViewUtils.hide(tvNew);
                ViewUtils.show(tvLatest);
            }
        });
    }

    public boolean showUpdateDialog(UpdateInfo data) {
        // A new handler and updater are built on every call and replace any earlier ones, so
        // installNewApp and cleanup use the newest updater.
        updateHandler = new UpdateHandler(AboutActivity.this);
        upgradeController = new AppUpdater(AboutActivity.this, data, updateHandler);
        // If the dialog is already attached, this call only closes it and returns true. A second
        // tap therefore closes the dialog instead of reopening it.
        if (updateDialog != null && updateDialog.isAdded()) {
            updateDialog.dismissAllowingStateLoss();
            return true;
        }
        // The dialog is created once and keeps the first UpdateInfo. Later calls reuse it without
        // calling setUpdateInfo again.
        if (updateDialog == null) {
            updateDialog = UpdateDialog.newInstance();
            updateDialog.setUpdateInfo(data);
        }
        updateDialog.showSelf(getSupportFragmentManager(), "UpdateDialog");
        // The listener is set after showSelf. update and onForceUpdate both open the store page
        // when the channel uses store updates, and otherwise start the download. cancel does
        // nothing.
        updateDialog.setOnUpdateDialogListener(new UpdateDialog.UpdateListener() {

            @Override
            public void update() {
                if (ChannelUtils.useStoreUpdate()) {
                    MarketUtils.openMarket(AboutActivity.this, getPackageName());
                } else {
                    // requestPermissions only starts the APK download through the updater.
                    // Progress then arrives as handler messages.
                    requestPermissions();
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onForceUpdate() {
                if (ChannelUtils.useStoreUpdate()) {
                    MarketUtils.openMarket(AboutActivity.this, getPackageName());
                } else {
                    requestPermissions();
                }
            }
        });
        return false;
    }

    public void installNewApp() {
        if (upgradeController == null) {
            return;
        }
        // From API 26, installing an APK needs the per-app unknown-sources permission. Without it
        // the settings screen opens, and onActivityResult retries the install.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                upgradeController.installApk();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                // onActivityResult calls installNewApp again whatever resultCode is. If permission
                // is still not granted, the settings screen simply opens once more.
                startActivityForResult(intent, REQUEST_INSTALL_CODE);
            }
        } else {
            upgradeController.installApk();
        }
    }

    private void requestPermissions() {
        if (upgradeController != null) {
            upgradeController.downloadApk();
        }
    }

    /**
     * Request code for the unknown-sources settings screen. Only this code triggers the install
     * retry.
     */
    private static final int REQUEST_INSTALL_CODE = 55555;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.errorWithTag("AppUpgrade", "requestCode:" + requestCode + "resultCode:" + resultCode);
        if (requestCode == REQUEST_INSTALL_CODE) {
            installNewApp();
        }
    }

    /**
     * Created on first use in showDownloadDialog and kept for the life of the activity. The view
     * fields stay null until then.
     */
    private Dialog downloadDialog;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Show download progress dialog
     */
    private void showDownloadDialog() {
        // The dialog and its views are built once and reused. Each show resets progress to 0, so a
        // repeated download starts from an empty bar.
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_download_progress, null);
            downloadDialog.setContentView(dialogView);
            downloadDialog.setCancelable(false); // Cannot close with back key

            // Set Dialog size match_parent
            Window window = downloadDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            // The progress bar id comes from the adscope library's R class, while tv_progress
            // comes from the app's. If the layout lacks that id, progressBar stays null and every
            // progress update is skipped.
            progressBar = dialogView.findViewById(com.velrilio.adscope.R.id.progress_bar);
            progressText = dialogView.findViewById(R.id.tv_progress);
        }

        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (progressText != null) {
            progressText.setText("0%");
        }

        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * Update progress
     */
    private void updateDownloadProgress(int progress) {
        // Updates are dropped until showDownloadDialog has found both views.
        if (progressBar != null && progressText != null) {
            // Ensure update on main thread
            new Handler(Looper.getMainLooper()).post(() -> {
                progressBar.setProgress(progress);
                progressText.setText(progress + "%");
            });
        }
    }

    /**
     * Dismiss download progress dialog
     */
    private void dismissDownloadDialog() {
        // isShowing is checked on the calling thread, but the dismiss itself is posted. It
        // therefore runs only after work already queued on the main looper.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            // Ensure execution on main thread
            new Handler(Looper.getMainLooper()).post(() -> {
                downloadDialog.dismiss();
            });
        }
    }

    /**
     * Uninstall old app after new app is installed
     */
    private void uninstallOldApp() {
        // Cleanup stops early in any of these cases: the channel disables uninstall, no updater
        // exists, the app is running as a package other than the fixed old name, or the APK's
        // package name is empty or equal to the current one.
        if (ChannelUtils.isUninstallDisabled()) {
            return;
        }
        if (upgradeController == null) {
            AppLog.errorWithTag("AppUpgrade", "upgradeController is null, cannot check new app installation");
            return;
        }

        String currentPackageName = getPackageName();

        // Only uninstall old app, do not uninstall new app
        String oldPackageName = "com.metaldatabank.iccrelog.dnt";
        if (!oldPackageName.equals(currentPackageName)) {
            AppLog.errorWithTag("AppUpgrade", "Current package is not old package, no need to uninstall. Current: " + currentPackageName);
            return;
        }

        String newPackageName = upgradeController.getApkPackageName();
        if (TextUtils.isEmpty(newPackageName)) {
            AppLog.errorWithTag("AppUpgrade", "Cannot get new package name from APK, will not uninstall");
            return;
        }

        // If new package name is same as current, do not uninstall
        if (newPackageName.equals(currentPackageName)) {
            AppLog.errorWithTag("AppUpgrade", "New package name is same as current, no need to uninstall");
            return;
        }

        // Delay check for new app installation, avoid frequent check
        Handler handler = new Handler(Looper.getMainLooper());
        // The first check runs after 5 s, then every 5 s while the package is missing. checkCount
        // reaches 20 on the twentieth run, about 100 s in, and polling then stops.
        handler.postDelayed(new Runnable() {
            private int checkCount = 0;
            private static final int MAX_CHECK_COUNT = 20; // Check up to 20 times (100 seconds)
            private static final int CHECK_INTERVAL = 5000; // Check every 5 seconds

            @Override
            public void run() {
                checkCount++;
                // Once the new package is found, no further run is posted, so each call requests
                // the uninstall at most once.
                if (PackageUtils.isInstalled(AboutActivity.this, newPackageName)) {
                    // New app installed successfully, double check before uninstalling old app
                    String currentPkg = getPackageName();
                    if (oldPackageName.equals(currentPkg)) {
                        AppLog.errorWithTag("AppUpgrade", "New app installed successfully, uninstalling old app: " + oldPackageName);
                        // Here the package being removed is the running app itself, since
                        // currentPkg equals oldPackageName.
                        PackageUtils.uninstall(AboutActivity.this, oldPackageName);
                    } else {
                        AppLog.errorWithTag("AppUpgrade", "Current package changed, no longer old package: " + currentPkg);
                    }
                } else {
                    if (checkCount < MAX_CHECK_COUNT) {
                        AppLog.errorWithTag("AppUpgrade", "New app not installed yet, checking again... (count: " + checkCount + ")");
                        handler.postDelayed(this, CHECK_INTERVAL);
                    } else {
                        AppLog.errorWithTag("AppUpgrade", "Max check count reached, new app may not be installed yet");
                    }
                }
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        // The dismiss runs directly here, before onDestroy returns.
        super.onDestroy();
        // Close dialog
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

}
