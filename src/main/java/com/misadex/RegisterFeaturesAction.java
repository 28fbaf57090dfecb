package com.misadex;

import android.os.RemoteException;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterFeaturesAction implements RemoteCall {
    public final CastClient client;
    public final String[] features;

    public RegisterFeaturesAction(CastClient client, String[] features) {
        this.client = client;
        this.features = features;
    }

    @Override
    public final void accept(Object p1, Object p2) throws RemoteException {
        CastClient client = this.client;
        final String[] features = this.features;
        // p1 must be a CastServiceClient and p2 a TaskCompletionSource, or a ClassCastException is
        // thrown. The outcome reaches completionSource through BundleResultCallback2.
        final TaskCompletionSource completionSource = (TaskCompletionSource) p2;
        ((CastService) ((CastServiceClient) p1).getService())
                .registerFeatures(new BundleResultCallback2(client, completionSource), features);
    }
}
