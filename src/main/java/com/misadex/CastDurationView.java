/*
 * Shows the current cast media's duration in a TextView. It refreshes on onCreate, when a session
 * is attached or cleared, and on progress updates every 1000 ms. The formatter produces the text
 * whenever the remote client has a media session. Otherwise the invalid-duration string is shown.
 */
package com.misadex;

import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastDurationView extends SessionHolder implements RemoteMediaClient.ProgressListener {
   public final TextView textView;
   public final CastPlaybackPosition formatter;

   /**
    * The placeholder text is set right away, so the view is not blank before any session arrives.
    */
   public CastDurationView(TextView textView, CastPlaybackPosition formatter) {
      super();
      this.textView = textView;
      this.formatter = formatter;
      TextView view = this.textView;
      String text = view.getContext().getString(R.string.cast_invalid_stream_duration_text);
      view.setText(text);
   }

   @Override
   public final void onProgressUpdated(long progress, long duration) {
      this.updateDuration();
   }

   @Override
   public final void onCreate() {
      this.updateDuration();
   }

   @Override
   public final void clearSession() {
      RemoteMediaClient client = this.getSession();
      if (client != null) {
         // The listener is detached while getSession still yields the client, before super clears
         // the session.
         client.removeProgressListener(this);
      }

      super.clearSession();
      this.updateDuration();
   }

   @Override
   public final void attachSession(CastSession session) {
      super.attachSession(session);
      RemoteMediaClient client = this.getSession();
      if (client != null) {
         // Asks for progress callbacks every 1000 ms; each one triggers updateDuration.
         client.addProgressListener(this, 1000L);
      }

      this.updateDuration();
   }

   /**
    * Live streams report the approximate seekable range end, and other streams report the stream
    * duration; both are formatted through formatTime.
    */
   public final void updateDuration() {
      RemoteMediaClient client = this.getSession();
      if (client != null && client.hasMediaSession()) {
         long rangeEnd = client.isLiveStream()
               ? client.getApproximateLiveSeekableRangeEnd()
               : client.getStreamDuration();
         long duration = rangeEnd;
         // When the range end equals MediaInfo.zza, the approximate seekable range start is
         // shown instead.
         if (rangeEnd == MediaInfo.zza) {
            duration = client.getApproximateLiveSeekableRangeStart();
         }

         TextView view = this.textView;
         String text = this.formatter.formatTime(duration);
         view.setText(text);
      } else {
         TextView view = this.textView;
         String text = view.getContext().getString(R.string.cast_invalid_stream_duration_text);
         view.setText(text);
      }
   }
}
