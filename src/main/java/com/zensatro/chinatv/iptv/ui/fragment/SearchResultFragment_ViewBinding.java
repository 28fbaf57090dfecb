/*
 * Binds the tab strip and view pager of a SearchResultFragment from a given view, and sets both
 * fields back to null on unbind. The target is kept until then.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import butterknife.internal.Utils;

public class SearchResultFragment_ViewBinding implements Unbinder {
    public SearchResultFragment target;

    @UiThread
    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        this.target = target;

        target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", DsjTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FixFlashViewPager.class);
    }

    @Override
        @CallSuper
    public void unbind() {
        SearchResultFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbLayout = null;
        target.viewPager = null;
    }
}
