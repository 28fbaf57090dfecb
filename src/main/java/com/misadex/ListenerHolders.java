package com.misadex;

import android.os.Looper;

import androidx.annotation.NonNull;
import com.google.android.gms.common.internal.Preconditions;

public class ListenerHolders {

    /**
     * Creates a holder for the given listener, looper and listener key.
     *
     * @param listener    object which will process client callbacks.
     * @param looper      Looper the holder is bound to.
     * @param listenerKey identifier of the listener type.
     * @return a holder for the specified listener, Looper, and listener key.
     */
    @NonNull
    public static <L> ApiClient2<L> createListenerHolder(@NonNull L listener, @NonNull Looper looper, @NonNull String listenerKey) {
        // Each null is rejected here with its own message before any holder is created.
        Preconditions.checkNotNull(listener, "Listener must not be null");
        Preconditions.checkNotNull(looper, "Looper must not be null");
        Preconditions.checkNotNull(listenerKey, "Listener type must not be null");
        // The holder takes the looper first, then the listener, unlike this method's parameter
        // order.
        return new ApiClient2<L>(looper, listener, listenerKey);
    }

}
