/*
 * Binder callback stub that forwards each Status arriving in onResult to the ResultHolder2 given
 * at construction.
 */
package com.misadex;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;

public final class StatusCallbackAdapter extends IStatusCallback.Stub {

    public final ResultHolder2 resultHolder;

    public StatusCallbackAdapter(ResultHolder2 resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onResult(Status status) {
        this.resultHolder.setResult(status);
    }
}
