/*
 * Binds ForgetPasswordActivity's @BindView fields and its @OnClick handler to the inflated layout
 * through ButterKnife's Unbinder contract. The constructor looks up each required view in source
 * and assigns it to the target's field. For the four clickable ids it also installs a
 * DebouncedClickListener whose onDebouncedClick forwards to target.onClick. Those clickable views
 * are kept in their own fields so unbind can detach the listeners, and unbind then clears every
 * reference it set.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    public ForgetPasswordActivity target;
    /**
     * Kept so unbind can still reach the view and remove its listener after target.back has been
     * cleared.
     */
    public View backView;
    public View validateCodeView;
    public View nextButtonView;
    public View checkView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the description string, when the id is missing from
        // source, so the layout must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // All four clickable views feed the one target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }
        });
        // title is looked up with the R class from the butterknife package, not the app's R.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.edtValidateCode = Utils.findRequiredViewAsType(source, R.id.edt_validate_code, "field 'edtValidateCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_validate_code, "field 'tvValidateCode' and method 'onClick'");
        target.tvValidateCode = Utils.castView(view, R.id.tv_validate_code, "field 'tvValidateCode'", TextView.class);
        validateCodeView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }
        });
        target.tvErrValidateCode = Utils.findRequiredViewAsType(source, R.id.tv_err_validate_code, "field 'tvErrValidateCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
        target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        checkView = view;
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
        // target is copied into a local first so its fields can still be cleared after this.target
        // is set to null.
        ForgetPasswordActivity target = this.target;
        if (target == null) {
            // Calling unbind twice is an error, not a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.title = null;
        target.topView = null;
        target.tvEmail = null;
        target.edtValidateCode = null;
        target.tvValidateCode = null;
        target.tvErrValidateCode = null;
        target.btnNext = null;
        target.ivCheck = null;

        // Removing the listeners releases the anonymous listener objects, which capture target,
        // from views that may outlive the binding.
        backView.setOnClickListener(null);
        backView = null;
        validateCodeView.setOnClickListener(null);
        validateCodeView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        checkView.setOnClickListener(null);
        checkView = null;
    }

}
