/*
 * On run, marks the listener's CastDeviceClient as open with status 1, then passes index to
 * setTimeout on each pending StubHelper. It then clears the pending list and dispatches the
 * client's pendingState.
 */
package com.misadex;

import java.util.List;

public final class ListenerNotifyTask implements Runnable {
    public final int index;
    public final CastDeviceListener source;

    public ListenerNotifyTask(CastDeviceListener listener, int i) {
        super();
        this.source = listener;
        this.index = i;
    }

    @Override
    public final void run() {
        CastDeviceClient session = source.session;
        int i2 = this.index;
        CastDeviceClient.checkNotClosed(session);
        CastDeviceClient.setStatus(session, 1);
        // Locks the pending list itself while iterating, so other code that locks it cannot change
        // it during the loop.
        synchronized (CastDeviceClient.getPendingStubs(session)) {
            for (StubHelper stubHelper : (List<StubHelper>) CastDeviceClient.getPendingStubs(session)) {
                stubHelper.setTimeout(i2);
            }
        }
        CastDeviceClient.clearPending(session);
        CastDeviceClient client = this.source.session;
        CastDeviceClient.dispatchState(client, this.source.session.pendingState);
    }
}
