package com.misadex;

import com.google.android.gms.cast.internal.zzao;

public final class SessionStartTask extends PendingSessionResult {
    public final RemoteMediaClient session;

    public SessionStartTask(RemoteMediaClient session) {
        super(session, false);
        this.session = session;
    }

    @Override
    public final void doExecute() throws zzao {
        RemoteMediaClient.getMediaChannel(this.session).requestStatus(getCallback());
    }
}
