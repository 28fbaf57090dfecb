/*
 * Completes the given TaskCompletionSource with the Bundle passed to zzb, so anything waiting on
 * its task receives that Bundle as the result.
 */
package com.misadex;

import android.os.Bundle;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BundleResultCallback3 extends BundleCallbackStub {
    public final TaskCompletionSource completionSource;

    public BundleResultCallback3(CastClient castClient, TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Bundle bundle) {
        this.completionSource.setResult(bundle);
    }
}
