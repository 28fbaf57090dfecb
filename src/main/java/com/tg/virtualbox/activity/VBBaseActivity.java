/*
 * Each override calls the matching method on this activity's own dispatcher and passes the
 * activity plus the callback's arguments. Lifecycle, result, configuration, save-state, back and
 * finish callbacks call super first, so proxies see the activity after the framework has updated
 * it. Touch and key callbacks ask the dispatcher first. super runs only when the dispatcher
 * returns false, so the activity's normal dispatch never gets an event a proxy has claimed.
 */
package com.tg.virtualbox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.misadex.ActivityProxyDispatcher;

/**
 * Activity whose callbacks are passed on to the registered activity proxies (see
 * ActivityProxyDispatcher), the activity counterpart of VBBaseFragment. The activity's own
 * handling runs first; for touch and key events a proxy that answers true consumes the event.
 */
public class VBBaseActivity extends AppCompatActivity {

    /**
     * The dispatcher is built in the field initialiser, which runs during construction and before
     * attachBaseContext. It therefore exists for the very first forwarded callback.
     */
    public final ActivityProxyDispatcher mActivityProxyManager = new ActivityProxyDispatcher();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Super has attached the new base by now, so proxies calling getBaseContext() on the
        // activity get newBase.
        mActivityProxyManager.onAttachBaseContext(this, newBase);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a fresh start and holds the earlier bundle after a
        // recreation.
        mActivityProxyManager.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent comes only as an argument; getIntent() still returns the starting intent
        // unless setIntent is called.
        mActivityProxyManager.onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityProxyManager.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mActivityProxyManager.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityProxyManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityProxyManager.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityProxyManager.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityProxyManager.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the finished activity set no result intent.
        mActivityProxyManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mActivityProxyManager.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mActivityProxyManager.onContentChanged(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // After super, outState already holds the view and fragment state, and proxies may add
        // their own keys to the same bundle.
        mActivityProxyManager.onSaveInstanceState(this, outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back action has already run, so a proxy is told of it but cannot prevent it.
        mActivityProxyManager.onBackPressed(this);
    }

    @Override
    public void finish() {
        super.finish();
        // By now the activity is marked finishing but not yet destroyed; onDestroy follows later.
        mActivityProxyManager.onFinish(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A proxy returning true takes the touch before the window and any view sees it.
        return mActivityProxyManager.onDispatchTouchEvent(this, ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The framework reaches onTouchEvent only for touches no view consumed.
        return mActivityProxyManager.onTouchEvent(this, event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mActivityProxyManager.onKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A proxy that consumes a key's down event but not its up event leaves super to see an up
        // with no matching down.
        return mActivityProxyManager.onKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return mActivityProxyManager.onKeyMultiple(this, keyCode, repeatCount, event)
                || super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mActivityProxyManager.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // The configuration is not passed to the dispatcher here, unlike the picture-in-picture
        // call below.
        mActivityProxyManager.onMultiWindowModeChanged(this, isInMultiWindowMode);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        mActivityProxyManager.onPictureInPictureModeChanged(this, isInPictureInPictureMode, newConfig);
    }
}
