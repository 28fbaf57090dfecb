/*
 * Runs one cast session from device connection through application launch to teardown.
 * startDeviceConnection reads the device from a Bundle and drops any earlier connection. It then
 * builds connect options and extras from castOptions and sessionPreferences, stores the new
 * connection and connects it. When the launch task completes, handleStartResult either creates a
 * MediaClient bound to that connection or reports a disconnect code to remoteSession. resetSession
 * undoes this state. Public accessors and listener changes must run on the main thread.
 * Device-name changes are sent to listener and to every registered DeviceListener.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.api.ApiException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.checkerframework.dataflow.qual.Pure;

public class CastSessionImpl extends ManagedSession {

  public final SessionCallback sessionPreferences;
  public final CastOptions castOptions;
  public final Context appContext;
  @Nullable
  public final CastListener remoteSession;
  public final SessionNotifier listener;
  /**
   * Holds CastClients.DeviceListener objects; onDeviceChanged notifies them only when the device
   * name changes.
   */
  public final Set callbacks;
  @Nullable
  public CastDevice castDevice;
  @Nullable
  public MediaClient remoteMediaClient;
  @Nullable
  public CastSessionBase connection;
  @Nullable
  public CastClients.LaunchResult sessionResult;
  public final SingletonHolder clock;

  public CastSessionImpl(Context context, String sessionId,
      @Nullable String senderAppIdentifier,
      CastOptions castOptions,
      SessionCallback sessionPreferences,
      SessionNotifier listener) {
    super(context, sessionId, senderAppIdentifier);
    callbacks = new HashSet();
    SingletonHolder singletonHolder = SingletonHolder.INSTANCE;
    this.appContext = context.getApplicationContext();
    this.castOptions = castOptions;
    this.sessionPreferences = sessionPreferences;
    this.listener = listener;
    this.clock = singletonHolder;
    // The factory result may be null, so every use below checks remoteSession first.
    this.remoteSession = RemoteSessionFactory
        .createRemoteSession(context, castOptions, getSessionCallbacks(),
            new ReceiverCallbacks(this, null));
  }

  /**
   * Reports the end to the listener first, then disconnects and clears the connection, device,
   * media client and launch result, leaving the session ready for a new startDeviceConnection.
   */
  public static void resetSession(CastSessionImpl session, int errorCode) {
    session.listener.onSessionEnded(errorCode);
    if (session.connection != null) {
      session.connection.disconnect();
      session.connection = null;
    }
    session.castDevice = null;
    if (session.remoteMediaClient != null) {
      session.remoteMediaClient.setSession(null);
      session.remoteMediaClient = null;
    }
    session.sessionResult = null;
  }

  /**
   * Handles a completed launch task. If the task succeeds and getStatus().OooOOOO() is true, a
   * media client is set up and remoteSession is told the app connected. If the status is present
   * but fails that test, remoteSession gets status.OooOO0O(). An ApiException gives its status
   * code. Anything else, such as a null status or another exception type, falls through to code
   * 2476.
   */
  public static void handleStartResult(CastSessionImpl session, 
  String method, AsyncResult task) {
    if (session.remoteSession == null) {
      // With no remoteSession there is nobody to report to, so even sessionResult is left as it
      // was.
      return;
    }
    try {
      if (task.isSuccessful()) {
        CastClients.LaunchResult launchResult = (CastClients.LaunchResult) task.getResult();
        session.sessionResult = launchResult;
        if (launchResult.getStatus() != null && launchResult.getStatus().OooOOOO()) {
          LOGGER.debug("%s() -> success result", method);
          session.remoteMediaClient = new MediaClient(new MediaChannel(null));
          // The media client is tied to the connection that is current at this moment, then
          // reattached before the listener sees it.
          session.remoteMediaClient.setSession(session.connection);
          session.remoteMediaClient.reattachSession();
          session.listener.onSessionStarted(session.remoteMediaClient, session.getCastDevice());
          // Metadata and session id must be non-null here; Checks.checkNotNull rejects a null.
          session.remoteSession
              .onApplicationConnected(Checks.checkNotNull(launchResult.getMetadata()),
                  launchResult.getStatusText(),
                  Checks.checkNotNull(launchResult.getSessionId()),
                  launchResult.wasLaunched());
          return;
        } else if (launchResult.getStatus() != null) {
          LOGGER.debug("%s() -> failure result", method);
          session.remoteSession.onDisconnected(launchResult.getStatus().OooOO0O());
          return;
        }
      } else {
        Exception exception = task.getException();
        if (exception instanceof ApiException) {
          session.remoteSession.onDisconnected(((ApiException) exception).getStatusCode());
          return;
        }
      }
      session.remoteSession.onDisconnected(2476);
    } catch (RemoteException e) {
      // A RemoteException from any of the remote calls above is logged and not rethrown.
      LOGGER.error(e, "Unable to call %s on %s.", "methods", CastListener.class.getSimpleName());
    }
  }

  @Override
  public void restoreDevice(@Nullable Bundle device) {
    this.castDevice = CastDevice.OooOO0o(device);
  }

  @Override
  public void onDisconnectRequested(boolean stopCasting) {
    // Nothing happens without remoteSession; when it exists, notifySessionEnded(0) runs even if
    // the remote call threw.
    if (remoteSession != null) {
      try {
        remoteSession.onApplicationStatusChanged(stopCasting, 0);
      } catch (RemoteException e) {
        LOGGER
            .error(e, "Unable to call %s on %s.", "disconnectFromDevice",
                CastListener.class.getSimpleName());
      }
      notifySessionEnded(0);
    }
  }

  @Override
  public long getApproximatePosition() {
    Checks.checkMainThread("Must be called from the main thread.");
    if (remoteMediaClient == null) {
      return 0;
    }
    // The time left in the stream: its duration less the position reached.
    return remoteMediaClient.getStreamDuration() - remoteMediaClient
        .getApproximateStreamPosition();
  }

  @Override
  public void onCastConnected(@Nullable Bundle device) {
    castDevice = CastDevice.OooOO0o(device);
  }

  @Override
  public void onConnectionSuspended(@Nullable Bundle device) {
    // Both suspension and failure rebuild the connection from the supplied device bundle.
    startDeviceConnection(device);
  }

  @Override
  public void onConnectionFailed(@Nullable Bundle device) {
    startDeviceConnection(device);
  }

  @Override
  public final void onDeviceChanged(@Nullable Bundle device) {
    CastDevice castDevice = CastDevice.OooOO0o(device);
    // A null device or one equal to the current device changes nothing.
    if (castDevice == null || castDevice.equals(this.castDevice)) return;
    
    // The change counts only when the new name is non-empty and the old device was absent or had a
    // different name; for example, a new empty name counts as unchanged.
    boolean nameChanged = !TextUtils.isEmpty(castDevice.OooOO0O()) &&
        (this.castDevice == null || !TextUtils.equals(this.castDevice.OooOO0O(), castDevice.OooOO0O()));
    
    this.castDevice = castDevice;
    LOGGER.debug("update to device (%s) with name %s",
        castDevice, nameChanged ? "changed" : "unchanged");
    
    if (nameChanged && this.castDevice != null) {
      if (this.listener != null) {
        this.listener.onDeviceUpdated(this.castDevice);
      }
      // Iterates over a copy, so a listener can add or remove listeners while being notified
      // without breaking the loop.
      Iterator iterator = new HashSet(this.callbacks).iterator();
      while (iterator.hasNext()) {
        ((CastClients.DeviceListener) iterator.next()).onDeviceNameChanged();
      }
    }
  }

  public void addCastListener(@NonNull CastClients.DeviceListener listener) {
    Checks.checkMainThread("Must be called from the main thread.");
    // A null listener is ignored rather than stored.
    if (listener != null) {
      callbacks.add(listener);
    }
  }

  public void removeCastListener(@NonNull CastClients.DeviceListener listener) {
    Checks.checkMainThread("Must be called from the main thread.");
    if (listener != null) {
      callbacks.remove(listener);
    }
  }

  @Nullable
  public MediaClient getRemoteMediaClient() {
    Checks.checkMainThread("Must be called from the main thread.");
    return remoteMediaClient;
  }

  @Pure
  @Nullable
  public CastDevice getCastDevice() {
    Checks.checkMainThread("Must be called from the main thread.");
    return castDevice;
  }

  public boolean isConnected()
      throws IllegalStateException {
    Checks.checkMainThread("Must be called from the main thread.");
    // The field is read once into a local, so the null check and isConnected use the same object.
    CastSessionBase connection = this.connection;
    return connection != null && connection.isConnected();
  }

  public void setMuted(boolean muted)
      throws IOException, IllegalStateException {
    Checks.checkMainThread("Must be called from the main thread.");
    CastSessionBase connection = this.connection;
    // When there is no live connection the call returns quietly and no request is sent.
    if (connection == null || !connection.isConnected()) {
      return;
    }
    CastRequest.Builder requestBuilder = CastRequest.builder();
    // Assumes the connection is a CastConnectionImpl; any other subtype throws ClassCastException.
    CastConnectionImpl castConnection = (CastConnectionImpl) connection;
    castConnection.submit(requestBuilder.setCall(
        (ClientCall<CastClientHandle, CompletionSource>) (client, source) ->
            castConnection.performSetMute(muted, client, source))
        .setMethodKey(8412)
        .build());
  }

  public final boolean shouldFollowSession() {
    return sessionPreferences.isFollowSessionEnabled();
  }

  public final void startDeviceConnection(@Nullable Bundle device) {
    castDevice = CastDevice.OooOO0o(device);
    // With no device the start fails at once: a resuming session reports 2153, a new one reports
    // 2151.
    if (castDevice == null) {
      if (isResuming()) {
        notifyResumeFailed(2153);
      } else {
        notifyStartFailed(2151);
      }
      return;
    }
    CastSessionBase connection = this.connection;
    // Disconnects any previous connection first, so at most one connection is live.
    if (connection != null) {
      connection.disconnect();
      this.connection = null;
    }
    LOGGER.debug("Acquiring a connection to Google Play Services for %s", castDevice);
    CastDevice device2 = Checks.checkNotNull(castDevice);
    Bundle extras = new Bundle();
    CastOptions castOptions = this.castOptions;
    CastMediaOptions mediaOptions;
    if (castOptions == null) {
      mediaOptions = null;
    } else {
      mediaOptions = castOptions.OooO();
    }
    
    NotificationOptions notificationOptions;
    if (mediaOptions == null) {
      notificationOptions = null;
    } else {
      notificationOptions = mediaOptions.OooOOO();
    }
    
    // True only when media options exist and their OooOOOO() returns true.
    boolean remoteControlEnabled = mediaOptions != null && mediaOptions.OooOOOO();
    extras.putBoolean("com.google.android.gms.cast.EXTRA_CAST_FRAMEWORK_NOTIFICATION_ENABLED",
        notificationOptions != null);
    extras.putBoolean("com.google.android.gms.cast.EXTRA_CAST_REMOTE_CONTROL_NOTIFICATION_ENABLED",
        remoteControlEnabled);
    extras.putBoolean("com.google.android.gms.cast.EXTRA_CAST_ALWAYS_FOLLOW_SESSION_ENABLED",
        sessionPreferences.isFollowSessionEnabled());

    CastClients.ConnectOptions.Builder builder = new CastClients.ConnectOptions
        .Builder(device2, new CastListenerForwarder(this, null));
    builder.setExtras(extras);

    CastClients.ConnectOptions options = builder.build();
    
    CastSessionBase context = CastClients.createCastContext(appContext, options);
    // The callback is attached and the field set before connect(), so callbacks fired during
    // connecting see the new connection.
    context.setConnectionCallback(new SessionCallbackHolder(this, null));
    this.connection = context;
    context.connect();
  }

  public static MediaClient getRemoteClientOf(CastSessionImpl s) {
    return s.remoteMediaClient;
  }

  public static CastSessionBase getConnectionOf(CastSessionImpl s) {
    return s.connection;
  }

  public static CastListener getRemoteSessionOf(CastSessionImpl s) {
    return s.remoteSession;
  }

  /**
   * Returns the live set, not a copy, so changes through it affect notification.
   */
  public static Set getCallbacksOf(CastSessionImpl s) {
    return s.callbacks;
  }

  public static TaggedLogger getLogger() {
    return LOGGER;
  }

  public static final TaggedLogger LOGGER = new TaggedLogger("CastSession");
}
