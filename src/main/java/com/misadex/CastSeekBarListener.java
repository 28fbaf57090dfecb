/*
 * Seek bar progress and touch callbacks with empty defaults; subclasses override what they need.
 */
package com.misadex;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public abstract class CastSeekBarListener {
    public void onProgressChanged(CastSeekBar castSeekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(CastSeekBar castSeekBar) {
    }

    public void onStopTrackingTouch(CastSeekBar castSeekBar) {
    }
}
