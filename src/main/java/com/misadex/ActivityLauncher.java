/*
 * Starts the stored intent through the stored host's startActivityForResult with request code 2
 * when launchIntent runs. A null intent makes the call do nothing.
 */
package com.misadex;

import android.content.Intent;

public final class ActivityLauncher extends LaunchAction {

    public final Intent intent;

    public final ResultHost host;

    @Override
    public final void launchIntent() {
        if (intent != null) {
            this.host.startActivityForResult(intent, 2);
        }
    }

    public ActivityLauncher(Intent intent, ResultHost host, int i) {
        super();
        this.intent = intent;
        this.host = host;
    }
}
