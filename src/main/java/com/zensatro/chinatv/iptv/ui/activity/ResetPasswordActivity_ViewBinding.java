/*
 * Connects ResetPasswordActivity's bound fields and its click handler to views found under a
 * source view, and later releases them. The constructor looks up each id and stores the view on
 * the target. For the five clickable ids it also keeps the view in its own field and attaches a
 * DebouncedClickListener that forwards to target.onClick. unbind reverses this by nulling the
 * target's fields and detaching the listeners, and it works only once.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  public ResetPasswordActivity target;

  /**
   * Kept so that unbind can remove listeners from the exact views they were set on, after the
   * target's fields have been nulled.
   */
  public View backView;

  public View ivPwdView;

  public View ivRePwdView;

  public View btnResetView;

  public View ivCheckView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description names both the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id comes from butterknife's R rather than the app's R, matching the @BindView in
    // the activity.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onClick'");
    target.ivPwd = Utils.castView(view, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    ivPwdView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvErrPwd = Utils.findRequiredViewAsType(source, R.id.tv_err_pwd, "field 'tvErrPwd'", TextView.class);
    target.edtRePwd = Utils.findRequiredViewAsType(source, R.id.edt_re_pwd, "field 'edtRePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_re_pwd, "field 'ivRePwd' and method 'onClick'");
    target.ivRePwd = Utils.castView(view, R.id.iv_re_pwd, "field 'ivRePwd'", ImageView.class);
    ivRePwdView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvErrRePwd = Utils.findRequiredViewAsType(source, R.id.tv_err_re_pwd, "field 'tvErrRePwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_pwd_and_login, "field 'btnResetPwdAndLogin' and method 'onClick'");
    target.btnResetPwdAndLogin = Utils.castView(view, R.id.btn_reset_pwd_and_login, "field 'btnResetPwdAndLogin'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    ivCheckView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the rest of the method still reaches the
    // activity.
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.btnResetPwdAndLogin = null;
    target.ivCheck = null;

    // Removing each listener drops the anonymous listener that holds a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
    ivRePwdView.setOnClickListener(null);
    ivRePwdView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
  }
}
