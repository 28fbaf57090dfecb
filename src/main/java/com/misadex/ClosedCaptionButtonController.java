/*
 * Keeps a closed-caption button in step with the attached cast session. The button is enabled only
 * when the remote media has caption-like tracks and no ad is playing. Attaching a session runs
 * refreshCaptionState; creation also runs it. Clearing or destroying always disables the button.
 */
package com.misadex;

import android.content.Context;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.R;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.List;

/** An {@link SessionHolder} for the closed caption selection button. */
public final class ClosedCaptionButtonController extends SessionHolder {

  public final View captionButton;
  /**
   * Content description used while the button is enabled.
   */
  public final String closedCaptionsText;
  /**
   * Content description used whenever any check in refreshCaptionState fails.
   */
  public final String unavailableText;

  public ClosedCaptionButtonController(View captionButton, Context context) {
    this.captionButton = captionButton;
    closedCaptionsText = context.getString(R.string.cast_closed_captions);
    unavailableText = context.getString(R.string.cast_closed_captions_unavailable);
    // Starts disabled until a session is attached and refreshCaptionState has checked its tracks.
    captionButton.setEnabled(false);
  }

  @Override
  public final void onCreate() {
    refreshCaptionState();
  }

  @Override
  public final void onDestroy() {
    captionButton.setEnabled(false);
  }

  @Override
  public final void clearSession() {
    // Disabled before the base class drops the session, so the button never stays active without
    // one.
    captionButton.setEnabled(false);
    super.clearSession();
  }

  @Override
  public final void attachSession(CastSession castSession) {
    // The session is handed to the base class before refreshCaptionState queries getSession.
    super.attachSession(castSession);
    // Enabled here but possibly disabled again by the refresh on the next line.
    captionButton.setEnabled(true);
    refreshCaptionState();
  }

  /** Updates the button state. */

  public final void refreshCaptionState() {
    RemoteMediaClient session = getSession();
    if (session != null && session.hasMediaSession()) {
      MediaInfo mediaInfo = session.getMediaInfo();
      if (mediaInfo != null) {
        List<MediaTrack> tracks = mediaInfo.getMediaTracks();
        if (tracks != null && !tracks.isEmpty()) {
          int subtitleCount = 0;
          boolean hasCaptionsOrSubtitles = false;
          for (MediaTrack track : tracks) {
            // With tracks [2] the count reaches only 1 and the button stays off; with [2, 2] the
            // second track ends the loop with captions found.
            if (track.getType() == 2) {
              // Tracks of type 2 only count once there is more than one of them.
              if (++subtitleCount > 1) {
                hasCaptionsOrSubtitles = true;
                break;
              }
            } else if (track.getType() == 1) {
              hasCaptionsOrSubtitles = true;
              break;
            }
          }
          // Ad playback overrides available tracks and sends control to the disabled branch below.
          if (hasCaptionsOrSubtitles && !session.isPlayingAd()) {
            captionButton.setEnabled(true);
            captionButton.setContentDescription(closedCaptionsText);
            return;
          }
        }
      }
    }
    // Reached by every failed check: no session, no media session, no media info, no or empty
    // tracks, no qualifying tracks, or an ad playing.
    captionButton.setEnabled(false);
    captionButton.setContentDescription(unavailableText);
  }
}
