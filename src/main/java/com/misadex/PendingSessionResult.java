package com.misadex;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Iterator;

public abstract class PendingSessionResult extends BasePendingResult {

  public RequestCallback callback;
  public final CastMediaClient session;
  public final boolean notifyListeners;

  public PendingSessionResult(CastMediaClient session, boolean notifyListeners) {
    super(null);
    this.session = session;
    this.notifyListeners = notifyListeners;
  }

  @Override
  public final StatusResult2 OooO0o0(Status status) {
    return new QueueFetchResult(this, status);
  }

  public final void execute() {
    if (!this.notifyListeners) {
      Iterator<?> iterator = CastMediaClient.getListeners(this.session).iterator();
      while (iterator.hasNext()) {
        ((CastMediaClient.StatusListener) iterator.next()).onAdBreakStatusUpdated();
      }

      iterator = this.session.callbacks.iterator();
      while (iterator.hasNext()) {
        ((CastMediaClient.ClientCallback) iterator.next()).onAdBreakStatusUpdated();
      }
    }
    try {
      synchronized (CastMediaClient.getLock(session)) {
        this.doExecute();
      }
    } catch (zzao unused) {
      Status status = new Status(2100);
      this.setResult(new QueueFetchResult(this, status));
    }
  }


  public abstract void doExecute() throws zzao;

  public final RequestCallback getCallback() {
    if (this.callback == null) {
      this.callback = new CastRequestCallback(this);
    }
    return this.callback;
  }
}
