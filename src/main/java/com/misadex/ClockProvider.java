package com.misadex;

public final class ClockProvider implements ValueCallback2<TimeSource> {
  @Override
  public TimeSource get() {
    return provideClock();
  }

  public static ClockProvider create() {
    return InstanceHolder.getInstance();
  }

  public static TimeSource provideClock() {
    return NullChecks.checkNotNull(
        SessionFactory.createDefault(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class InstanceHolder {
    public static final ClockProvider INSTANCE = new ClockProvider();

    public static ClockProvider getInstance() {
      return INSTANCE;
    }
  }
}
