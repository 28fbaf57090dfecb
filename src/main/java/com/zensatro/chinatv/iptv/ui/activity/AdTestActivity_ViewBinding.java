/*
 * Connects an AdTestActivity to the views of its inflated layout. The constructor looks up each
 * view by id under source and stores it in the activity's matching field, cast to that field's
 * type. The back view and the five ad buttons also get a DebouncedClickListener that forwards the
 * clicked view to target.onClick. unbind undoes this: it nulls the activity's fields and detaches
 * the listeners. Each instance binds once and can be unbound only once.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class AdTestActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; unbind sets it to null, and that null is what makes a
     * second unbind throw.
     */
    public AdTestActivity target;

    /**
     * The clickable views are kept here as well as in the activity's fields, so unbind can still
     * detach their listeners after it has nulled the activity's fields.
     */
    public View backView;
    public View btnLoadBannerView;
    public View btnLoadNativeView;
    public View btnLoadInterstitialView;
    public View btnShowInterstitialView;
    public View btnLoadRewardView;

    @UiThread
    public AdTestActivity_ViewBinding(final AdTestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // names the field and method in that error. castView then checks the view against the
        // ImageView type.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // All six click listeners forward the clicked view p0 to the same target.onClick, so that
        // method must tell the buttons apart by the view it receives.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        // The status and pid text views only display content, so they get no listener;
        // findRequiredViewAsType does the lookup and the cast in one call.
        target.tvAdStatus = Utils.findRequiredViewAsType(source, R.id.tv_ad_status, "field 'tvAdStatus'", TextView.class);
        target.tvBannerPid = Utils.findRequiredViewAsType(source, R.id.tv_banner_pid, "field 'tvBannerPid'", TextView.class);
        target.tvNativePid = Utils.findRequiredViewAsType(source, R.id.tv_native_pid, "field 'tvNativePid'", TextView.class);
        target.tvInterstitialPid = Utils.findRequiredViewAsType(source, R.id.tv_interstitial_pid, "field 'tvInterstitialPid'", TextView.class);
        target.tvRewardPid = Utils.findRequiredViewAsType(source, R.id.tv_reward_pid, "field 'tvRewardPid'", TextView.class);
        // Each button follows the same three steps as back: find it, cast it into the activity
        // field, and keep the raw view for unbind.
        view = Utils.findRequiredView(source, R.id.btn_load_banner, "field 'btnLoadBanner' and method 'onClick'");
        target.btnLoadBanner = Utils.castView(view, R.id.btn_load_banner, "field 'btnLoadBanner'", Button.class);
        btnLoadBannerView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_load_native, "field 'btnLoadNative' and method 'onClick'");
        target.btnLoadNative = Utils.castView(view, R.id.btn_load_native, "field 'btnLoadNative'", Button.class);
        btnLoadNativeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_load_interstitial, "field 'btnLoadInterstitial' and method 'onClick'");
        target.btnLoadInterstitial = Utils.castView(view, R.id.btn_load_interstitial, "field 'btnLoadInterstitial'", Button.class);
        btnLoadInterstitialView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_show_interstitial, "field 'btnShowInterstitial' and method 'onClick'");
        target.btnShowInterstitial = Utils.castView(view, R.id.btn_show_interstitial, "field 'btnShowInterstitial'", Button.class);
        btnShowInterstitialView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_load_reward, "field 'btnLoadReward' and method 'onClick'");
        target.btnLoadReward = Utils.castView(view, R.id.btn_load_reward, "field 'btnLoadReward'", Button.class);
        btnLoadRewardView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two FrameLayout containers are bound last and without listeners.
        target.flBannerContainer = Utils.findRequiredViewAsType(source, R.id.fl_banner_container, "field 'flBannerContainer'", FrameLayout.class);
        target.flNativeContainer = Utils.findRequiredViewAsType(source, R.id.fl_native_container, "field 'flNativeContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdTestActivity target = this.target;
        // Guards against a second unbind or an unbind that runs after the bindings were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is copied to a local first, so the activity's fields can still be nulled
        // through it after the binding drops its own reference.
        this.target = null;

        // After this point the activity's view fields are null, so any code that touches them
        // after unbind fails.
        target.back = null;
        target.tvAdStatus = null;
        target.tvBannerPid = null;
        target.tvNativePid = null;
        target.tvInterstitialPid = null;
        target.tvRewardPid = null;
        target.btnLoadBanner = null;
        target.btnLoadNative = null;
        target.btnLoadInterstitial = null;
        target.btnShowInterstitial = null;
        target.btnLoadReward = null;
        target.flBannerContainer = null;
        target.flNativeContainer = null;

        // Clearing each listener breaks the link from the view to the anonymous listener, which
        // holds the target.
        backView.setOnClickListener(null);
        backView = null;
        btnLoadBannerView.setOnClickListener(null);
        btnLoadBannerView = null;
        btnLoadNativeView.setOnClickListener(null);
        btnLoadNativeView = null;
        btnLoadInterstitialView.setOnClickListener(null);
        btnLoadInterstitialView = null;
        btnShowInterstitialView.setOnClickListener(null);
        btnShowInterstitialView = null;
        btnLoadRewardView.setOnClickListener(null);
        btnLoadRewardView = null;
    }
}
