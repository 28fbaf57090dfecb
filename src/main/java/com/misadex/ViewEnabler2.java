/*
 * Enables a view according to the attached cast session's media state. The view is disabled at
 * construction, on destroy, and while there is no client, no media session or an ad playing.
 * Non-live media enables it; a live stream does so only when the client's zzv check passes and the
 * progress lies at least 10000 ms past the minimum seekable position. Attaching a session
 * registers this as a progress listener at a 1000 ms interval and clearing removes it; each
 * progress tick, create, attach and clear re-evaluates the view through updateEnabledState.
 */
package com.misadex;

import android.view.View;

import androidx.annotation.VisibleForTesting;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class ViewEnabler2
        extends
        SessionHolder
        implements
        RemoteMediaClient.ProgressListener {
    public final View view;
    public final CastPlaybackPosition progressInfo;

    public ViewEnabler2(View view, CastPlaybackPosition remoteMediaClient) {
        this.view = view;
        this.progressInfo = remoteMediaClient;
        // Starts disabled until a session attach or onCreate decides otherwise.
        view.setEnabled(false);
    }

    @Override
    public final void onProgressUpdated(long progressMs, long durationMs) {
        updateEnabledState();
    }

    @Override
    public final void onCreate() {
        updateEnabledState();
    }

    @Override
    public final void onDestroy() {
        view.setEnabled(false);
    }

    @Override
    public final void clearSession() {
        // Removes this listener from the current client before super.clearSession runs, then
        // re-evaluates the view.
        RemoteMediaClient mediaClient = getSession();
        if (mediaClient != null) {
            mediaClient.removeProgressListener(this);
        }
        view.setEnabled(false);
        super.clearSession();
        updateEnabledState();
    }

    @Override
    public final void attachSession(CastSession castSession) {
        super.attachSession(castSession);
        RemoteMediaClient remoteMediaClient = getSession();
        if (remoteMediaClient != null) {
            // Progress callbacks every 1000 ms keep the live-stream window check current.
            remoteMediaClient.addProgressListener(this, 1000L);
        }
        updateEnabledState();
    }

    @VisibleForTesting
    public final void updateEnabledState() {
        RemoteMediaClient remoteMediaClient = getSession();
        View view;
        boolean z = false;
        // No client, no media session, or an ad playing each fall through to the single
        // setEnabled(false) at the end.
        if (remoteMediaClient == null || !remoteMediaClient.hasMediaSession() || remoteMediaClient.isPlayingAd()) {
            view = this.view;
        } else if (!remoteMediaClient.isLiveStream()) {
            // Non-live media enables the view with no window check.
            this.view.setEnabled(true);
            return;
        } else {
            View view2 = this.view;
            // The timeOffset terms cancel, leaving progress - min seekable position. For example,
            // 25000 - 12000 = 13000 ms, which is enough to enable the view.
            if (remoteMediaClient.zzv()
                    && this.progressInfo.getProgress() + this.progressInfo.getStartOffset()
                    - (this.progressInfo.getMinSeekablePosition() + this.progressInfo.getStartOffset()) >= 10000L) {
                z = true;
            }
            view2.setEnabled(z);
            return;
        }
        view.setEnabled(false);
    }
}
