/*
 * Runnable that sets the state of its listener's CastChannelClient to 3. It then passes the stored
 * index to setPriority on each StubHelper in the client's listener list. The loop holds the list's
 * lock, so it never interleaves with other code that synchronizes on the same list.
 */
package com.misadex;

import java.util.List;

public final class ListenerNotifyTask2 implements Runnable {
    public final int index;
    public final CastListener2 owner;

    public ListenerNotifyTask2(CastListener2 castListener, int i) {
        this.owner = castListener;
        this.index = i;
    }

    @Override
    public final void run() {
        CastListener2 castListener = this.owner;
        int i = this.index;
        CastChannelClient.setState(castListener.client, 3);
        synchronized (CastChannelClient.getListeners(castListener.client)) {
            for (StubHelper abstractStub : (List<StubHelper>) CastChannelClient.getListeners(castListener.client)) {
                abstractStub.setPriority(i);
            }
        }
    }
}
