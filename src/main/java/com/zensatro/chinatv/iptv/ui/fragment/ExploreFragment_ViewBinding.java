/*
 * Binds ExploreFragment's views from a source view. The constructor looks up each required id and
 * casts it into the matching target field. For five of them (title, filter, search, to-search and
 * reset-filter) it also attaches a DebouncedClickListener that forwards to target.onClick. Those
 * five views are kept in this object's own fields so that unbind can remove their listeners after
 * it nulls every target field. The constructor is marked for the UI thread, and unbind may succeed
 * only once per binding.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.jy.ad.sdk.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.CircleHeader;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class ExploreFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value marks the binding as already released.
   */
  public ExploreFragment target;

  /**
   * Kept only so that unbind can detach the click listener. The four View fields below follow the
   * same pattern.
   */
  public View titleView;

  public View filterView;

  public View searchView;

  public View toSearchView;

  public View resetFilterView;

  /**
   * Every lookup is required, so source must contain all fifteen ids. If one is missing,
   * construction throws partway through and the fields assigned before it stay set.
   */
  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that depend on this id, and it appears in
    // the error raised when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    titleView = view;
    // Each clickable view gets its own listener, and onDebouncedClick passes the clicked view, so
    // target.onClick can tell the five views apart.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.metaldatabank.iccrelog.dnt.R.id.iv_filter,
        "field 'ivFilter' and method 'onClick'");
    target.ivFilter = Utils.castView(view, com.metaldatabank.iccrelog.dnt.R.id.iv_filter, "field 'ivFilter'",
        ImageView.class);
    filterView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.metaldatabank.iccrelog.dnt.R.id.iv_search,
        "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, com.metaldatabank.iccrelog.dnt.R.id.iv_search, "field 'ivSearch'",
        ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and leaves no View field here to clean up.
    target.rvList = Utils.findRequiredViewAsType(source, com.metaldatabank.iccrelog.dnt.R.id.rv_list,
        "field 'rvList'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, com.metaldatabank.iccrelog.dnt.R.id.ll_loading,
        "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.metaldatabank.iccrelog.dnt.R.id.tv_to_search,
        "field 'tvToSearch' and method 'onClick'");
    target.tvToSearch = Utils.castView(view, com.metaldatabank.iccrelog.dnt.R.id.tv_to_search,
        "field 'tvToSearch'", TextView.class);
    toSearchView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.metaldatabank.iccrelog.dnt.R.id.tv_reset_filter,
        "field 'tvResetFilter' and method 'onClick'");
    target.tvResetFilter = Utils.castView(view, com.metaldatabank.iccrelog.dnt.R.id.tv_reset_filter,
        "field 'tvResetFilter'", TextView.class);
    resetFilterView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, com.metaldatabank.iccrelog.dnt.R.id.ll_empty,
        "field 'llEmpty'", LinearLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, com.metaldatabank.iccrelog.dnt.R.id.srl_refresh,
        "field 'srlRefresh'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source,
        com.metaldatabank.iccrelog.dnt.R.id.refreshHeader, "field 'refreshHeader'", CircleHeader.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source,
        com.metaldatabank.iccrelog.dnt.R.id.refreshFooter, "field 'refreshFooter'", CircleFooter.class);
    target.flContainer = Utils.findRequiredViewAsType(source,
        com.metaldatabank.iccrelog.dnt.R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, com.metaldatabank.iccrelog.dnt.R.id.fl_content,
        "field 'flContent'", FrameLayout.class);
    target.hideView = Utils.findRequiredViewAsType(source, com.metaldatabank.iccrelog.dnt.R.id.cl_hide,
        "field 'hideView'", ConstraintLayout.class);
    target.hideImg = Utils.findRequiredViewAsType(source, com.metaldatabank.iccrelog.dnt.R.id.iv_hide,
        "field 'hideImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // A second unbind throws instead of silently repeating the cleanup. target is nulled first so
    // that this check trips on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivFilter = null;
    target.ivSearch = null;
    target.rvList = null;
    target.llLoading = null;
    target.tvToSearch = null;
    target.tvResetFilter = null;
    target.llEmpty = null;
    target.srlRefresh = null;
    target.refreshHeader = null;
    target.refreshFooter = null;
    target.flContainer = null;
    target.flContent = null;
    target.hideView = null;
    target.hideImg = null;

    // Listeners are removed before the references are dropped, so these views stop forwarding
    // clicks to the fragment.
    titleView.setOnClickListener(null);
    titleView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    toSearchView.setOnClickListener(null);
    toSearchView = null;
    resetFilterView.setOnClickListener(null);
    resetFilterView = null;
  }
}
