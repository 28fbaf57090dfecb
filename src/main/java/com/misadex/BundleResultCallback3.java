package com.misadex;

import android.os.Bundle;

/**
 * Completes the task with the bundle it receives. The CastClient argument is not kept.
 */
public final class BundleResultCallback3 extends BundleCallbackStub {
    public final TaskResultSource completionSource;

    public BundleResultCallback3(CastClient castClient, TaskResultSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void onResultBundle(Bundle bundle) {
        this.completionSource.setResult(bundle);
    }
}
