/*
 * Stand-in for the phone's window manager, which starts an activity with the screenOrientation its
 * manifest entry declares as the requested orientation (Robolectric leaves it unspecified until the
 * activity asks for one).
 */
package host.phone;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowActivityOrientation extends ShadowActivity {

    private boolean asked;

    @Implementation
    @Override
    protected void setRequestedOrientation(int orientation) {
        asked = true;
        super.setRequestedOrientation(orientation);
    }

    @Implementation
    @Override
    protected int getRequestedOrientation() {
        if (asked || realActivity.getParent() != null) {
            return super.getRequestedOrientation();
        }
        try {
            return realActivity.getPackageManager().getActivityInfo(realActivity.getComponentName(), 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            return super.getRequestedOrientation();
        }
    }
}
