/*
 * Binds a CollectActivity to its layout. It finds the back image, the tab layout and the view
 * pager by id and assigns them to the activity's fields. Clicks on back are routed through a
 * DebouncedClickListener to target.onClick. unbind nulls those fields, detaches the listener, and
 * throws if it is called twice.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FixFlashViewPager;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class CollectActivity_ViewBinding implements Unbinder {
    public CollectActivity target;

    /**
     * Kept separately so unbind can remove the listener even after target.back is nulled.
     */
    public View backView;

    @UiThread
    public CollectActivity_ViewBinding(final CollectActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", DsjTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FixFlashViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tbLayout = null;
        target.viewPager = null;

        // Removing the listener releases the anonymous listener, which holds the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
