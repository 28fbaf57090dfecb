/*
 * Forwards each CastSeekBar event to the matching UIMediaController handler with the same
 * arguments. These are progress changes and the start and stop of touch tracking.
 */
package com.misadex;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class SeekBarListenerAdapter extends CastSeekBarListener {
    public final UIMediaController listener;

    public SeekBarListenerAdapter(UIMediaController controller) {
        this.listener = controller;
    }

    @Override // com.misadex.CastSeekBarListener
    public final void onProgressChanged(CastSeekBar castSeekBar, int i, boolean z) {
        this.listener.onSeekBarProgressChanged(castSeekBar, i, z);
    }

    @Override // com.misadex.CastSeekBarListener
    public final void onStartTrackingTouch(CastSeekBar castSeekBar) {
        this.listener.onSeekBarStartTracking(castSeekBar);
    }

    @Override // com.misadex.CastSeekBarListener
    public final void onStopTrackingTouch(CastSeekBar castSeekBar) {
        this.listener.onSeekBarStopTracking(castSeekBar);
    }
}
