/*
 * Relays receiver session events to a CastSessionImpl. endSession resets the owner's session with
 * the given code; the stop, join and launch handlers each check for a connected CastConnection,
 * then queue a remote call on it through doWrite, tagged with its own method key. Join and launch
 * also attach a completion listener that holds this object.
 */
package com.misadex;

import com.google.android.gms.cast.LaunchOptions;

public final class ReceiverCallbacks extends SessionProxyStub {
   public final CastSessionImpl owner;

   /**
    * The marker argument is unused; only the owner is kept.
    */
   public ReceiverCallbacks(CastSessionImpl owner, SessionAccessMarker marker) {
      this.owner = owner;
   }

   @Override
   public final void endSession(int code) {
      CastSessionImpl.resetSession(this.owner, code);
   }

   @Override
   public final void stopApplication(String sessionId) {
      CastSessionImpl session = this.owner;
      // Without a connection, or with one that is not connected, the request is dropped without
      // any error or callback.
      if (CastSessionImpl.getConnectionOf(session) != null && CastSessionImpl.getConnectionOf(session).isConnected()) {
         CastConnection connection = CastSessionImpl.getConnectionOf(this.owner);
         ApiRequestBuilder.Builder builder = ApiRequestBuilder.builder();
         // The cast requires the session's connection to be a CastConnectionImpl; any other type
         // throws ClassCastException.
         CastConnectionImpl impl = (CastConnectionImpl)connection;
         // The lambda defers the stop call until the client runs the request; method key 8409 tags
         // it.
         impl.doWrite(builder.run((RemoteClientCall<CastRemoteClient, CompletionSource>) (client, completion) -> impl.stopApplicationCall(sessionId, client, completion)).setMethodKey(8409).build());
      }
   }

   @Override
   public final void joinApplication(String applicationId, String sessionId) {
      CastSessionImpl session = this.owner;
      if (CastSessionImpl.getConnectionOf(session) != null && CastSessionImpl.getConnectionOf(session).isConnected()) {
         CastConnection connection = CastSessionImpl.getConnectionOf(this.owner);
         ApiRequestBuilder.Builder builder = ApiRequestBuilder.builder();
         CastConnectionImpl impl = (CastConnectionImpl)connection;
         // JoinApplicationCallback receives the task's outcome once the join completes.
         impl.doWrite(builder.run(new JoinApplicationCall(impl, applicationId, sessionId, null)).setMethodKey(8407).build()).addOnCompleteListener(new JoinApplicationCallback(this));
      }
   }

   @Override
   public final void launchApplication(String applicationId, LaunchOptions options) {
      CastSessionImpl session = this.owner;
      if (CastSessionImpl.getConnectionOf(session) != null && CastSessionImpl.getConnectionOf(session).isConnected()) {
         CastConnection connection = CastSessionImpl.getConnectionOf(this.owner);
         ApiRequestBuilder.Builder builder = ApiRequestBuilder.builder();
         CastConnectionImpl impl = (CastConnectionImpl)connection;
         // Options pass through to launchApplicationCall unchanged, and LaunchApplicationCallback
         // receives the launch result.
         impl.doWrite(builder.run((RemoteClientCall<CastRemoteClient, CompletionSource>) (client, completion) -> impl.launchApplicationCall(applicationId, options, client, completion)).setMethodKey(8406).build()).addOnCompleteListener(new LaunchApplicationCallback(this));
      }
   }
}
