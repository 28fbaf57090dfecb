/*
 * Binds HistoryActivity's view fields to the inflated layout through ButterKnife's Unbinder
 * contract. Only back gets a click listener, a DebouncedClickListener that forwards to
 * target.onClick. tvEdit is bound as a field only, because HistoryActivity attaches its listener
 * itself in initViews. unbind clears the fields and the back listener, and throws if it is called
 * a second time.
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
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class HistoryActivity_ViewBinding implements Unbinder {

    public HistoryActivity target;

    /**
     * Kept so unbind can still remove the listener after target.back has been set to null.
     */
    public View backView;

    @UiThread
    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when back is missing from source, so the layout must contain it.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                target.onClick(view);
            }
        });
        // No listener is set here; the edit click is attached in HistoryActivity.initViews.
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", DsjTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FixFlashViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.tvEdit = null;
        target.topView = null;
        target.tbLayout = null;
        target.viewPager = null;

        // Clearing the listener releases the anonymous listener, which captures target, from the
        // back view.
        backView.setOnClickListener(null);
        backView = null;
    }

}
