/*
 * Dagger-style provider for the Clock made by SessionFactory.createDefault; get goes through
 * provideClock on every call, while create returns the one shared ClockProvider held in
 * InstanceHolder.
 */
package com.misadex;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class ClockProvider implements ValueCallback2<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static ClockProvider create() {
    return InstanceHolder.getInstance();
  }

  /**
   * checkNotNull throws with this message if createDefault returns null.
   */
  public static Clock provideClock() {
    return Preconditions.checkNotNull(
        SessionFactory.createDefault(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final ClockProvider INSTANCE = new ClockProvider();

    public static ClockProvider getInstance() {
      return INSTANCE;
    }
  }
}
