/*
 * A bare activity with a public text view and a debug logger whose tag is the class name.
 */
package com.misadex;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

public class HostActivity extends Activity {
    public TextView textView;

    public void logEvent(String event) {
        Log.d(getClass().getSimpleName(), "event " + event);
    }
}
