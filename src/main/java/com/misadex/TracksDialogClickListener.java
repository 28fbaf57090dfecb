/*
 * Dialog click handler that ignores which button was pressed. It passes its owning
 * TracksChooserDialogFragment and the two adapters it holds to the fragment's static OooO0oo
 * method.
 */
package com.misadex;

import android.content.DialogInterface;

import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;

public final class TracksDialogClickListener implements DialogInterface.OnClickListener {
    public final TracksChooserDialogFragment owner;
    public final TracksChooserAdapter subtitleTracks;
    public final TracksChooserAdapter audioTracks;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TracksChooserDialogFragment.OooO0oo(this.owner, this.subtitleTracks, this.audioTracks);
    }

    /**
     * subtitleTracks comes before audioTracks both here and in the call in onClick. Both have the
     * same type, so swapping them still compiles.
     */
    public TracksDialogClickListener(TracksChooserDialogFragment owner, TracksChooserAdapter subtitleTracks, TracksChooserAdapter audioTracks) {
        this.owner = owner;
        this.subtitleTracks = subtitleTracks;
        this.audioTracks = audioTracks;
    }
}
