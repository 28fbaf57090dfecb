package com.misadex;

import android.view.View;

import com.google.android.gms.internal.cast.zzy;

/**
 * Dismisses the wrapped dialog on any click.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final zzy dialog;

    public DismissClickListener(zzy dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
