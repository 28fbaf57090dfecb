// Stand-in for the ipd ad SDK's BaseProxyActivity (com.ipd.dsp.open), which no registry serves: the
// activity that hosts the SDK's ad pages. Only the member the app calls, under the name it calls
// it: the edge-to-edge inset step, which pads the view by the given paddings plus the insets of the
// given types (when applyInsets is set).
package com.ipd.dsp.open;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class BaseProxyActivity extends Activity {
    public static void _lambda$applyE2ECompatibilityAndroidX$0(int types, boolean applyInsets, int paddingLeft,
            int paddingTop, int paddingRight, View view, WindowInsetsCompat insets) {
        if (!applyInsets) {
            return;
        }
        Insets bars = insets.getInsets(types);
        view.setPadding(paddingLeft + bars.left, paddingTop + bars.top, paddingRight + bars.right, bars.bottom);
    }
}
