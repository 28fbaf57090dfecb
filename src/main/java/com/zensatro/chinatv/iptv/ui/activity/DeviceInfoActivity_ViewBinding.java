/*
 * Binds a DeviceInfoActivity to its layout. It assigns the back image, the top bar, the QR
 * container, the QR image view and the empty-tip text to the activity's fields. Back clicks go
 * through a DebouncedClickListener to onBackClick, which takes no argument. unbind nulls all five
 * fields, removes the listener, and throws if it is called twice.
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
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
    public DeviceInfoActivity target;

    /**
     * Kept separately so unbind can detach the listener after target.back is nulled.
     */
    public View backView;

    @UiThread
    public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                // The clicked view p0 is ignored, because onBackClick takes no parameter.
                target.onBackClick();
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        // findRequiredView is used without a cast, which matches flQrContainer's plain View type.
        target.flQrContainer = Utils.findRequiredView(source, R.id.fl_qr_container, "field 'flQrContainer'");
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceInfoActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.topView = null;
        target.flQrContainer = null;
        target.ivQrCode = null;
        target.tvEmptyTips = null;

        // Removing the listener releases the anonymous listener, which holds the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
