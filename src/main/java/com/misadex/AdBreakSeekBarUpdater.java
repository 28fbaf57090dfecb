/*
 * Drives the seek bar from the RemoteMediaClient held by SessionHolder. attachSession registers
 * this object as a progress listener at the interval stored in streamPosition and then runs
 * refreshAdBreaks. clearSession removes the listener and runs it again. Each progress callback
 * re-runs updateSeekBarState and updateSeekBarProgress. Ad break markers are rebuilt only in
 * refreshAdBreaks. adBreakTimes supplies the start offset, maximum position and seekable range
 * used for every conversion.
 */
package com.misadex;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.cast.framework.media.widget.zzb;
import com.google.android.gms.cast.framework.media.widget.zzc;
import com.google.android.gms.cast.framework.media.widget.zze;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a {@link CastSeekBar} in sync with the session's ad breaks, progress and seekable range.
 */
public final class AdBreakSeekBarUpdater extends SessionHolder implements RemoteMediaClient.ProgressListener {
    /**
     * Drawn on by every update method; this class owns its enabled flag and the zzb and zzd
     * inputs.
     */
    public final CastSeekBar seekBar;
    /**
     * Holds the progress update interval, not a position; attachSession passes it to
     * addProgressListener.
     */
    public final long streamPosition;
    public final CastPlaybackPosition adBreakTimes;

    public AdBreakSeekBarUpdater(CastSeekBar seekBar, long progressUpdateInterval,
                                 CastPlaybackPosition castPlaybackPosition) {
        this.seekBar = seekBar;
        this.streamPosition = progressUpdateInterval;
        this.adBreakTimes = castPlaybackPosition;

        // The bar starts disabled, with null markers and no ad progress, until a session is
        // attached.
        seekBar.setEnabled(false);
        seekBar.zzd(null);
        seekBar.zzb = null;
        seekBar.postInvalidate();
    }

    @VisibleForTesting
    public final void refreshAdBreaks() {
        // The bar state is refreshed before the markers so both reflect the same session.
        updateSeekBarState();
        RemoteMediaClient playerSession = getSession();
        MediaInfo mediaInfo = playerSession == null ? null : playerSession.getMediaInfo();
        // With no session, no media session, a next item loading or no MediaInfo, the markers are
        // cleared with null.
        if (playerSession == null || !playerSession.hasMediaSession()
                || playerSession.isLoadingNextItem() || mediaInfo == null) {
            seekBar.zzd(null);
        } else {
            CastSeekBar seekBar = this.seekBar;
            final List<AdBreakInfo> adBreakList = mediaInfo.getAdBreaks();
            // Stays null when MediaInfo lists no ad breaks, so zzd then receives null rather than
            // an empty list.
            List<zzb> adBreaks = null;
            if (adBreakList != null) {
                adBreaks = new ArrayList<>();
                for (AdBreakInfo adBreakInfo : adBreakList) {
                    if (adBreakInfo != null) {
                        long adBreakPositionMs = adBreakInfo.getPlaybackPositionInMs();
                        // A position of -1000 places the break at the maximum position; otherwise
                        // it is shifted by the start offset and capped at the maximum. For
                        // example, 65000 ms with an offset of 5000 and a maximum of 120000 gives
                        // 60000.
                        int positionMs = adBreakPositionMs == -1000L
                                ? adBreakTimes.getMaxPosition()
                                : Math.min((int) (adBreakPositionMs - adBreakTimes.getStartOffset()),
                                adBreakTimes.getMaxPosition());
                        // Breaks that fall before the start offset come out negative and are
                        // dropped. For example, 2000 - 5000 = -3000.
                        if (positionMs >= 0) {
                            adBreaks.add(
                                    new zzb(
                                            positionMs,
                                            (int) adBreakInfo.getDurationInMs(),
                                            adBreakInfo.isExpanded()));
                        }
                    }
                }
            }
            seekBar.zzd(adBreaks);
        }
        // Runs last so the ad progress is refreshed on every path, including the cleared one.
        updateSeekBarProgress();
    }

