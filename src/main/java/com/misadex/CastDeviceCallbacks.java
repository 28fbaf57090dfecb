/*
 * Receives controller-listener callbacks for one CastDeviceClient and turns them into changes on
 * that client. It stores connection details, completes pending requests and status results by
 * request id or code, and posts device-status, application-status, text and refresh work to a
 * Handler on the client's main looper. The callbacks that touch the client read it from
 * controllerRef first and return at once when it is null, so once detachController has cleared the
 * reference those callbacks do nothing.
 */
package com.misadex;

import android.os.Handler;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.internal.cast.zzdm;
import java.util.concurrent.atomic.AtomicReference;

/** Callbacks from Device. */
public final class CastDeviceCallbacks extends CastDeviceControllerListenerStub {

  /**
   * Holds the client until detachController swaps in null; the atomic swap means only one caller
   * ever receives it back.
   */
  public final AtomicReference controllerRef;
  public final Handler handler;

  public CastDeviceCallbacks(CastDeviceClient client) {
    controllerRef = new AtomicReference<>(client);
    // Handler bound to the client's main looper, so the posted Deferred*Task objects run on that
    // thread rather than on the thread that called the listener.
    handler = new zzdm(client.getMainLooper());
  }

  /**
   * getAndSet clears the reference in one step, so a second or racing call gets null and
   * resetStateFor runs at most once per client; returns the client that was attached, or null.
   */
  public final CastDeviceClient detachController() {
    CastDeviceClient client = (CastDeviceClient) controllerRef.getAndSet(null);
    if (client == null) {
      return null;
    }
    CastDeviceClient.resetStateFor(client);
    return client;
  }

  @Override
  public final void onApplicationConnected(ApplicationMetadata applicationMetadata,
      String applicationStatus, String sessionId, boolean flag) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    // The metadata, application id, session id and status are stored before the pending launch
    // result is completed, so code woken by that result already sees them.
    CastDeviceClient.setApplicationMetadata(client, applicationMetadata);
    CastDeviceClient.setLastApplicationId(client, applicationMetadata.OooO());
    CastDeviceClient.setLastSessionId(client, sessionId);
    CastDeviceClient.setApplicationStatus(client, applicationStatus);
    // The launch lock guards the pending result: it is completed with a success Status (code 0)
    // and then cleared, so a later connection with no new pending launch delivers nothing.
    synchronized (CastDeviceClient.getLaunchLock()) {
      if (CastDeviceClient.getApplicationResult(client) != null) {
        CastDeviceClient.getApplicationResult(client).setResult(
            new ApplicationConnectionResult(new Status(0), applicationMetadata, applicationStatus,
                sessionId, flag));
        CastDeviceClient.clearApplicationResult(client, null);
      }
    }
  }

  /**
   * Called when binary message is received
   */
  @Override
  public final void onBinaryMessage(String namespace, byte[] payload) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    // The payload is dropped; only the namespace and its byte count are logged.
    CastDeviceClient.getLogger().debug("IGNORING: Receive (type=binary, ns=%s) <%d bytes>", namespace,
        Integer.valueOf(payload.length));
  }

  /**
   * Called when a request is completed
   */
  @Override
  public final void onRequestCompleted(String namespace, long requestId) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    // Completes the matching request with code 0; onRequestStatus takes the same path with the
    // code it is given.
    CastDeviceClient.completePendingRequestFor(client, requestId, 0);
  }

  @Override
  public final void onRequestStatus(String namespace, long requestId, int i) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    CastDeviceClient.completePendingRequestFor(client, requestId, i);
  }

  @Override
  public final void onRequestFailed(int i) {
  }

  @Override
  public final void onDisconnected(int i) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    // Passes the code to the client's pending status result; onStandbyChanged does the same.
    CastDeviceClient.completePendingStatusFor(client, i);
  }

  @Override
  public final void onDeviceStatus(zzab deviceStatus) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    CastDeviceClient.getLogger().debug("onDeviceStatusChanged");
    // The task keeps this client, so it still runs against it even if the client is detached
    // before the handler gets to it.
    handler.post(new DeferredDeviceStatusTask(this, client, deviceStatus));
  }

  @Override
  public final void onErrorCode(int i) {
  }

  @Override
  public final void onApplicationStatus(zza applicationStatus) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    CastDeviceClient.getLogger().debug("onApplicationStatusChanged");
    handler.post(new DeferredAppStatusTask(this, client, applicationStatus));
  }

  @Override
  public final void onStatusCode(int i) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    // This completes the pending application result with the code, not the pending status result
    // used by the other code callbacks.
    client.completePendingApplication(i);
  }

  @Override
  public final void onVolumeChanged(int i) {
    // Detaches first, so after this callback every later client lookup finds null; a nonzero code
    // also suspends the client with cause 2, while code 0 only logs.
    CastDeviceClient client = detachController();
    if (client == null) {
      return;
    }
    CastDeviceClient.getLogger().debug("ICastDeviceControllerListener.onDisconnected: %d", Integer.valueOf(i));
    if (i != 0) {
      client.suspend(2);
    }
  }

  @Override
  public final void onVolumeUpdated(String namespace, double value, boolean flag) {
    // Only logs; its arguments are ignored and no client is looked up.
    CastDeviceClient.getLogger().debug("Deprecated callback: \"onStatusreceived\"");
  }

  @Override
  public final void onMuteChanged(int i) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    // Clears the stored application and session ids before completing the pending status with the
    // code; the refresh task is posted only when the client has a cast listener.
    CastDeviceClient.setLastApplicationId(client, null);
    CastDeviceClient.setLastSessionId(client, null);
    CastDeviceClient.completePendingStatusFor(client, i);
    if (CastDeviceClient.getCastListener(client) != null) {
      handler.post(new DeferredRefreshTask(this, client, i));
    }
  }

  /**
   * Called when text message is received
   */
  @Override
  public final void onTextMessage(String namespace, String message) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    CastDeviceClient.getLogger().debug("Receive (type=text, ns=%s) %s", namespace, message);
    // The text is logged in full here, then delivered on the handler thread.
    handler.post(new DeferredTextTask(this, client, namespace, message));
  }

  @Override
  public final void onStandbyChanged(int i) {
    CastDeviceClient client = (CastDeviceClient) controllerRef.get();
    if (client == null) {
      return;
    }
    CastDeviceClient.completePendingStatusFor(client, i);
  }
}
