/*
 * Pending result that, when executed, sends a queue update carrying its JSON object through the
 * session's media channel, reporting to the callback from getCallback.
 */
package com.misadex;

import com.google.android.gms.cast.internal.zzaq;

import org.json.JSONObject;

public final class JsonSendRequest extends PendingSessionResult {

    public final JSONObject jsonObject;

    public final RemoteMediaClient session;

    public JsonSendRequest(RemoteMediaClient session, JSONObject jsonObject) {
        super(session, false);
        this.session = session;
        this.jsonObject = jsonObject;
    }

    @Override
    public final void doExecute() throws zzaq {
        RemoteMediaClient.getMediaChannel(this.session).queueUpdate(getCallback(), 0, -1L, null, 1, null, null, this.jsonObject);
    }
}
