package com.misadex;

import com.google.android.gms.cast.internal.zzao;

public final class ChannelRequest extends PendingSessionResult {
    public final ConfigSnapshot request;
    public final SessionMediaClient client;

    public ChannelRequest(SessionMediaClient client, ConfigSnapshot configurationInfo) {
        super(client, false);
        this.client = client;
        this.request = configurationInfo;
    }

    @Override
    public final void doExecute() throws zzao {
        SessionMediaClient.channelOf(this.client).dispatch(getCallback(), this.request);
    }
}
