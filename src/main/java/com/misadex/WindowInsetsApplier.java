/*
 * Listener for window insets that holds a mode, a flag and three padding values. Each time insets
 * are applied, it passes these values, the view and the insets to BaseProxyActivity's static
 * handler, and it returns the insets unchanged.
 */
package com.misadex;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.ipd.dsp.open.BaseProxyActivity;

public final class WindowInsetsApplier implements OnApplyWindowInsetsListener {

    public final int mode;

    public final boolean applyInsets;

    public final int paddingLeft;

    public final int paddingTop;

    public final int paddingRight;

    /**
     * The values are fixed when the listener is created, so every insets pass uses the same mode
     * and padding.
     */
    public WindowInsetsApplier(int mode, boolean applyInsets, int paddingLeft, int paddingTop, int paddingRight) {
        this.mode = mode;
        this.applyInsets = applyInsets;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The handler does the work on the view; the insets are returned as received, so they are
        // not consumed here and stay available to child views.
        BaseProxyActivity._lambda$applyE2ECompatibilityAndroidX$0(this.mode, this.applyInsets, this.paddingLeft, this.paddingTop, this.paddingRight, view, windowInsetsCompat);
        return windowInsetsCompat;
    }
}
