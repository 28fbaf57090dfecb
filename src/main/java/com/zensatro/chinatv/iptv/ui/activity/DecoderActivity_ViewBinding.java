/*
 * Binds a DecoderActivity to its layout. It finds the back image, the top bar and the decoder
 * RecyclerView by id and assigns them to the activity's fields. A DebouncedClickListener on back
 * forwards clicks to target.onClick. unbind nulls those fields, removes the listener, and refuses
 * to run twice.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class DecoderActivity_ViewBinding implements Unbinder {
    public DecoderActivity target;

    /**
     * Kept separately so unbind can detach the listener after target.back is cleared.
     */
    public View backView;

    @UiThread
    public DecoderActivity_ViewBinding(final DecoderActivity target, View source) {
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
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        // The RecyclerView must exist in the layout before DecoderActivity.initData configures it;
        // this lookup throws if the id is missing.
        target.rvDecoder = Utils.findRequiredViewAsType(source, R.id.rv_decoder, "field 'rvDecoder'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DecoderActivity target = this.target;
        // Throws when bindings were already cleared, so unbind works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.topView = null;
        target.rvDecoder = null;

        // Detaching the listener drops the anonymous listener and its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
