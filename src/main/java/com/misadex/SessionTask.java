/*
 * Pending result whose doExecute sends a request over mediaClient's media channel, passing
 * getCallback(). A zzaq thrown there propagates to the caller.
 */
package com.misadex;

import com.google.android.gms.cast.internal.zzaq;

public final class SessionTask extends PendingSessionResult {
  public final RemoteMediaClient mediaClient;

  public SessionTask(RemoteMediaClient client, boolean flag) {
    super(client, true);
    mediaClient = client;
  }

  @Override
  public final void doExecute() throws zzaq {
    RemoteMediaClient.getMediaChannel(mediaClient).sendRequest(getCallback());
  }
}
