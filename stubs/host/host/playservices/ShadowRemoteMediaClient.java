/*
 * Stand-in for the cast media channel to the receiver (host.playservices): what the app loads or
 * stops goes to the Chromecast stand-in.
 */
package host.playservices;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RemoteMediaClient.class)
public class ShadowRemoteMediaClient {
    /** Skips the body: its media channel would go through the Play services app. */
    @Implementation
    protected void __constructor__(@ClassName("com.google.android.gms.cast.internal.zzas") Object channel) {
    }


    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        Chromecast.load(mediaInfo.getContentId(), playPosition);
        return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
        Chromecast.stop();
        return null;
    }
}
