/*
 * Adapts a HostActivity to the ViewHelper interface. View lookup, the text view and event logging
 * all go through the held host, inflation uses only the given context, and clear does nothing.
 */
package com.misadex;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * {@link ViewHelper} that finds views in a {@link HostActivity}.
 */
public final class ActivityViewHelper implements ViewHelper {
    public final HostActivity host;

    public ActivityViewHelper(HostActivity host) {
        this.host = host;
    }

    @Override
    public View findViewById(int id) {
        return host.findViewById(id); 
        
    }

    @Override
    public void trackEvent() {
        host.logEvent("7");
    }

    @Override
    public TextView getTextView() {
        return host.textView; 
        
    }

    @Override
    public View inflateView(Context context, int layoutId) {
        // A null root means the inflated view is attached to no parent, so the caller must add it
        // to a hierarchy itself.
        return View.inflate(context, layoutId, null);
    }

    @Override
    public void clear() {
        return;
    }
}
