/*
 * On a click, skips to the next queue item of the activity's remote media client. It does so only
 * when the view returned by OooO0o is clickable and the client returned by OooO0oo is not null.
 */
package com.misadex;

import android.view.View;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ExpandedControlClickListener implements View.OnClickListener {
    public final ExpandedControllerActivity activity;

    public ExpandedControlClickListener(ExpandedControllerActivity expandedControllerActivity) {
        this.activity = expandedControllerActivity;
    }

    @Override
    public final void onClick(View view) {
        if (ExpandedControllerActivity.OooO0o(this.activity).isClickable()) {
            RemoteMediaClient client = ExpandedControllerActivity.OooO0oo(this.activity);
            // With no client the click does nothing.
            if (client != null) {
                client.queueNext();
            }
        }
    }
}
