/*
 * Binds a fixed position in milliseconds to a click handler and forwards each click, with the
 * clicked view and that position, to the owner's onSeekClicked.
 */
package com.misadex;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final UIMediaController owner;
    public final long positionMs;

    @Override
    public final void onClick(View v) {
        this.owner.onSeekClicked(v, this.positionMs);
    }

    public ItemClickListener(UIMediaController owner, long positionMs) {
        this.owner = owner;
        this.positionMs = positionMs;
    }
}
