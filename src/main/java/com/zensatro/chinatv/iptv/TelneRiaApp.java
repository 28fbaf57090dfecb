/*
 * Bootstraps the application process. attachBaseContext applies the locale wrapper, runs the
 * signature check and installs MultiDex. onCreate then opens the local database, stores product
 * settings and enables ads for two preset flavors. It goes on to initialize the SDKs and four HTTP
 * client singletons, apply the display language, record Google Play availability, and set up the
 * file-transfer and ad managers. The static instance and productCode fields are shared state read
 * through getApp and initSdks, so the order of steps in onCreate matters.
 */
package com.zensatro.chinatv.iptv;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.google.android.gms.common.GoogleApiAvailability;

import com.zensatro.chinatv.iptv.log.LogReport;
import com.zensatro.chinatv.iptv.model.bean.ModuleBean;
import com.misadex.MemoryMonitor;
import com.misadex.FlavorUtils;
import com.misadex.AdState;
import com.misadex.MmkvStore;
import com.misadex.StartupTasks;
import com.misadex.FileTransferConfig;
import com.misadex.FileTransferManager;
import com.misadex.AppSettings;
import com.misadex.AppLog;
import com.misadex.AppContextProvider;
import com.misadex.ApiClientFactory;
import com.misadex.LocaleManager;
import com.misadex.AppInfo;
import com.misadex.ChatApiClient;
import com.misadex.ProductRegistry;
import com.misadex.HttpManager;
import com.misadex.AppSignatureUtil;
import com.misadex.AltApiClientFactory;
import com.misadex.StorageUtils;
import com.misadex.UrlRewriter;
import com.misadex.AppInitializer;
import com.misadex.AppContext;
import com.misadex.BazyAdManager;
import com.misadex.HttpClientConfig;
import com.misadex.NetworkCacheInterceptor;
import com.misadex.DaoMaster;
import com.misadex.DaoSession;
import com.misadex.ImageRequestInterceptor;
import com.misadex.AppUtils;
import com.misadex.BuildConfig;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TelneRiaApp extends Application {
    /**
     * Assigned in onCreate only after initDatabase, so getApp returns null before then.
     */
    public static TelneRiaApp instance;

    public String tag = TelneRiaApp.class.getSimpleName();

    /**
     * 产品代码
     */
    public static String productCode = "Vod_delight";


    /**
     * Reassigned in onCreate before any SDK setup runs.
     */
    public static String appId = "id";
    /**
     * Null until initDatabase runs at the start of onCreate; getDaoSession hands out this one
     * session for the whole process.
     */
    public DaoSession daoSession;

    public static TelneRiaApp getApp() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wrapping before super means resource lookups through the application context see the
        // locale chosen by LocaleManager, while the signature check below receives the unwrapped
        // context.
        super.attachBaseContext(LocaleManager.wrapContext(base));
        AppSignatureUtil.verifySignature(base);
        // MultiDex.install needs the base context to be attached, so it must come after
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    public final void initDatabase() {
        // Opens or creates the "collection_history.db" file synchronously on the calling thread,
        // which is the main thread during onCreate.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, "collection_history.db");
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextProvider.init(this);
        // The database is opened before instance is published, so code reaching
        // getApp().getDaoSession() finds a session.
        initDatabase();
        instance = this;
        AppSettings.getInstance().init(this);
        ProductRegistry.getInstance().init(this);
        // Must be set before initSdks, which passes productCode to AppInfo as the channel name.
        productCode = "Vod_delight";
        ProductRegistry.getInstance().setProductCode(productCode);
        appId = "com.metaldatabank.iccrelog.dnt";
        // For the two preset flavors, ads are switched on with a module whose channel is 1; other
        // flavors leave AdState untouched here.
        if (FlavorUtils.isFirstPresetFlavor() || FlavorUtils.isSecondPresetFlavor()) {
            AdState.getInstance().adEnabled = true;
            ModuleBean moduleBean = new ModuleBean();
            moduleBean.setChannel(1);
            AdState.getInstance().adModule = moduleBean;
        }
        initSdks();
        // Runs after initSdks, so this language update is applied on top of what initSdks set
        // through LocaleManager or AppUtils.applyLanguage.
        updateLocale(this);
        AppSettings.getInstance().setDecode(2);
        // Must follow AppSettings.init because it writes the Google flag into AppSettings.
        initLoginState();
        AppContext.setContext(this);
        File file = StorageUtils.getTransferDir(this);
        // The directory is created before its absolute path is handed to the transfer builder as
        // the save location.
        if (!file.exists()) {
            file.mkdir();
        }

        // Both timeouts get 2 * 60 * 1000 = 120000, the task count is capped at 1, debug output is
        // off and auto-retry is on.
        FileTransferConfig build = new FileTransferManager.Builder(this)
                .setSavePath(file.getAbsolutePath())
                .setTimeouts(2 * 60 * 1000, 2 * 60 * 1000)
                .setMaxTasks(1)
                .setDebug(false)
                .setAutoRetry(true).build();

        FileTransferManager.getInstance().init(build);

        // 初始化广告管理器
        BazyAdManager.getInstance().init(this);
        createVersionMarkFile();
    }

    public final void createVersionMarkFile() {
        // Acts only when the version code equals 330; any other version returns without touching
        // files. Exceptions from createNewFile are printed and swallowed so startup continues.
        if (AppUtils.getVersionCode(this) == 330) {
            try {
                File file = new File(getFilesDir(), "version_330_mark.txt");
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initLoginState() {
        // 0 表示 Google Play 服务可用
        boolean supportGoogle = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
        AppSettings.getInstance().setSupportGoogle(supportGoogle);
    }

    public void initVolcengine(Context context, String appId, String marketChannel) {
    }

    public final void initSdks() {
        MmkvStore.init(this);
        String versionName = AppUtils.getVersionName(this);
        int versionCode = AppUtils.getVersionCode(this);


        // The channel name is the product code, so productCode has to be assigned before this
        // method is called.
        String channelName = productCode;
        AppInfo.init(this, channelName, BuildConfig.DEBUG, versionCode, versionName);
        LocaleManager.init(this);

        // The Traditional Chinese flavor forces that locale; every other flavor applies the stored
        // language through AppUtils.
        if (FlavorUtils.isTraditionalChineseFlavor()) {
            LocaleManager.setLocale(this, Locale.TRADITIONAL_CHINESE);
        } else {
            AppUtils.applyLanguage(this);
        }
        StartupTasks.init(this);
        AppLog.setEnabled(BuildConfig.DEBUG);
        AppInitializer.initialize(this);
        HttpClientConfig.Builder builder = new HttpClientConfig.Builder();
        String baseUrl = "https://main.host.example";

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "http://staging.host.example"; // 默认使用测试环境
        }
        
        // The log reporter shares the primary client's base URL.
        LogReport.INSTANCE.setBaseUrl(baseUrl);
        // Primary client: TimeUnit.SECONDS.toMillis(10) gives a 10000 ms call timeout, with the
        // image and cache interceptors, UrlRewriter as domain function, and logging only in debug
        // builds.
        builder.setCallTimeout(TimeUnit.SECONDS.toMillis(10))
                .setBaseUrl(baseUrl)
                .addInterceptors(new ImageRequestInterceptor(), new NetworkCacheInterceptor())
                .setDomainFunc(new UrlRewriter())
                .setLoggable(BuildConfig.DEBUG);
        ApiClientFactory.getInstance().init(this, builder.build());

        // Same settings as the primary client except the base URL; this config backs
        // AltApiClientFactory.
        HttpClientConfig.Builder builder2 = new HttpClientConfig.Builder();
        builder2.setCallTimeout(TimeUnit.SECONDS.toMillis(10))
                .setBaseUrl("https://update.host.example")
                .addInterceptors(new ImageRequestInterceptor(), new NetworkCacheInterceptor())
                .setDomainFunc(new UrlRewriter())
                .setLoggable(BuildConfig.DEBUG);
        AltApiClientFactory.getInstance().init(this, builder2.build());

        // Third client with the same settings again, registered with HttpManager.
        HttpClientConfig.Builder builder3 = new HttpClientConfig.Builder();
        builder3.setCallTimeout(TimeUnit.SECONDS.toMillis(10))
                .setBaseUrl("https://billing.host.example")
                .addInterceptors(new ImageRequestInterceptor(), new NetworkCacheInterceptor())
                .setDomainFunc(new UrlRewriter())
                .setLoggable(BuildConfig.DEBUG);
        HttpManager.getInstance().init(this, builder3.build());

        HttpClientConfig.Builder builder4 = new HttpClientConfig.Builder();
        // The chat client uses a shorter 8000 ms timeout and gets no interceptors or domain
        // function.
        builder4.setCallTimeout(8000L)
                .setBaseUrl("https://messaging.host.example")
                .setLoggable(BuildConfig.DEBUG);
        ChatApiClient.getInstance().init(this, builder4.build());
    }


    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // Passes the trim level unchanged to MemoryMonitor after the platform handler runs.
        MemoryMonitor.getInstance().onTrimMemory(i);
    }


    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on real devices, so this
        // cleanup cannot be counted on.
        super.onTerminate();
        MemoryMonitor.getInstance().onTerminate();
    }


    // 应用启动时调用此方法
    public final void updateLocale(Context context) {
        // The Traditional Chinese flavor ignores the stored language and returns early.
        if (FlavorUtils.isTraditionalChineseFlavor()) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            configuration.setLocale(Locale.TRADITIONAL_CHINESE); // 繁体中文
            resources.updateConfiguration(configuration, displayMetrics);
            return;
        }
        String appLanguage = AppUtils.getLanguage();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Starts from the JVM default locale; a null language or any value other than the three
        // cases below keeps it. For example, "en" becomes Locale.ENGLISH, while "fr" stays at the
        // default.
        configuration.setLocale(Locale.getDefault());

        // The guard is required because switching on a null String throws NullPointerException.
        if (appLanguage != null)
            switch (appLanguage) {
                case "in":
                    // "in" is the legacy Java code for Indonesian, which Locale still uses.
                    configuration.setLocale(new Locale("in"));
                    break;
                case "en":
                    configuration.setLocale(Locale.ENGLISH);
                    break;
                case "zh-rCN":
                    configuration.setLocale(Locale.SIMPLIFIED_CHINESE); // 中文简体
                    break;
            }
        // Writes the chosen locale into the passed context's Resources in place.
        resources.updateConfiguration(configuration, displayMetrics);
    }

}
