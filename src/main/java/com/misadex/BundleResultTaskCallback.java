/*
 * Turns a Bundle callback into a Task result: when zzb is called, the Bundle becomes the result of
 * the wrapped TaskCompletionSource. The CastClient argument is not kept.
 */
package com.misadex;

import android.os.Bundle;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BundleResultTaskCallback extends BundleCallbackStub {
    public final TaskCompletionSource completionSource;

    public BundleResultTaskCallback(CastClient castClient, TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Bundle bundle) {
        this.completionSource.setResult(bundle);
    }
}
