/*
 * Abstract base activity whose onCreate sets the subclass layout, binds ButterKnife and delivers
 * the "KEY_PAGE_PARAMS" bundle to handlePageParams. It then calls initData before initViews unless
 * shouldDeferInit returns true. It keeps at most one loading dialog at a time and dismisses it on
 * destroy.
 */
package com.zensatro.chinatv.iptv.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensatro.chinatv.iptv.widget.loading.XLoadingDialog;

public abstract class BaseNewActivity extends FragmentActivity {

    public Unbinder unbinder;
    public XLoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called unconditionally, so getLayoutId must return a valid layout resource.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        handleIntentParams(getIntent());
        // A subclass that overrides shouldDeferInit to return true must call initData and
        // initViews itself.
        if (!shouldDeferInit()) {
            initData();
            initViews();
        }
    }

    public boolean shouldDeferInit() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only the parameters are read again; initData and initViews do not rerun for a new
        // intent.
        handleIntentParams(getIntent());
    }

    public final void handleIntentParams(Intent intent) {
        if (intent != null) {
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
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dismisses any open dialog so it does not outlive the activity window.
        dismissLoading();
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String message) {
        // A dialog that is already showing is kept, and the new message is ignored.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = XLoadingDialog.with(this)
                .setOrientation(LinearLayout.VERTICAL)
                .setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that the next showLoading builds a fresh dialog.
            loadingDialog = null;
        }
    }

    public abstract void initData();

    public abstract void initViews();

    public abstract int getLayoutId();
}
