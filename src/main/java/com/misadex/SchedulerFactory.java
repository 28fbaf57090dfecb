package com.misadex;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public abstract class SchedulerFactory {
  public static Scheduler createScheduler(Context context, EventStoreDao eventStoreDao, SchedulerConfig config, Clock uptimeClock) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new JobServiceScheduler(context, eventStoreDao, config);
    }

    return new AlarmScheduler(context, eventStoreDao, uptimeClock, config);
  }
}
