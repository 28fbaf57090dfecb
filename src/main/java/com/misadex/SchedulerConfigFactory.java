/*
 * Builds the default SchedulerConfig for a given Clock through SchedulerConfig.getDefault.
 */
package com.misadex;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

public abstract class SchedulerConfigFactory {

  public static SchedulerConfig createSchedulerConfig(Clock clock) {
    return SchedulerConfig.getDefault(clock);
  }

}
