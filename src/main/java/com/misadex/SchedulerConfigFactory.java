package com.misadex;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public abstract class SchedulerConfigFactory {

  public static SchedulerConfig createSchedulerConfig(TimeSource clock) {
    return SchedulerConfig.OooO0o(clock);
  }

}
