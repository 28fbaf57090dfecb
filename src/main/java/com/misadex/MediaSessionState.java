/*
 * Immutable snapshot of a media session: title, package name, session token, playback state and
 * three flags, all set once in the constructor.
 */
package com.misadex;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.Nullable;

public final class MediaSessionState {
    @Nullable
    public final String title;
    public final String packageName;
    @Nullable
    public final MediaSessionCompat.Token sessionToken;
    public final boolean active;
    public final boolean enabled;
    public final boolean connected;
    public final int playbackState;

    /**
     * Parameter order differs from field order: z is enabled, i the playback state, z2 connected
     * and z3 active. Swapping the booleans still compiles.
     */
    public MediaSessionState(boolean z, int i, @Nullable String str, String str2, @Nullable MediaSessionCompat.Token token, boolean z2, boolean z3) {
        this.enabled = z;
        this.playbackState = i;
        this.title = str;
        this.packageName = str2;
        this.sessionToken = token;
        this.connected = z2;
        this.active = z3;
    }
}
