/*
 * Binds the search-history layout's views into a SearchHistoryFragment's fields. It attaches
 * listeners to the clear button and to both refresh controls, each forwarding to the fragment's
 * single onClick. Views that get listeners are also kept here so unbind can detach them; unbind
 * then nulls every bound field and may run only once.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.FlowLayout;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

/** View binding for {@link SearchHistoryFragment}. */
public class SearchHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; while non-null the bindings are live.
   */
  public SearchHistoryFragment target;

  public View clearHistoryBtnView;

  public View tvRefreshView;

  public View ivRefreshView;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    // findRequiredView throws with this description if the id is missing from the layout, so the
    // failure surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.clear_history_btn, "field 'clearHistoryBtn' and method 'onClick'");
    target.clearHistoryBtn = Utils.castView(view, R.id.clear_history_btn, "field 'clearHistoryBtn'", ImageView.class);
    clearHistoryBtnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchHistoryView = Utils.findRequiredViewAsType(source, R.id.search_history_view, "field 'searchHistoryView'", FlowLayout.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'searchHistoryLayout'", LinearLayout.class);
    // The text and the icon refresh controls share one handler, which treats both ids the same
    // way.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last lookups only fill fields; findRequiredViewAsType also fails if the view is not of
    // the stated class.
    target.rvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'rvHotSearch'", RecyclerView.class);
    target.rlHotSearch = Utils.findRequiredViewAsType(source, R.id.rl_hot_search, "field 'rlHotSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.clearHistoryBtn = null;
    target.searchHistoryView = null;
    target.searchHistoryLayout = null;
    target.tvRefresh = null;
    target.ivRefresh = null;
    target.rvHotSearch = null;
    target.rlHotSearch = null;

    // Detaching drops the anonymous listeners, which hold a reference to the fragment.
    clearHistoryBtnView.setOnClickListener(null);
    clearHistoryBtnView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
