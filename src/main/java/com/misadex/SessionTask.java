package com.misadex;

import com.google.android.gms.cast.internal.zzao;

public final class SessionTask extends PendingSessionResult {
  public final MediaClient mediaClient;

  public SessionTask(MediaClient client, boolean flag) {
    super(client, true);
    mediaClient = client;
  }

  @Override
  public final void doExecute() throws zzao {
    MediaClient.getMediaChannel(mediaClient).sendRequest(getCallback());
  }
}
