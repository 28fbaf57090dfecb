/*
 * Sends a queue update carrying only custom JSON data through the client's media channel, with the
 * result reported through the pending result's callback.
 */
package com.misadex;

import com.google.android.gms.cast.internal.zzaq;

import org.json.JSONObject;

public final class CustomDataRequest extends PendingSessionResult {
   public final RemoteMediaClient client;
   public final JSONObject customData;

   public CustomDataRequest(RemoteMediaClient client, JSONObject customData) {
      super(client, false);
      this.client = client;
      this.customData = customData;
   }

   @Override
   public final void doExecute() throws zzaq {
      // Only the callback and customData carry values; every other argument is fixed at 0, -1 or
      // null.
      RemoteMediaClient.getMediaChannel(this.client).sendQueueUpdate(this.getCallback(), 0, -1L, null, -1, null, null, this.customData);
   }
}
