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

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a {@link CastSeekBar} in sync with the session's ad breaks, progress and seekable range.
 */
public final class AdBreakSeekBarUpdater extends SessionHolder implements RemoteMediaClient.ProgressListener {
    public final CastSeekBar seekBar;
    public final long streamPosition;
    public final CastPlaybackPosition adBreakTimes;

    public AdBreakSeekBarUpdater(CastSeekBar seekBar, long progressUpdateInterval,
                                 CastPlaybackPosition castPlaybackPosition) {
        this.seekBar = seekBar;
        this.streamPosition = progressUpdateInterval;
        this.adBreakTimes = castPlaybackPosition;

        seekBar.setEnabled(false);
        seekBar.OooO0Oo(null);
        seekBar.OooO00o_4 = null;
        seekBar.postInvalidate();
    }

    @VisibleForTesting
    public final void refreshAdBreaks() {
        updateSeekBarState();
        Session playerSession = getSession();
        MediaInfo mediaInfo = playerSession == null ? null : playerSession.getMediaInfo();
        if (playerSession == null || !playerSession.isActive()
                || playerSession.hasIdleReason() || mediaInfo == null) {
            seekBar.OooO0Oo(null);
        } else {
            CastSeekBar seekBar = this.seekBar;
            final List<AdBreakInfo> adBreakList = mediaInfo.OooOO0();
            List<AdBreakMarker> adBreaks = null;
            if (adBreakList != null) {
                adBreaks = new ArrayList<>();
                for (AdBreakInfo adBreakInfo : adBreakList) {
                    if (adBreakInfo != null) {
                        long adBreakPositionMs = adBreakInfo.OooOO0o();
                        int positionMs = adBreakPositionMs == -1000L
                                ? adBreakTimes.getMaxPosition()
                                : Math.min((int) (adBreakPositionMs - adBreakTimes.getStartOffset()),
                                adBreakTimes.getMaxPosition());
                        if (positionMs >= 0) {
                            adBreaks.add(
                                    new AdBreakMarker(
                                            positionMs,
                                            (int) adBreakInfo.OooOO0(),
                                            adBreakInfo.OooOOOO()));
                        }
                    }
                }
            }
            seekBar.OooO0Oo(adBreaks);
        }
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
        Session playerSession = getSession();
        if (playerSession != null) {
            playerSession.removeProgressListener(this);
        }
        super.clearSession();
        refreshAdBreaks();
    }

    @Override
    public final void attachSession(CastSession playerSession) {
        super.attachSession(playerSession);
        Session castPlayerSession = getSession();
        if (castPlayerSession != null) {
            castPlayerSession.addProgressListener(
                    this, streamPosition);
        }
        refreshAdBreaks();
    }

    @VisibleForTesting
    public final void updateSeekBarProgress() {
        Session playerSession = getSession();
        if (playerSession == null || !playerSession.isPlayingAd()) {
            seekBar.OooO00o_4 = null;
            seekBar.postInvalidate();
            return;
        }

        int progress = (int) playerSession.getApproximateStreamPosition();
        MediaStatus mediaStatus = playerSession.getMediaStatus();
        AdBreakClipInfo breakClipInfo = mediaStatus != null ? mediaStatus.OooOO0O() : null;
        int duration =
                breakClipInfo != null
                        ? (int) breakClipInfo.OooOO0o()
                        : progress;

        if (progress < 0) {
            progress = 0;
        }
        if (duration < 0) {
            duration = 1;
        }
        if (progress > duration) {
            duration = progress;
        }

        seekBar.OooO00o_4 = new SeekBarProgress(progress, duration);
        seekBar.postInvalidate();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    @Nullable
    @Override
    public final Session getSession() {
        return super.getSession();
    }

    @VisibleForTesting
    public final void updateSeekBarState() {
        Session playerSession = getSession();
        if (playerSession == null || !playerSession.isActive() || playerSession.isPlayingAd()) {
            seekBar.setEnabled(false);
        } else {
            seekBar.setEnabled(true);
        }

        SeekBarState state = new SeekBarState();
        state.minProgress = adBreakTimes.getPosition();
        state.maxProgress = adBreakTimes.getMaxPosition();
        state.contentOffset = (int) -this.adBreakTimes.getStartOffset();
        playerSession = getSession();
        state.minSeekable =
                playerSession != null && playerSession.isActive() && playerSession.isSeekable()
                        ? adBreakTimes.getLiveStartPosition()
                        : adBreakTimes.getPosition();
        playerSession = getSession();
        state.maxSeekable =
                playerSession != null && playerSession.isActive() && playerSession.isSeekable()
                        ? adBreakTimes.getLiveEndPosition()
                        : adBreakTimes.getPosition();
        playerSession = getSession();
        state.seekable = playerSession != null && playerSession.isActive() && playerSession.isSeekable();
        seekBar.OooO0o0(state);
    }
}
