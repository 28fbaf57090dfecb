/*
 * Base for a pending request against a RemoteMediaClient. execute may first notify the client's
 * listeners and callbacks, then runs the subclass's doExecute while holding the client's lock. A
 * zzaq thrown there becomes a QueueFetchResult with status code 2100, and failed results built by
 * the base class are QueueFetchResult as well. getCallback creates one CastRequestCallback per
 * instance the first time it is asked.
 */
package com.misadex;

import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Iterator;

public abstract class PendingSessionResult extends BasePendingResult {

  public RequestCallback callback;
  public final RemoteMediaClient session;
  public final boolean notifyListeners;

  public PendingSessionResult(RemoteMediaClient session, boolean notifyListeners) {
    // Passes a null GoogleApiClient to the base class.
    super((GoogleApiClient) null);
    this.session = session;
    this.notifyListeners = notifyListeners;
  }

  @Override
  public final StatusResult2 createFailedResult(Status status) {
    return new QueueFetchResult(this, status);
  }

  public final void execute() {
    // Listeners and client callbacks get onAdBreakStatusUpdated only when notifyListeners is
    // false.
    if (!this.notifyListeners) {
      Iterator<?> iterator = RemoteMediaClient.getListeners(this.session).iterator();
      while (iterator.hasNext()) {
        ((RemoteMediaClient.StatusListener) iterator.next()).onAdBreakStatusUpdated();
      }

      iterator = this.session.callbacks.iterator();
      while (iterator.hasNext()) {
        ((RemoteMediaClient.ClientCallback) iterator.next()).onAdBreakStatusUpdated();
      }
    }
    try {
      // doExecute runs while holding the object that getLock returns for this session.
      synchronized (RemoteMediaClient.getLock(session)) {
        this.doExecute();
      }
    } catch (zzaq unused) {
      Status status = new Status(2100);
      this.setResult(new QueueFetchResult(this, status));
    }
  }


  public abstract void doExecute() throws zzaq;

  public final RequestCallback getCallback() {
    // Not synchronized; the first call creates the callback, and later calls return that same one.
    if (this.callback == null) {
      this.callback = new CastRequestCallback(this);
    }
    return this.callback;
  }
}
