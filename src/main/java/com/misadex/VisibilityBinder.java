/*
 * Keeps a view's visibility in step with a cast session. The view is shown while the session's
 * media client has a media session, and otherwise set to the configured visibility, including when
 * the session is cleared.
 */
package com.misadex;

import android.view.View;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class VisibilityBinder extends SessionHolder {
    public final View view;
    public final int visibility;

    public VisibilityBinder(View view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void onCreate() {
        updateVisibility();
    }

    @Override
    public final void clearSession() {
        this.view.setVisibility(this.visibility);
        // Visibility is restored before the superclass drops the session.
        super.clearSession();
    }

    @Override
    public final void attachSession(CastSession castSession) {
        // The session is attached first so updateVisibility sees the new media client.
        super.attachSession(castSession);
        updateVisibility();
    }

    public final void updateVisibility() {
        RemoteMediaClient mediaClient = getSession();
        if (mediaClient == null || !mediaClient.hasMediaSession()) {
            this.view.setVisibility(this.visibility);
        } else {
            // 0 is View.VISIBLE.
            this.view.setVisibility(0);
        }
    }
}
