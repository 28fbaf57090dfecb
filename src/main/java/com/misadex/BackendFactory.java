/*
 * Holds an Android context plus a wall clock and a monotonic clock. Each createBackend call
 * combines them with a backend name through CreationContext.create.
 */
package com.misadex;

import android.content.Context;
import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.time.Clock;

public class BackendFactory {
  public final Context context;
  public final Clock wallClock;
  public final Clock monotonicClock;

  public BackendFactory(Context context, Clock wallClock, Clock monotonicClock) {
    this.context = context;
    this.wallClock = wallClock;
    this.monotonicClock = monotonicClock;
  }

  public CreationContext createBackend(String name){
    return CreationContext.create(context, wallClock, monotonicClock, name);
  }
}
