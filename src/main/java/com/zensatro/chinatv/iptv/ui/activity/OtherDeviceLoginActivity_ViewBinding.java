/*
 * The constructor finds the back, confirm and cancel views in the given layout. It stores the
 * first two in the activity's fields and gives all three a DebouncedClickListener that calls
 * onCancel or onConfirm. Each clickable view is also kept in a field of this class, so unbind can
 * remove the listeners and clear the activity's fields.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class OtherDeviceLoginActivity_ViewBinding implements Unbinder {
  public OtherDeviceLoginActivity target;

  public View backView;

  public View confirmView;

  public View cancelView;

  @UiThread
  public OtherDeviceLoginActivity_ViewBinding(final OtherDeviceLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception whose text includes the quoted description when the
    // layout lacks the id; castView throws in the same way when the view has the wrong class.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onCancel'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onConfirm();
      }
    });
    // The cancel button has no field in the activity, only a click handler, so cancelView is the
    // one reference kept to it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDeviceLoginActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.btnConfirm = null;

    // The listeners hold the activity through the captured target, so they are removed as well as
    // the fields.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