    @Override
    public final void onProgressUpdated(long progressMs, long durationMs) {
        updateSeekBarState();
        updateSeekBarProgress();
    }

    @Override
    public final void onCreate() {
        refreshAdBreaks();
    }

    @Override
    public final void clearSession() {
        // The listener is removed while the session is still held, before super.clearSession
        // detaches it.
        RemoteMediaClient playerSession = getSession();
        if (playerSession != null) {
            playerSession.removeProgressListener(this);
        }
        super.clearSession();
        refreshAdBreaks();
    }

    @Override
    public final void attachSession(CastSession playerSession) {
        // The session is stored first so that getSession below can see the new client.
        super.attachSession(playerSession);
        RemoteMediaClient castPlayerSession = getSession();
        if (castPlayerSession != null) {
            castPlayerSession.addProgressListener(
                    this, streamPosition);
        }
        refreshAdBreaks();
    }

    @VisibleForTesting
    public final void updateSeekBarProgress() {
        RemoteMediaClient playerSession = getSession();
        // Outside an ad, or with no session, the ad progress is removed.
        if (playerSession == null || !playerSession.isPlayingAd()) {
            seekBar.zzb = null;
            seekBar.postInvalidate();
            return;
        }

        int progress = (int) playerSession.getApproximateStreamPosition();
        MediaStatus mediaStatus = playerSession.getMediaStatus();
        AdBreakClipInfo breakClipInfo = mediaStatus != null ? mediaStatus.getCurrentAdBreakClip() : null;
        // With no current ad clip, the duration falls back to the progress itself.
        int duration =
                breakClipInfo != null
                        ? (int) breakClipInfo.getDurationInMs()
                        : progress;

        // The clamps leave progress at 0 or more and duration at 1 or more and never below
        // progress. For example, progress 12000 against a clip of 10000 gives a duration of 12000.
        // Progress -5 with no clip first copies -5 to duration, which then becomes 1 while
        // progress becomes 0.
        if (progress < 0) {
            progress = 0;
        }
        if (duration < 0) {
            duration = 1;
        }
        if (progress > duration) {
            duration = progress;
        }

        seekBar.zzb = new zzc(progress, duration);
        seekBar.postInvalidate();
    }

    /**
     * Only delegates to SessionHolder; the annotation marks it as meant to be protected outside
     * tests.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Nullable
    @Override
    public final RemoteMediaClient getSession() {
        return super.getSession();
    }

    @VisibleForTesting
    public final void updateSeekBarState() {
        RemoteMediaClient playerSession = getSession();
        // Seeking is disabled during ads and whenever there is no media session.
        if (playerSession == null || !playerSession.hasMediaSession() || playerSession.isPlayingAd()) {
            seekBar.setEnabled(false);
        } else {
            seekBar.setEnabled(true);
        }

        zze state = new zze();
        state.zza = adBreakTimes.getProgress();
        state.zzb = adBreakTimes.getMaxPosition();
        // The start offset is stored negated. For example, an offset of 5000 gives -5000.
        state.zzc = (int) -this.adBreakTimes.getStartOffset();
        playerSession = getSession();
        // When the condition is false, both seekable bounds collapse to the current progress, and
        // zzf stores the same condition.
        state.zzd =
                playerSession != null && playerSession.hasMediaSession() && playerSession.zzv()
                        ? adBreakTimes.getMinSeekablePosition()
                        : adBreakTimes.getProgress();
        playerSession = getSession();
        state.zze =
                playerSession != null && playerSession.hasMediaSession() && playerSession.zzv()
                        ? adBreakTimes.getMaxSeekablePosition()
                        : adBreakTimes.getProgress();
        playerSession = getSession();
        state.zzf = playerSession != null && playerSession.hasMediaSession() && playerSession.zzv();
        seekBar.zze(state);
    }
}
