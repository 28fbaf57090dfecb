/*
 * Wires an AboutActivity to its inflated layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. Taps on the back and update views go through debounced
 * listeners that forward to the activity's onClick. unbind may run only once after construction;
 * it clears those fields and detaches both listeners.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import butterknife.internal.Utils;
import com.misadex.DebouncedClickListener;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public AboutActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity's own field has been
   * nulled.
   */
  public View backView;

  public View updateView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvChannelInfo = Utils.findRequiredViewAsType(source, R.id.tv_channel_info, "field 'tvChannelInfo'", TextView.class);
    target.tvLatest = Utils.findRequiredViewAsType(source, R.id.tv_latest, "field 'tvLatest'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onClick'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    updateView = view;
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
    AboutActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.topView = null;
    target.tvVersion = null;
    target.tvChannelInfo = null;
    target.tvLatest = null;
    target.tvNew = null;
    target.rlUpdate = null;

    backView.setOnClickListener(null);
    backView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
