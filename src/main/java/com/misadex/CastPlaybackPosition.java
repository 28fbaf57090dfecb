/*
 * Derives seek-bar values and time labels for Cast playback from the RemoteMediaClient held in
 * session. Positions are millisecond offsets from getStartOffset, which is 0 for non-live media
 * and a live-only origin otherwise. getMaxPosition, getProgress and the two seekable bounds
 * subtract that origin and clamp the result to an int. Live bounds come from section metadata or
 * the client's live seekable range, and formatPosition switches to wall-clock time when an
 * absolute start time exists. Each method re-reads session and falls back to null, 0, 1 or false
 * when there is no media session.
 */
package com.misadex;

import android.text.format.DateUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import com.google.android.gms.common.internal.Preconditions;
import java.text.DateFormat;
import java.util.Date;

public final class CastPlaybackPosition {
  /**
   * Every getter returns its fallback while this is null or has no media session.
   */
  @Nullable @VisibleForTesting public RemoteMediaClient session;

  /**
   * For live streams only, this is the section start plus SECTION_DURATION; for example, a start
   * of 60000 and a duration of 30000 give 90000. It is null when the key or the section start is
   * missing.
   */
  @Nullable
  public Long getSectionEndTime() {
    RemoteMediaClient castClient = session;
    if (castClient != null && castClient.hasMediaSession() && castClient.isLiveStream()) {
      MediaMetadata mediaMetadata = getMediaMetadata();
      Long sectionStartTime;
      if (mediaMetadata != null
          && mediaMetadata.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION")
          && (sectionStartTime = getSectionStartTime()) != null) {
        return sectionStartTime + mediaMetadata.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_DURATION");
      }
    }

    return null;
  }

  /**
   * Gives the seek-bar length relative to getStartOffset. Non-live media uses the stream duration,
   * read from the current queue item while the next item loads. Live media uses the section end,
   * then the live seekable range end, then the current approximate position.
   */
  public int getMaxPosition() {
    long maxPosition = 1L;
    RemoteMediaClient castClient = session;
    if (castClient != null && castClient.hasMediaSession()) {
      if (!castClient.isLiveStream()) {
        if (castClient.isLoadingNextItem()) {
          MediaQueueItem queueItem = castClient.getCurrentItem();
          if (queueItem != null) {
            MediaInfo mediaInfo = queueItem.getMedia();
            if (mediaInfo != null) {
              maxPosition = Math.max(mediaInfo.getStreamDuration(), 1L);
            }
          }
        } else {
          maxPosition = Math.max(castClient.getStreamDuration(), 1L);
        }
      } else {
        Long maxEndTime = getSectionEndTime();
        if (maxEndTime != null) {
          maxPosition = maxEndTime;
        } else {
          Long seekableRangeEnd = getLiveSeekableRangeEnd();
          if (seekableRangeEnd != null) {
            maxPosition = seekableRangeEnd;
          } else {
            // If getStartOffset also fell back to the approximate position, the two values nearly
            // cancel and the final clamp returns 1.
            maxPosition = Math.max(castClient.getApproximateStreamPosition(), 1L);
          }
        }
      }
    }

    // For example, a live section end of 90000 with offset 60000 gives 30000; the long is cast to
    // int before the floor of 1 is applied.
    return Math.max((int) (maxPosition - getStartOffset()), 1);
  }

  @VisibleForTesting(
      otherwise = 3
  )
  public static CastPlaybackPosition newInstance() {
    return new CastPlaybackPosition();
  }

  /**
   * Returns null without a media session.
   */
  @Nullable
  public String formatPosition(long positionMillis) {
    RemoteMediaClient castClient = session;
    if (castClient != null && castClient.hasMediaSession()) {
      // 2: show wall-clock time for live streams with an absolute start time, 1: show elapsed time
      int mode = castClient == null
              || !castClient.hasMediaSession()
              || !session.isLiveStream()
              || getStartAbsoluteTime() == null
          ? 1
          : 2;
      // Subtracting 1 sends mode 2 (wall clock) to case 1 and mode 1 (elapsed) to default.
      switch(mode - 1) {
        case 1:
          // Date reads the sum as milliseconds since the epoch and formats it in the default
          // locale's time style.
          long absoluteTime = Preconditions.checkNotNull(getStartAbsoluteTime()).longValue() + positionMillis;
          return DateFormat.getTimeInstance().format(new Date(absoluteTime));
        default:
          // A live stream without a section start formats positionMillis unshifted; all other
          // media subtract the offset, which is 0 for non-live media.
          if (castClient.isLiveStream() && getSectionStartTime() == null) {
            return formatTime(positionMillis);
          } else {
            positionMillis -= getStartOffset();
            return formatTime(positionMillis);
          }
      }
    } else {
      return null;
    }
  }

