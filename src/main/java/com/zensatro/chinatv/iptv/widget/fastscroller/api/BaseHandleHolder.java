package com.zensatro.chinatv.iptv.widget.fastscroller.api;

import android.view.View;

/**
 * The handle of an AbsFastScroller: its root view, and whether a finger holds it or the list moves
 * it while held.
 */
public abstract class BaseHandleHolder {

    private final View rootView;
    public boolean isTouched;
    public boolean isTouchMoving;

    public BaseHandleHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public void setTouched(boolean touched) {
        isTouched = touched;
    }

    public void setTouchMoving(boolean touchMoving) {
        isTouchMoving = touchMoving;
    }
}
