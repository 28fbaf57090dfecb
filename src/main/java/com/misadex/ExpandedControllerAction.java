/*
 * Ties an ExpandedControllerActivity to a ControllerAction so that running the action forwards to
 * that activity.
 */
package com.misadex;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ExpandedControllerAction extends ControllerAction {
    public final ExpandedControllerActivity activity;

    public ExpandedControllerAction(ExpandedControllerActivity activity, PlaceholderStub stub) {
        super();
        this.activity = activity;
    }

    /**
     * Hands the stored activity to the static OooOO0o helper, so each action acts on the activity
     * it was built with.
     */
    @Override
    public final void onAction() {
        ExpandedControllerActivity.OooOO0o(activity);
    }
}