  /**
   * For live media the origin is the section start, then the live seekable range start, then the
   * current approximate position; non-live media keeps 0.
   */
  @VisibleForTesting
  public long getStartOffset() {
    RemoteMediaClient castClient = session;
    long startOffset = 0L;
    if (castClient != null && castClient.hasMediaSession() && castClient.isLiveStream()) {
      RemoteMediaClient castClient2 = session;
      Long sectionStartTime;
      Long seekableRangeStart;
      if ((sectionStartTime = getSectionStartTime()) != null) {
        startOffset = sectionStartTime;
      } else if ((seekableRangeStart = getLiveSeekableRangeStart()) != null) {
        startOffset = seekableRangeStart;
      } else {
        startOffset = castClient2.getApproximateStreamPosition();
      }
    }

    return startOffset;
  }

  /**
   * Returns 0 while a non-live next item is loading. For example, approximate 95000 with offset
   * 60000 gives 35000, which the clamps then reduce to a max of 30000.
   */
  public int getProgress() {
    RemoteMediaClient castClient = session;
    int position = 0;
    if (castClient != null && castClient.hasMediaSession()) {
      RemoteMediaClient castClient2 = session;
      if (castClient2.isLiveStream() || !castClient2.isLoadingNextItem()) {
        long relativePosition = castClient2.getApproximateStreamPosition() - getStartOffset();
        boolean seekable = castClient2.zzv();
        position = (int) relativePosition;
        // When zzv() is true the position is first held inside the seekable window, then always
        // clamped to [0, getMaxPosition()].
        if (seekable) {
          int minPosition = getMinSeekablePosition();
          int maxPosition = getMaxSeekablePosition();
          position = Math.min(Math.max(position, minPosition), maxPosition);
        }

        position = Math.min(Math.max(position, 0), getMaxPosition());
        return position;
      } else {
        return 0;
      }
    } else {
      return 0;
    }
  }

