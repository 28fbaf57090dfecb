/*
 * Holds weakly keyed pending results and task completion sources, each tagged with a boolean, so
 * they can be failed in bulk. trackResult and trackTask register an item and attach a listener
 * built from this tracker and that item. cancelAll fails only the items whose flag is true.
 * onConnectionLost fails every item with status code 20. Weak keys let an entry vanish once
 * nothing else references it.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PendingResultTracker {
  /**
   * Wrapped in synchronizedMap, which requires iteration to hold the map's own lock; failAll does
   * that while copying.
   */
  public final Map<BasePendingResult<?>, Boolean> pendingResults =
      Collections.synchronizedMap(new WeakHashMap<>());
  public final Map<TaskCompletionSource<?>, Boolean> pendingTasks =
      Collections.synchronizedMap(new WeakHashMap<>());

  public final void trackResult(BasePendingResult<? extends Result> result, boolean canBeFulfilledBySdk) {
    pendingResults.put(result, canBeFulfilledBySdk);
    result.addStatusListener(new PendingResultRemover(this, result));
  }

  public final <TResult> void trackTask(
      TaskCompletionSource<TResult> taskCompletionSource, boolean shouldBeDeliveredByRemoteOnly) {
    pendingTasks.put(taskCompletionSource, shouldBeDeliveredByRemoteOnly);
    taskCompletionSource
        .getTask()
        .addOnCompleteListener(new ListenerRemover(this, taskCompletionSource));
  }

  public final void cancelAll() {
    failAll(false, GoogleApiManager.zaa);
  }

  public final void onConnectionLost(int reason, @Nullable String cause) {
    StringBuilder sb = new StringBuilder("The connection to Google Play services was lost");

    // Only reasons 1 and 3 add a clause. For example, reason 3 with cause "x" gives "...was lost
    // due to dead object exception. Last reason for disconnect: x".
    if (reason == 1) {
      sb.append(" due to service disconnection.");
    } else if (reason == 3) {
      sb.append(" due to dead object exception.");
    }
    if (cause != null) {
      sb.append(" Last reason for disconnect: ").append(cause);
    }
    failAll(true, new Status(20, sb.toString()));
  }

  public final boolean hasPending() {
    return !pendingResults.isEmpty() || !pendingTasks.isEmpty();
  }

  public final void failAll(boolean fromServiceOnly, Status reason) {
    Map<BasePendingResult<?>, Boolean> resultsCopy;
    Map<TaskCompletionSource<?>, Boolean> tasksCopy;
    synchronized (pendingResults) {
      // The items are copied under the lock and failed outside it, so completion listeners that
      // change the map do not disturb the loop or run while the lock is held.
      resultsCopy = new HashMap<>(pendingResults);
    }
    synchronized (pendingTasks) {
      tasksCopy = new HashMap<>(pendingTasks);
    }
    for (Map.Entry<BasePendingResult<?>, Boolean> entry : resultsCopy.entrySet()) {
      // With fromServiceOnly false, only entries whose stored flag is true are failed; with it
      // true, every entry is failed.
      if (fromServiceOnly || entry.getValue().booleanValue()) {
        ((BasePendingResult<?>) entry.getKey()).forceFailureUnlessReady(reason);
      }
    }
    for (Map.Entry<TaskCompletionSource<?>, Boolean> entry : tasksCopy.entrySet()) {
      if (fromServiceOnly || entry.getValue().booleanValue()) {
        ((TaskCompletionSource<?>) entry.getKey()).setException(new ApiException(reason));
      }
    }
  }

  public static Map getPendingResults(PendingResultTracker tracker) {
    return tracker.pendingResults;
  }

  public static Map getPendingTasks(PendingResultTracker tracker) {
    return tracker.pendingTasks;
  }
}
