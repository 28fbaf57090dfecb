/*
 * Bridges a PendingResult to a Task. Once the status is reported, a success resolves the
 * TaskCompletionSource with the converted result. A failure instead sets an ApiException built
 * from the status.
 */
package com.misadex;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.TimeUnit;

public final class StatusResultCallback3 implements PendingResult.StatusListener {
   public final PendingResult client;
   public final TaskCompletionSource taskSource;
   public final PendingResultUtil.ResultConverter resultConverter;
   public final ErrorMapper errorMapper;

   @Override
   public final void onComplete(Status status) {
      if (status.isSuccess()) {
         // The listener runs after completion, so a zero-millisecond await fetches the finished
         // result.
         Result result = this.client.await(0L, TimeUnit.MILLISECONDS);
         // Whatever the converter returns, including null, becomes the task's result.
         this.taskSource.setResult(this.resultConverter.convert(result));
      } else {
         TaskCompletionSource source = this.taskSource;
         source.setException(ApiExceptionUtil.fromStatus(status));
      }
   }

   public StatusResultCallback3(PendingResult client, TaskCompletionSource taskSource, PendingResultUtil.ResultConverter resultConverter, ErrorMapper errorMapper) {
      this.client = client;
      this.taskSource = taskSource;
      this.resultConverter = resultConverter;
      this.errorMapper = errorMapper;
   }
}
