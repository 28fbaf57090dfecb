package com.misadex;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

/**
 * A simple wrapper around {@link Bundle} that implements {@link #equals(Object)} and
 * {@link #hashCode()}.
 */
public final class BundleWrapper implements Api.ApiOptions.Optional {
    @NonNull
    public static final BundleWrapper EMPTY =
            new BundleWrapper(new Bundle(), null);

    public final Bundle bundle;

    /**
     * Creates a new instance. No defensive copy is made of {@code bundle}.
     */
    public BundleWrapper(Bundle bundle, ConstantsHolder constants) {
        this.bundle = bundle;
    }

    /**
     * Returns a copy of the wrapped bundle. The values of the bundle's items are not deep copied
     * so mutable items may be shared between multiple bundles.
     */
    @NonNull
    public final Bundle copyBundle() {
        return new Bundle(bundle);
    }

    /**
     * Two Bundle wrappers are considered equal IFF they wrap {@link Bundle}s that are equal by
     * {@link ObjectHelper#bundlesEqual(Bundle, Bundle)}.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BundleWrapper)) {
            return false;
        }
        BundleWrapper that = (BundleWrapper) obj;
        return Objects.checkBundlesEquality(bundle, that.bundle);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(bundle == null ? null : bundle.keySet());
    }
}
