/*
 * Keeps a TextView showing a title taken from the media metadata of the current cast session.
 * onCreate reads the session's media info and tries the stored metadata keys in list order, then
 * writes the first value it finds. The keys are copied at construction, so later changes to the
 * caller's list have no effect.
 */
package com.misadex;

import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.List;

public final class CastMediaTitleUpdater extends SessionHolder {
    public final List titleKeys = new ArrayList();
    public final TextView titleView;

    public CastMediaTitleUpdater(TextView textView, List list) {
        this.titleView = textView;
        this.titleKeys.addAll(list);
    }

    @Override
    public final void onCreate() {
        RemoteMediaClient session = getSession();
        if (session != null && session.hasMediaSession()) {
            // Preconditions.checkNotNull throws if the session has a media session but reports no
            // media status.
            MediaInfo mediaInfo = Preconditions.checkNotNull(session.getMediaStatus()).getMediaInfo();
            if (mediaInfo != null) {
                MediaMetadata metadata = mediaInfo.getMetadata();
                if (metadata == null) {
                    return;
                }
                // Show the value of the first key present in the metadata
                for (String key : (List<String>) this.titleKeys) {
                    if (metadata.containsKey(key)) {
                        this.titleView.setText(metadata.getString(key));
                        return;
                    }
                }
                // No key matched, so the view is cleared instead of keeping an older title. When
                // the media info or metadata is null, the text is left as it was.
                this.titleView.setText("");
            }
        }
    }
}
