/*
 * Connection handler whose connection-failure listener registration and removal both throw
 * UnsupportedOperationException, for clients that have no connection to report failures from.
 */
package com.misadex;

import androidx.annotation.NonNull;

public class ConnectionlessClient extends ConnectionHandlers {
    /**
     * The same fixed text is the exception message for both methods.
     */
    public final String message;

    @Override
    public final void registerConnectionFailedListener(@NonNull ConnectionHandlers.ConnectionFailedListener handler) {
        throw new UnsupportedOperationException(message);
    }

    @Override
    public final void unregisterConnectionFailedListener(@NonNull ConnectionHandlers.ConnectionFailedListener handler) {
        throw new UnsupportedOperationException(message);
    }

    public ConnectionlessClient(String source){
        // The argument is ignored; a fixed message is always used
        this.message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }
}
