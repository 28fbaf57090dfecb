package com.misadex;

import android.os.SystemClock;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Clock that reports SystemClock.elapsedRealtime: milliseconds since boot, including time spent in
 * deep sleep.
 */
public class UptimeClock implements Clock {
  @Override
  public long getTime() {
    return SystemClock.elapsedRealtime();
  }
}
