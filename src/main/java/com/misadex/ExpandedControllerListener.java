/*
 * Cast listener that calls ExpandedControllerActivity.OooOO0 with its stored activity on every
 * session update.
 */
package com.misadex;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ExpandedControllerListener extends CastApi.CastListener {
    public final ExpandedControllerActivity activity;

    public ExpandedControllerListener(ExpandedControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSessionUpdated() {
        ExpandedControllerActivity.OooOO0(this.activity);
    }
}
