/*
 * Pending result that, when executed, asks the client's media channel to set the active tracks to
 * the given ids. It passes the callback from the base class. The id array is kept by reference, so
 * changes made before execution change what is sent.
 */
package com.misadex;

import com.google.android.gms.cast.internal.zzaq;

public final class SetActiveTracksTask extends PendingSessionResult {
    public final RemoteMediaClient session3;
    public final long[] trackIds;

    public SetActiveTracksTask(RemoteMediaClient mediaClient, long[] ids) {
        super(mediaClient, false);
        this.session3 = mediaClient;
        this.trackIds = ids;
    }

    @Override // com.misadex.PendingSessionResult
    public final void doExecute() throws zzaq {
        RemoteMediaClient.getMediaChannel(this.session3).setActiveTracks(getCallback(), this.trackIds);
    }
}
