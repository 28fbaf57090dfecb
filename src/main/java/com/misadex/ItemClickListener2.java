/*
 * Click listener that forwards each click, together with the view and the stored itemId, to the
 * controller's seekBack.
 */
package com.misadex;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {

    public ItemClickListener2(UIMediaController controller, long itemId) {
        this.presenter = controller;
        this.itemId = itemId;
    }

    public final UIMediaController presenter;
    public final long itemId;

    @Override
    public final void onClick(View view) {
        // The same itemId is passed on every click, because it is fixed at construction.
        this.presenter.seekBack(view, this.itemId);
    }
}
