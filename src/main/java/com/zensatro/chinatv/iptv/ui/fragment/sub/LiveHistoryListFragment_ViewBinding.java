/*
 * Connects LiveHistoryListFragment to its layout. The constructor looks up both buttons as
 * required views, stores them in the fragment's fields, and sends their clicks through
 * DebouncedClickListener to onClick. It binds the edit bar as an optional view. unbind clears
 * those fields and listeners and works only once: a second call throws IllegalStateException.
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

public class LiveHistoryListFragment_ViewBinding implements Unbinder {
  public LiveHistoryListFragment target;

  public View selectAllView;

  public View deleteView;

  @UiThread
  public LiveHistoryListFragment_ViewBinding(final LiveHistoryListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onClick'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", Button.class);
    selectAllView = view;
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
    // An optional lookup gives null instead of throwing when the id is absent.
    target.llEdit = Utils.findOptionalViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHistoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelectAll = null;
    target.btnDelete = null;
    target.llEdit = null;

    // Removing the listeners releases the anonymous classes that hold target.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
