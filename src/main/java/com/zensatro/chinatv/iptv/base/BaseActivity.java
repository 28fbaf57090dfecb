/*
 * Base activity that wraps its context with LocaleManager, sets the layout when a subclass
 * supplies one, binds ButterKnife views, and passes the "KEY_PAGE_PARAMS" bundle to
 * handlePageParams on create and on every new intent. Because setContentView fires
 * onContentChanged, initViews and initListeners run inside that call, before binding, hostContext
 * and page parameters are set.
 */
package com.zensatro.chinatv.iptv.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tg.virtualbox.activity.VBBaseActivity;
import com.misadex.LifecycleHelper;
import com.misadex.LocaleManager;

public class BaseActivity extends VBBaseActivity {

    static {
        // The static block runs once per process, when the class loads, before any subclass
        // instance exists.
        LifecycleHelper.register();
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context hostContext;
    public Unbinder unbinder;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent, here and later, returns the new intent rather
        // than the launch one.
        setIntent(intent);
        handleIntentParams(getIntent());
    }

    public final void handleIntentParams(Intent intent) {
        if (intent != null) {
            // If the intent or the bundle is missing, handlePageParams is never called.
            Bundle bundle = intent.getBundleExtra("KEY_PAGE_PARAMS");
            if (bundle != null) {
                handlePageParams(bundle);
            }
        }
    }

    public void handlePageParams(Bundle bundle) {
        //空的 给开发者实现
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Context context = LocaleManager.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass returning the default 0 gets no content view, so onContentChanged is not
        // triggered from here.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        hostContext = this;

        // Bound after setContentView so that the views to bind already exist.
        unbinder = ButterKnife.bind(this);
        handleIntentParams(getIntent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置导航栏背景色
            getWindow().setNavigationBarColor(Color.parseColor("#1c1c1c"));
        }
    }

    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 初始化view控件
     */
    public void initViews() {
    }

    /**
     * 初始化listener
     */
    public void initListeners() {
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initViews();
        initListeners();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreate did not reach the binding step.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
