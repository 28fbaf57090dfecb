/*
 * Keeps a View's enabled state in step with the attached cast session: enabled for non-live media
 * that is not an ad, and for live streams only when zzv() is true and sessionState is not at the
 * live edge. Session attach and clear, onCreate and every progress tick re-run updateEnabled.
 */
package com.misadex;

import android.view.View;

import androidx.annotation.VisibleForTesting;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * 投屏按钮功能控制
 */
final public class CastButtonEnabler extends SessionHolder implements RemoteMediaClient.ProgressListener {

    public final View view;
    public final CastPlaybackPosition sessionState;

    public CastButtonEnabler(View view, CastPlaybackPosition sessionState) {
        this.view = view;
        this.sessionState = sessionState;

        // Starts disabled until a session with media is attached.
        view.setEnabled(false);
    }

    @Override
    public final void onProgressUpdated(long n, long n2) {
        updateEnabled();
    }

    @Override
    public final void onCreate() {
        updateEnabled();
    }

    @Override
    public final void onDestroy() {
        view.setEnabled(false);
    }

    @Override
    public final void clearSession() {
        RemoteMediaClient session = getSession();
        // The listener is removed from the current client before super.clearSession runs, so no
        // further progress ticks reach this object.
        if (session != null) session.removeProgressListener(this);

        view.setEnabled(false);
        super.clearSession();
        updateEnabled();
    }

    @Override
    public final void attachSession(CastSession castSession) {
        super.attachSession(castSession);
        RemoteMediaClient session = getSession();
        // Registers for progress updates every 1000 ms so the state is rechecked while media
        // plays.
        if (session != null) session.addProgressListener(this, 1000L);
        updateEnabled();
    }

    @VisibleForTesting
    public final void updateEnabled() {
        RemoteMediaClient remoteMediaClient = getSession();

        if (remoteMediaClient != null && remoteMediaClient.hasMediaSession() && !remoteMediaClient.isPlayingAd()) {
            if (!remoteMediaClient.isLiveStream()) {
                view.setEnabled(true);
                return;
            }
            view.setEnabled(remoteMediaClient.zzv() && !sessionState.isAtLiveEdge());
            return;
        }

        view.setEnabled(false);
    }
}
