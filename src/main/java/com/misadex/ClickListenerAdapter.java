/*
 * Turns each view click into a skip-previous request by passing the clicked view to the
 * controller's skipPrevious.
 */
package com.misadex;

import android.view.View;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final UIMediaController delegate;

    public ClickListenerAdapter(UIMediaController delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        this.delegate.skipPrevious(view);
    }
}
