/*
 * Connects a TvSearchInputActivity to its views. The constructor looks up the back button, title,
 * keyword field, send button and target label in the source view and stores them in the activity's
 * fields. Clicks on the back and send views go through a DebouncedClickListener to the activity's
 * onClick. unbind reverses this by clearing those fields and both click listeners, and it can run
 * only once per binding.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class TvSearchInputActivity_ViewBinding implements Unbinder {
  public TvSearchInputActivity target;

  /**
   * Kept so unbind can detach the back button's click listener after the activity's fields are
   * cleared.
   */
  public View backView;

  public View sendView;

  @UiThread
  public TvSearchInputActivity_ViewBinding(final TvSearchInputActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from source, so each
    // bound view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Back and send both forward to the same target.onClick, with the clicked view as the
    // argument.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.edtKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'edtKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_tv_target, "field 'tvTvTarget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvSearchInputActivity target = this.target;
    // A second unbind on the same binding throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.edtKeyword = null;
    target.btnSend = null;
    target.tvTvTarget = null;

    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
