/*
 * Wires the fragment's edit bar and its two buttons to the view tree, routing both buttons' clicks
 * to the fragment's onClick through a debounced listener. unbind undoes this, and calling it a
 * second time throws.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class VodHistoryListFragment_ViewBinding implements Unbinder {
  public VodHistoryListFragment fragment;

  public View selectAllView;

  public View deleteView;

  @UiThread
  public VodHistoryListFragment_ViewBinding(final VodHistoryListFragment target, View source) {
    this.fragment = target;

    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    View view;
    // One view serves both as the bound field and as the click source. It is kept in selectAllView
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onClick'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", Button.class);
    selectAllView = view;
    // Clicks pass through the debounced listener before reaching onClick, which shares one handler
    // for both buttons.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    deleteView = view;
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
    VodHistoryListFragment target = this.fragment;
    // The null check is what makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.llEdit = null;
    target.btnSelectAll = null;
    target.btnDelete = null;

    // The listeners are removed before the views are dropped, so clicks no longer reach the
    // fragment.
    this.selectAllView.setOnClickListener(null);
    this.selectAllView = null;
    this.deleteView.setOnClickListener(null);
    this.deleteView = null;
  }
}
