/*
 * Stand-in for a cast framework session's link to Google Play services (host.playservices): the
 * session's half in the Play services app stays empty.
 */
package host.playservices;

import android.content.Context;

import com.google.android.gms.cast.framework.Session;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Session.class)
public class ShadowSession {

    /** Skips the body: it would load the session's half from the Play services app. */
    @Implementation
    protected void __constructor__(Context context, String category, String sessionId) {
    }
}
