/*
 * Pending session result that, when executed, looks up its client's channel and dispatches the
 * stored configuration snapshot along with the result callback.
 */
package com.misadex;

import com.google.android.gms.cast.internal.zzaq;

public final class ChannelRequest extends PendingSessionResult {
    public final ConfigSnapshot request;
    public final SessionMediaClient client;

    public ChannelRequest(SessionMediaClient client, ConfigSnapshot configurationInfo) {
        super(client, false);
        this.client = client;
        this.request = configurationInfo;
    }

    @Override
    public final void doExecute() throws zzaq {
        // A zzaq thrown by dispatch propagates to the caller.
        SessionMediaClient.channelOf(this.client).dispatch(getCallback(), this.request);
    }
}
