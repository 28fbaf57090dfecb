/*
 * Stand-in for Google Play services on the host (Robolectric runs the app; the phone's Play services
 * app is a host program this machine lacks). The phone has them when the JVM runs with
 * -Dhost.playServices=true (start.sh: PLAY_SERVICES=1); else they are missing, as on a phone without them.
 */
package host.playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    static boolean installed() {
        return Boolean.getBoolean("host.playServices");
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return installed() ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
