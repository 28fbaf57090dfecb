/*
 * Adapts a BaseConnection to the zzap base type by forwarding each override: zzb looks up a
 * Session by device id and returns its zzm wrapper, or null when no session is found. zzd reports
 * isConnected, and zzc returns getNamespace. The builder argument is accepted but not stored.
 */
package com.misadex;

import androidx.annotation.Nullable;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.zzap;
import com.google.android.gms.cast.framework.zzay;
import com.google.android.gms.dynamic.IObjectWrapper;

// 类说明：把 BaseConnection 的调用转交给 zzap 的适配类。
public final class AdSourceAdapter extends zzap {
    public final BaseConnection source;

    public AdSourceAdapter(BaseConnection source, zzay builder) {
        this.source = source;
    }

    @Override
    @Nullable
    public final IObjectWrapper zzb(@Nullable String deviceId) {
        Session client = source.getClient(deviceId);
        return client == null ? null : client.zzm();
    }

    @Override
    public final boolean zzd() {
        return source.isConnected();
    }

    @Override
    public final String zzc() {
        return source.getNamespace();
    }
}
