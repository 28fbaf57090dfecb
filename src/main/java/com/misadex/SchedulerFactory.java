package com.misadex;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Picks a WorkScheduler by API level. From Lollipop (API 21) onward it is a JobInfoScheduler built
 * from the context, event store and config. Older devices get an AlarmManagerScheduler, the only
 * path that also uses the uptime clock.
 */
public abstract class SchedulerFactory {
  public static WorkScheduler createScheduler(Context context, EventStore eventStoreDao, SchedulerConfig config, Clock uptimeClock) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new JobInfoScheduler(context, eventStoreDao, config);
    }

    return new AlarmManagerScheduler(context, eventStoreDao, uptimeClock, config);
  }
}
