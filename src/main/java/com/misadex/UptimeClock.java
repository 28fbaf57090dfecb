package com.misadex;

import android.os.SystemClock;

public class UptimeClock implements Clock {
  @Override
  public long now() {
    return SystemClock.elapsedRealtime();
  }
}
