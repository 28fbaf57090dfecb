/*
 * Holds one CastRemoteDisplayLocalService reference, set at construction and not reassignable
 * afterwards.
 */
package com.misadex;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

public final class CastRemoteDisplayHolder {
    public final CastRemoteDisplayLocalService service;

    public CastRemoteDisplayHolder(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        this.service = castRemoteDisplayLocalService;
    }
}
