/*
 * Binds SettingActivity's views and click handling. The constructor looks up each view in the
 * source hierarchy and assigns it to the activity's field. For every clickable view it also
 * installs a DebouncedClickListener whose onDebouncedClick forwards to SettingActivity.onClick.
 * Those clickable views are kept in this object's own fields so that unbind can later clear the
 * activity's fields and detach the listeners; unbind may run only once.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.MeRowView;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    public SettingActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners; topView has no entry
     * here because it gets no listener.
     */
    public View backView;
    public View languageView;
    public View decodeView;
    public View aboutUsView;
    public View logReportView;
    public View deviceInfoView;
    public View adTestView;
    public View logoutView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        View view;

        // findRequiredView throws IllegalStateException with this field-and-method description
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // Looking up the same id on the view just found returns that view itself, so this call
        // only checks and casts its type.
        target.back = Utils.findRequiredViewAsType(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;

        // The click goes to the activity's shared onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }

        });

        // top_view is optional, so if the layout lacks it the field is set to null instead of
        // throwing.
        target.topView = Utils.findOptionalViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.mr_language, "field 'mrLanguage' and method 'onClick'");
        target.mrLanguage = Utils.findRequiredViewAsType(view, R.id.mr_language, "field 'mrLanguage'", MeRowView.class);
        languageView = view;

        view.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }

        });

        view = Utils.findRequiredView(source, R.id.mr_decode, "field 'mrDecode' and method 'onClick'");
        target.mrDecode = Utils.findRequiredViewAsType(view, R.id.mr_decode, "field 'mrDecode'", MeRowView.class);
        decodeView = view;

        view.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }

        });

        view = Utils.findRequiredView(source, R.id.mr_about_us, "field 'mrAboutUs' and method 'onClick'");
        target.mrAboutUs = Utils.findRequiredViewAsType(view, R.id.mr_about_us, "field 'mrAboutUs'", MeRowView.class);
        aboutUsView = view;

        view.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }

        });

        view = Utils.findRequiredView(source, R.id.log_report, "field 'logReport' and method 'onClick'");
        target.logReport = Utils.findRequiredViewAsType(view, R.id.log_report, "field 'logReport'", MeRowView.class);
        logReportView = view;

        view.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }

        });

        view = Utils.findRequiredView(source, R.id.mr_device_info, "field 'mrDeviceInfo' and method 'onClick'");
        target.mrDeviceInfo = Utils.findRequiredViewAsType(view, R.id.mr_device_info, "field 'mrDeviceInfo'", MeRowView.class);
        deviceInfoView = view;

        view.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }

        });

        view = Utils.findRequiredView(source, R.id.mr_ad_test, "field 'mrAdTest' and method 'onClick'");
        target.mrAdTest = Utils.findRequiredViewAsType(view, R.id.mr_ad_test, "field 'mrAdTest'", MeRowView.class);
        adTestView = view;

        view.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }

        });

        // The logout button is bound like the rows but checked as a Button rather than a
        // MeRowView.
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
        target.btnLogout = Utils.findRequiredViewAsType(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
        logoutView = view;

        view.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind call throws here instead of running the clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means any later call hits the check above.
        this.target = null;

        target.back = null;
        target.topView = null;
        target.mrLanguage = null;
        target.mrDecode = null;
        target.mrAboutUs = null;
        target.logReport = null;
        target.mrDeviceInfo = null;
        target.mrAdTest = null;
        target.btnLogout = null;

        // The anonymous listeners capture the activity as target, so removing them stops the views
        // from holding on to it.
        backView.setOnClickListener(null);
        backView = null;

        languageView.setOnClickListener(null);
        languageView = null;

        decodeView.setOnClickListener(null);
        decodeView = null;

        aboutUsView.setOnClickListener(null);
        aboutUsView = null;

        logReportView.setOnClickListener(null);
        logReportView = null;

        deviceInfoView.setOnClickListener(null);
        deviceInfoView = null;

        adTestView.setOnClickListener(null);
        adTestView = null;

        logoutView.setOnClickListener(null);
        logoutView = null;

    }
}
