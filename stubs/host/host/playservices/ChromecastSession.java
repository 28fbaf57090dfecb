/*
 * Stand-in for a cast session with the Chromecast stand-in (host.playservices): connected while the
 * session manager stand-in keeps it, and its media client sends to that device.
 */
package host.playservices;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class ChromecastSession extends CastSession {
    boolean connected;
    private RemoteMediaClient client;

    ChromecastSession(Context context, CastOptions options, String sessionId) {
        super(context, CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId()), sessionId, options, null, null);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public RemoteMediaClient getRemoteMediaClient() {
        if (client == null && connected) {
            try {
                client = ShadowCastContext.create(RemoteMediaClient.class);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return client;
    }
}
