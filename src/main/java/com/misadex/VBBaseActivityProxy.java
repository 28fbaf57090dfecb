/*
 * Mirrors a VBBaseActivity's lifecycle, input and window callbacks. Each one takes the activity as
 * its first argument, so one proxy can serve many activities. A subclass overrides only the
 * callbacks it needs.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tg.virtualbox.activity.VBBaseActivity;

/**
 * Hooks into a VBBaseActivity's callbacks. Every callback does nothing by default; the boolean
 * ones answer false (not handled), so the activity goes on with its own handling.
 */
public abstract class VBBaseActivityProxy {

    public void onActivityResult(VBBaseActivity vBBaseActivity, int i, int i2, Intent intent) {
    }

    /**
     * Gets the context the activity is attaching; nothing is returned, so an override can inspect
     * it but not replace it.
     */
    public void onAttachBaseContext(VBBaseActivity vBBaseActivity, Context context) {
    }

    public void onBackPressed(VBBaseActivity vBBaseActivity) {
    }

    public void onConfigurationChanged(VBBaseActivity vBBaseActivity, Configuration configuration) {
    }

    public void onContentChanged(VBBaseActivity vBBaseActivity) {
    }

    /**
     * Returns nothing, so an override can add setup but has no result to pass back to the
     * activity's own creation.
     */
    public void onCreate(VBBaseActivity vBBaseActivity, Bundle bundle) {
    }

    public void onDestroy(VBBaseActivity vBBaseActivity) {
    }

    /**
     * An override answers true to report the touch as handled; events the activity must still
     * process should keep the false answer.
     */
    public boolean onDispatchTouchEvent(VBBaseActivity vBBaseActivity, MotionEvent motionEvent) {
        return false;
    }

    public void onFinish(VBBaseActivity vBBaseActivity) {
    }

    /**
     * The int and KeyEvent arrive as the activity passes them; an override answering true reports
     * the key as taken.
     */
    public boolean onKeyDown(VBBaseActivity vBBaseActivity, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Gets two ints with the event, passed through unchanged, and answers like onKeyDown.
     */
    public boolean onKeyMultiple(VBBaseActivity vBBaseActivity, int i, int i2, KeyEvent keyEvent) {
        return false;
    }

    public boolean onKeyUp(VBBaseActivity vBBaseActivity, int i, KeyEvent keyEvent) {
        return false;
    }

    public void onMultiWindowModeChanged(VBBaseActivity vBBaseActivity, boolean z) {
    }

    public void onNewIntent(VBBaseActivity vBBaseActivity, Intent intent) {
    }

    public void onPause(VBBaseActivity vBBaseActivity) {
    }

    /**
     * Gets the new mode flag together with the new Configuration.
     */
    public void onPictureInPictureModeChanged(VBBaseActivity vBBaseActivity, boolean z, Configuration configuration) {
    }

    public void onRestart(VBBaseActivity vBBaseActivity) {
    }

    public void onResume(VBBaseActivity vBBaseActivity) {
    }

    public void onSaveInstanceState(VBBaseActivity vBBaseActivity, Bundle bundle) {
    }

    public void onStart(VBBaseActivity vBBaseActivity) {
    }

    public void onStop(VBBaseActivity vBBaseActivity) {
    }

    /**
     * Same answer rule as onDispatchTouchEvent, for touches that reach the activity's own touch
     * handling.
     */
    public boolean onTouchEvent(VBBaseActivity vBBaseActivity, MotionEvent motionEvent) {
        return false;
    }

    public void onWindowFocusChanged(VBBaseActivity vBBaseActivity, boolean z) {
    }
}
