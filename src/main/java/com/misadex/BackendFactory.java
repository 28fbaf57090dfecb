package com.misadex;

import android.content.Context;

public class BackendFactory {
  public final Context context;
  public final Clock wallClock;
  public final Clock monotonicClock;

  public BackendFactory(Context context, Clock wallClock, Clock monotonicClock) {
    this.context = context;
    this.wallClock = wallClock;
    this.monotonicClock = monotonicClock;
  }

  public BackendContext createBackend(String name){
    return BackendContext.create(context, wallClock, monotonicClock, name);
  }
}