  /**
   * getStartOffset uses this approximate range start when the stream has no section start.
   */
  @Nullable
  @VisibleForTesting
  public Long getLiveSeekableRangeStart() {
    // Null unless the stream is live and seekable and the media status's getLiveSeekableRange() is non-null.
    RemoteMediaClient castClient = session;
    Long seekableRangeStart;
    if (castClient != null
        && castClient.hasMediaSession()
        && session.isLiveStream()
        && session.zzv()) {
      RemoteMediaClient castClient2 = session;
      MediaStatus status = castClient2.getMediaStatus();
      if (status != null && status.getLiveSeekableRange() != null) {
        seekableRangeStart = castClient2.getApproximateLiveSeekableRangeStart();
        return seekableRangeStart;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Uses the same checks as getLiveSeekableRangeStart; getMaxPosition and getMaxSeekablePosition
   * consume the approximate end.
   */
  @Nullable
  @VisibleForTesting
  public Long getLiveSeekableRangeEnd() {
    RemoteMediaClient castClient = session;
    Long seekableRangeEnd;
    if (castClient != null
        && castClient.hasMediaSession()
        && session.isLiveStream()
        && session.zzv()) {
      RemoteMediaClient castClient2 = session;
      MediaStatus status = castClient2.getMediaStatus();
      if (status != null && status.getLiveSeekableRange() != null) {
        seekableRangeEnd = castClient2.getApproximateLiveSeekableRangeEnd();
        return seekableRangeEnd;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Live only. Returns SECTION_START_TIME_IN_MEDIA in ms, but only when SECTION_DURATION is also
   * present or zzv() is true; otherwise it returns null.
   */
  @Nullable
  public Long getSectionStartTime() {
    RemoteMediaClient castClient = session;
    if (castClient != null && castClient.hasMediaSession() && session.isLiveStream()) {
      RemoteMediaClient castClient2 = session;
      MediaInfo mediaInfo = castClient2.getMediaInfo();
      MediaMetadata mediaMetadata = getMediaMetadata();
      return mediaInfo != null
              && mediaMetadata != null
              && mediaMetadata.containsKey("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
              && (mediaMetadata.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION") || castClient2.zzv())
          ? mediaMetadata.getTimeMillis("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
          : null;
    } else {
      return null;
    }
  }

  /**
   * positionMillis is absolute, so the end is rebuilt by adding the offset back. For example,
   * offset 60000, max seekable 30000 and position 82000 give 90000 - 82000 = 8000, which is under
   * 10000, so the result is true. Positions past the end also give true.
   */
  public boolean isNearLiveEdge(long positionMillis) {
    RemoteMediaClient castClient = session;
    if (castClient != null && castClient.hasMediaSession()) {
      if (!session.zzv()) {
        return false;
      } else {
        long nearLiveBoundary = 10000L;
        long liveEndTime = getMaxSeekablePosition() + getStartOffset();
        long distanceToLiveEdge = liveEndTime - positionMillis;
        return distanceToLiveEdge < nearLiveBoundary;
      }
    } else {
      return false;
    }
  }

  public int getMinSeekablePosition() {
    RemoteMediaClient castClient = session;
    int position = 0;
    if (castClient != null && castClient.hasMediaSession() && session.isLiveStream() && session.zzv()) {
      // checkNotNull throws if the media status or its live seekable range is missing even though
      // zzv() is true.
      long liveStartTime = Preconditions.checkNotNull(getLiveSeekableRangeStart()).longValue() - getStartOffset();
      int maxPosition = getMaxPosition();
      // The range start is clamped into [0, getMaxPosition()].
      position = Math.min(Math.max((int) liveStartTime, 0), maxPosition);
    }

    return position;
  }

  @Nullable
  public MediaMetadata getMediaMetadata() {
    RemoteMediaClient castClient = session;
    if (castClient != null && castClient.hasMediaSession()) {
      MediaInfo mediaInfo = session.getMediaInfo();
      return mediaInfo == null ? null : mediaInfo.getMetadata();
    } else {
      return null;
    }
  }

  /**
   * Non-live media are seekable up to getMaxPosition(). Live media return 0 unless zzv() is true;
   * otherwise they return the range end relative to the offset, clamped to [0, getMaxPosition()].
   */
  public int getMaxSeekablePosition() {
    RemoteMediaClient castClient = session;
    if (castClient != null && castClient.hasMediaSession() && session.isLiveStream()) {
      if (!session.zzv()) {
        return 0;
      }
      long liveEndTime = Preconditions.checkNotNull(getLiveSeekableRangeEnd()).longValue() - getStartOffset();
      int maxPosition = getMaxPosition();
      return Math.min(Math.max((int) liveEndTime, 0), maxPosition);
    }

    return getMaxPosition();
  }

  /**
   * Adds the offset back because isNearLiveEdge compares absolute positions.
   */
  public boolean isAtLiveEdge() {
    return isNearLiveEdge(getProgress() + getStartOffset());
  }

  /**
   * When this is non-null for a live stream, formatPosition produces wall-clock labels.
   */
  @Nullable
  @VisibleForTesting
  public Long getStartAbsoluteTime() {
    RemoteMediaClient castClient = session;
    if (castClient != null && castClient.hasMediaSession() && session.isLiveStream()) {
      MediaInfo mediaInfo = session.getMediaInfo();
      // A value of -1 from getStartAbsoluteTime() means no absolute start time.
      return mediaInfo != null && mediaInfo.getStartAbsoluteTime() != -1L ? mediaInfo.getStartAbsoluteTime() : null;
    } else {
      return null;
    }
  }

  /**
   * Truncates toward zero to whole seconds. Negative values get a leading minus; for example,
   * -61500 gives "-01:01".
   */
  public static final String formatTime(long millis) {
    if (millis >= 0L) {
      return DateUtils.formatElapsedTime(millis / 1000L);
    }
    return "-".concat(String.valueOf(DateUtils.formatElapsedTime(-millis / 1000L)));
  }
}
