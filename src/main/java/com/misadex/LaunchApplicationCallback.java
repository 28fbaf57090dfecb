/*
 * Completion listener that hands the finished task, labelled launchApplication, to
 * CastSessionImpl.handleStartResult along with the owner held by its ReceiverCallbacks.
 */
package com.misadex;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LaunchApplicationCallback implements OnCompleteListener {
    public final ReceiverCallbacks owner;

    @Override
    public final void onComplete(Task task) {
        CastSessionImpl.handleStartResult(this.owner.owner, "launchApplication", task);
    }

    public LaunchApplicationCallback(ReceiverCallbacks callbacks) {
        this.owner = callbacks;
    }
}
