/*
 * Stand-in for the cast framework's session manager over Google Play services (host.playservices):
 * selecting the Chromecast stand-in's route in the media router starts a cast session, and the
 * listeners the app adds hear it start and end.
 */
package host.playservices;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sessions start and end synchronously inside the media router's selection callbacks, with no
 * receiver to connect to: onSessionStarting and onSessionStarted both run before onRouteSelected
 * returns, and the session ID is a random UUID made on the host instead of one the receiver
 * application assigns.
 */
@Implements(value = SessionManager.class)
public class ShadowSessionManager {
    /** Skips the body: its link to the Play services session manager stays empty. */
    @Implementation
    protected void __constructor__(@ClassName("com.google.android.gms.cast.framework.zzam") Object remote, Context context) {
    }

    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private Context app;
    private MediaRouter router;
    private ChromecastSession current;

    void watch(Context app, MediaRouter router, MediaRouteSelector selector, CastOptions options) {
        this.app = app;
        this.router = router;
        router.addCallback(selector, new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                if (route.matchesSelector(selector) && current == null) {
                    start(options);
                }
            }

            @Override
            public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                end(reason == MediaRouter.UNSELECT_REASON_STOPPED);
            }
        });
    }

    private void start(CastOptions options) {
        String sessionId = UUID.randomUUID().toString();
        current = new ChromecastSession(app, options, sessionId);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(current);
        }
        current.connected = true;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(current, sessionId);
        }
    }

    private void end(boolean stopCasting) {
        ChromecastSession session = current;
        if (session == null) {
            return;
        }
        current = null;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        session.connected = false;
        if (stopCasting) {
            Chromecast.stop();
        }
        router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        if (type.isAssignableFrom(CastSession.class) && !listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    @Implementation
    protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.remove(listener);
    }

    @Implementation
    protected void endCurrentSession(boolean stopCasting) {
        end(stopCasting);
    }

    @Implementation
    protected CastSession getCurrentCastSession() {
        return current;
    }

    @Implementation
    protected Session getCurrentSession() {
        return current;
    }
}
