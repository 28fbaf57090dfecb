/*
 * Stand-in for a Chromecast on the LAN (a device this machine lacks): offers one cast route to the
 * media router, for the receiver application that the app's cast options name, and keeps what the
 * sender tells it to play.
 */
package host.playservices;

import android.content.Context;
import android.content.IntentFilter;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

public class Chromecast extends MediaRouteProvider {
    public static final String NAME = "客厅 Chromecast (stand-in)";

    /** The content id it plays, or null when stopped. */
    public static String playing;
    public static long position;

    Chromecast(Context context, String category) {
        super(context);
        playing = null;
        IntentFilter filter = new IntentFilter();
        filter.addCategory(category);
        MediaRouteDescriptor route = new MediaRouteDescriptor.Builder("chromecast-stand-in", NAME)
                .addControlFilter(filter)
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                .build();
        setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(route).build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        return new RouteController() {
        };
    }

    static void load(String contentId, long positionMs) {
        playing = contentId;
        position = positionMs;
        System.out.println("Chromecast stand-in: playing " + contentId + " from " + positionMs + " ms");
    }

    static void stop() {
        if (playing != null) {
            System.out.println("Chromecast stand-in: stopped");
        }
        playing = null;
    }
}
