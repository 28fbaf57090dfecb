/*
 * Hosts a WebView for a page whose URL and title come from the Bundle built by start.
 * handlePageParams stores both values. initViews builds and configures the WebView, falling back
 * to a default page and title when either is empty, and adds it to the container. initListeners
 * then loads the URL. Each link opens in the same WebView, and while a page loads the title bar
 * shows a loading string and then the stored title. Pages can call share and getUserInfo through
 * the android JavaScript object, but both act only while the current page's host matches the
 * starting URL's host.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.share.H5ActiveShareActivity;
import com.zensatro.chinatv.iptv.widget.webview.DsjAppJavascriptInterface;
import com.misadex.AppSettings;
import com.misadex.BuildConfig;
import com.misadex.ActivityNavigator;

/**
 * web页面
 */
public class WebActivity extends BaseActivity {

    /**
     * Bundle keys shared by start and handlePageParams.
     */
    public static String EXTRA_URL = "url";
    public static String EXTRA_TITLE = "WEB_TITLE";

    public static String URL_SCHEME = "uliveweb:";


    public String url;
    public String title;
    public TextView titleView;
    public RelativeLayout topView;
    public ViewGroup container;
    public WebView webView;
    /**
     * Last URL reported by onPageStarted. It is volatile because the JavaScript interface methods
     * read it on a thread other than the UI thread that writes it.
     */
    private volatile String pageUrl;

    public static void start(Context hostContext, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_TITLE, title);
        ActivityNavigator.startActivity(hostContext, WebActivity.class, bundle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initViews() {
        super.initViews();
        container = findViewById(R.id.cl_container);
        titleView = findViewById(R.id.txt_title_web);
        initWebView();
        container.addView(webView);
        topView = findViewById(R.id.top_view);
    }

    @Override
    public void handlePageParams(Bundle params) {
        super.handlePageParams(params);
        url = params.getString(EXTRA_URL);
        title = params.getString(EXTRA_TITLE);
    }

    /**
     * Fills url and title only when they are null or empty, and the timestamp query parameter
     * gives each default load a distinct URL. This runs from initWebView, so handlePageParams
     * values escape the defaults only if they were stored before initViews.
     */
    public final void applyDefaults() {
        if (TextUtils.isEmpty(url)) {
            url = "http://cdn.media.example/html/private_v2.html?ts=" + System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(title)) {
            title = "Privacy Terms";
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        applyDefaults();
        // Built in code with hostContext; initViews attaches it to the container afterwards.
        webView = new WebView(hostContext);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The WebView app cache (setAppCacheEnabled) no longer exists on this SDK.
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // This is the cache mode in effect for loads: the cache is not used and pages come from
        // the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //由于Http和https混合的问题 ， 这个方法可以设置加载Html页面是否屏蔽Http与Https 的交互
            //5.0之前的android版本可以是默认打开的
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);  // 支持JS
        webSettings.setAllowFileAccess(true);  // 设置可以访问文件
        webSettings.setUseWideViewPort(true); // 自适应
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //js访问地理位置
        webSettings.setGeolocationEnabled(true);
        //Js Ua
        String ua = webSettings.getUserAgentString() + " ulive";
        // Pages see the stock user agent with " ulive" appended.
        webSettings.setUserAgentString(ua);
        //chrome://inspect/#devices
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //由于Http和https混合的问题 ， 这个方法可以设置加载Html页面是否屏蔽Http与Https 的交互
            //5.0之前的android版本可以是默认打开的
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 缩放比 100%
        webSettings.setTextZoom(100);
        // 设置字体大小
        webSettings.setDefaultFontSize(16);
        // Two objects are exposed to page scripts: a DsjAppJavascriptInterface under
        // nativeListener, and this activity under android, which offers the annotated methods
        // share and getUserInfo.
        webView.addJavascriptInterface(new DsjAppJavascriptInterface(), "nativeListener");
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded as soon as a load starts, so isStartHost checks the page now loading.
                pageUrl = url;
                titleView.setText(getResources().getString(com.zj.zjdsp.R.string.loading));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each requested URL here and returns true, so navigation stays inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Replaces the loading text with the stored title once the page finishes.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void share(String shareData) {
        // Pages from another host return without doing anything. Otherwise shareData is passed
        // unchanged as the link extra to H5ActiveShareActivity.
        if (!isStartHost(pageUrl)) {
            return;
        }
        Intent intent = new Intent(this, H5ActiveShareActivity.class);
        intent.putExtra("link", shareData);
        startActivity(intent);
    }

    @JavascriptInterface
    public String getUserInfo() {
        if (!isStartHost(pageUrl)) {
            return "";
        }
        // Returns the stored user data only to a page from the starting host while the user is
        // logged in, and an empty string in every other case.
        return AppSettings.getInstance().isLoggedIn() ?
                AppSettings.getInstance().getUserData() : "";
    }

    /**
     * Compares the starting URL's host with the current page's host, ignoring case: hosts Abc and
     * abc match. A null URL on either side, or a starting URL without a host, gives false.
     */
    private boolean isStartHost(String currentUrl) {
        if (currentUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost());
    }


    @Override
    public void initListeners() {
        super.initListeners();
        // Needs webView from initViews and url from handlePageParams or applyDefaults.
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from the container before destroying it, then drops the field so
        // the destroyed instance is not reused.
        container.removeAllViews();
        webView.destroy();
        webView = null;
    }

}
