/*
 * Completes a TaskCompletionSource with the Bundle passed to zzb, so whoever holds that source's
 * task receives the Bundle as its result.
 */
package com.misadex;

import android.os.Bundle;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BundleResultCallback extends BundleCallbackStub {
  public final TaskCompletionSource result;

  public BundleResultCallback(CastClient client, TaskCompletionSource result) {
    this.result = result;
  }

  @Override
  public final void zzb(Bundle result) {
    this.result.setResult(result);
  }
}
