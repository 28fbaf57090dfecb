/*
 * Packs a CastRemoteDisplayLocalService and its OooO0O0 callback into a Runnable, so the static
 * OooOOo0 call on both is deferred until run executes, on whatever thread runs it.
 */
package com.misadex;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

public final class DisplayServiceStopper implements Runnable {
  public final CastRemoteDisplayLocalService service;
  public final CastRemoteDisplayLocalService.OooO0O0 callback;

  public DisplayServiceStopper(
      CastRemoteDisplayLocalService service,
      CastRemoteDisplayLocalService.OooO0O0 callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override
  public final void run() {
    CastRemoteDisplayLocalService.OooOOo0(service, callback);
  }
}
