/*
 * Base for a component tied to one namespace; subclasses supply session lookup and connection
 * status. Its constructor keeps the application context and a non-empty namespace, and the binder
 * is built once per instance.
 */
package com.misadex;

import android.content.Context;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.common.internal.Preconditions;

public abstract class BaseConnection {
    /**
     * Field initializers run before the constructor body, so when AdSourceAdapter receives this,
     * context and namespace are still null.
     */
    public final AdSourceAdapter binder = new AdSourceAdapter(this, null);
    public final Context context;
    public final String namespace;


    public BaseConnection(@NonNull Context context, @NonNull String namespace) {
        // checkNotNull throws on a null context; the application context is stored instead of the
        // caller's context.
        this.context = Preconditions.checkNotNull(context).getApplicationContext();
        // checkNotEmpty throws on a null or empty namespace.
        this.namespace = Preconditions.checkNotEmpty(namespace);
    }

    @Nullable
    public abstract Session getClient(@Nullable String sessionId);

    public abstract boolean isConnected();

    @NonNull
    public final String getNamespace() {
        return this.namespace;
    }

    @NonNull
    public final IBinder getBinder() {
        return this.binder;
    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }
}
