/*
 * Connects InputEmailActivity's view fields to the views found by id under a source view. It also
 * sends clicks on the back, next and quick-register views to the activity's onClick through a
 * DebouncedClickListener. The clickable views are kept in fields so that unbind can remove their
 * listeners. unbind clears every field that the constructor set.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class InputEmailActivity_ViewBinding implements Unbinder {
  public InputEmailActivity target;

  /**
   * Kept only so unbind can remove the listener; the same pattern applies to the next two fields.
   */
  public View viewBack;

  public View viewBtnNext;

  public View viewQuickRegister;

  @UiThread
  public InputEmailActivity_ViewBinding(final InputEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.tvErrEmail = Utils.findRequiredViewAsType(source, R.id.tv_err_email, "field 'tvErrEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debounced listener sits between the view and onClick, so rapid repeat taps do not each
    // start a server check or a dialog.
    view.setOnClickListener(new DebouncedClickListener () {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.benefit1 = Utils.findRequiredViewAsType(source, R.id.benefit1, "field 'benefit1'", LinearLayout.class);
    target.benefit2 = Utils.findRequiredViewAsType(source, R.id.benefit2, "field 'benefit2'", LinearLayout.class);
    target.benefit3 = Utils.findRequiredViewAsType(source, R.id.benefit3, "field 'benefit3'", LinearLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncedClickListener () {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // The field tvScdl is bound to the id scdl, not to an id matching its name.
    target.tvScdl = Utils.findRequiredViewAsType(source, R.id.scdl, "field 'tvScdl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quick_register, "field 'tvQuickRegister' and method 'onClick'");
    target.tvQuickRegister = Utils.castView(view, R.id.tv_quick_register, "field 'tvQuickRegister'", TextView.class);
    viewQuickRegister = view;
    view.setOnClickListener(new DebouncedClickListener () {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputEmailActivity target = this.target;
    // The target is cleared first, so a second unbind call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrEmail = null;
    target.back = null;
    target.title = null;
    target.topView = null;
    target.benefit1 = null;
    target.benefit2 = null;
    target.benefit3 = null;
    target.edtEmail = null;
    target.btnNext = null;
    target.tvTips = null;
    target.tvScdl = null;
    target.tvQuickRegister = null;

    // Removing the listeners drops their references to the activity, which the anonymous listener
    // classes capture.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewQuickRegister.setOnClickListener(null);
    viewQuickRegister = null;
  }
}
