/*
 * Click listener that forwards every click to its UIMediaController, which shows the tracks
 * chooser for the clicked view.
 */
package com.misadex;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final UIMediaController controller;

    public ButtonClickListener(UIMediaController uIMediaController) {
        this.controller = uIMediaController;
    }

    @Override
    public final void onClick(View view) {
        this.controller.showTracksChooser(view);
    }
}
