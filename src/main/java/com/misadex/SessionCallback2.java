/*
 * Base callback for session state changes, errors and events; each method does nothing unless
 * overridden.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.SessionState;

public abstract class SessionCallback2 {
    public void onSessionStateChanged(int i, @NonNull SessionState sessionState) {
    }
    public void onSessionError(int i) {
    }
    public void onSessionEvent(int i, int i2) {
    }
}
