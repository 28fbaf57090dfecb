/*
 * Click listener that calls dismiss() on the held zzw object each time its view is clicked.
 */
package com.misadex;

import android.view.View;

import com.google.android.gms.internal.cast.zzw;

public final class DismissClickListener implements View.OnClickListener {
    public final zzw dialog;

    public DismissClickListener(zzw dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
