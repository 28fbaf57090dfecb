package com.misadex;

import androidx.annotation.Nullable;
import com.google.android.gms.dynamic.IObjectWrapper;

// 类说明：把 BaseConnection 的调用转交给 AdSourceAdapterBase 的适配类。
public final class AdSourceAdapter extends AdSourceAdapterBase {
    /**
     * All queries read this source; the builder passed to the constructor is not kept.
     */
    public final BaseConnection source;

    public AdSourceAdapter(BaseConnection source, AdSourceBuilder builder) {
        this.source = source;
    }

    @Override
    @Nullable
    public final IObjectWrapper getClientBinder(@Nullable String deviceId) {
        // When there is no client for deviceId, the result is null rather than an exception.
        Session2 client = source.getClient(deviceId);
        return client == null ? null : client.getBinder();
    }

    @Override
    public final boolean isConnected() {
        return source.isConnected();
    }

    @Override
    public final String getNamespace() {
        return source.getNamespace();
    }
}
