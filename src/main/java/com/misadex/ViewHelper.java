/*
 * Declares view lookup, inflation, a text view getter, event tracking and clearing.
 */
package com.misadex;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public interface ViewHelper {
    View findViewById(int id);

    void trackEvent();

    TextView getTextView();

    View inflateView(Context context, int layoutId);

    void clear();
}
