/*
 * Connects RegisterActivity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each id in source, casts the view to the field's type and stores it on the
 * target; the six clickable views are also kept here and given a DebouncedClickListener whose
 * onDebouncedClick passes the view to target.onClick, which switches on its id. unbind reverses
 * this by clearing every bound field and detaching those listeners, and it can run only once.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    public RegisterActivity target;
    /**
     * Clickable views kept so unbind can detach their listeners after the activity's own fields
     * are nulled.
     */
    public View backClickView;
    public View ivPwdView;
    public View ivRePwdView;
    public View tvValidateCodeView;
    public View btnRegisterView;
    public View ivCheckView;

    /**
     * findRequiredView fails with an error naming the field and method from the description string
     * when an id is missing from source; castView checks the found view against the expected
     * class.
     */
    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        this.backClickView = view;
        // Each listener passes the clicked view rather than a fixed id, so the activity's onClick
        // can tell the six apart through getId().
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up and cast in one call and are not kept here,
        // since there is no listener to remove later.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onClick'");
        target.ivPwd = Utils.castView(view, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
        this.ivPwdView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        target.tvErrPwd = Utils.findRequiredViewAsType(source, R.id.tv_err_pwd, "field 'tvErrPwd'", TextView.class);
        target.edtRePwd = Utils.findRequiredViewAsType(source, R.id.edt_re_pwd, "field 'edtRePwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_re_pwd, "field 'ivRePwd' and method 'onClick'");
        target.ivRePwd = Utils.castView(view, R.id.iv_re_pwd, "field 'ivRePwd'", ImageView.class);
        this.ivRePwdView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        target.tvErrRePwd = Utils.findRequiredViewAsType(source, R.id.tv_err_re_pwd, "field 'tvErrRePwd'", TextView.class);
        target.edtValidateCode = Utils.findRequiredViewAsType(source, R.id.edt_validate_code, "field 'edtValidateCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_validate_code, "field 'tvValidateCode' and method 'onClick'");
        target.tvValidateCode = Utils.castView(view, R.id.tv_validate_code, "field 'tvValidateCode'", TextView.class);
        this.tvValidateCodeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        target.tvErrValidateCode = Utils.findRequiredViewAsType(source, R.id.tv_err_validate_code, "field 'tvErrValidateCode'", TextView.class);
        target.edtInviteNo = Utils.findRequiredViewAsType(source, R.id.edt_invite_no, "field 'edtInviteNo'", EditText.class);
        target.tvErrInviteNo = Utils.findRequiredViewAsType(source, R.id.tv_err_invite_no, "field 'tvErrInviteNo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        this.btnRegisterView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
        target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        this.ivCheckView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so a second call finds null and
        // throws instead of running the cleanup again.
        RegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls each view field on the activity so it no longer holds views from the released
        // layout.
        target.back = null;
        target.title = null;
        target.topView = null;
        target.tvEmail = null;
        target.edtPwd = null;
        target.ivPwd = null;
        target.tvErrPwd = null;
        target.edtRePwd = null;
        target.ivRePwd = null;
        target.tvErrRePwd = null;
        target.edtValidateCode = null;
        target.tvValidateCode = null;
        target.tvErrValidateCode = null;
        target.edtInviteNo = null;
        target.tvErrInviteNo = null;
        target.btnRegister = null;
        target.ivCheck = null;
        // Each listener is removed before its view reference is dropped; the listeners capture
        // target, so leaving them on the views would keep the activity reachable through those
        // views.
        this.backClickView.setOnClickListener(null);
        this.backClickView = null;

        this.ivPwdView.setOnClickListener(null);
        this.ivPwdView = null;

        this.ivRePwdView.setOnClickListener(null);
        this.ivRePwdView = null;

        this.tvValidateCodeView.setOnClickListener(null);
        this.tvValidateCodeView = null;

        this.btnRegisterView.setOnClickListener(null);
        this.btnRegisterView = null;

        this.ivCheckView.setOnClickListener(null);
        this.ivCheckView = null;
    }
}
