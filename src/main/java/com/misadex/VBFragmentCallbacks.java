/*
 * Base class of empty hooks for a fragment's lifecycle and state changes. Each method receives the
 * VBBaseFragment that raised the event and does nothing, so a subclass overrides only the events
 * it needs. Besides the usual fragment callbacks, it covers user visibility, parent-hidden,
 * multi-window and picture-in-picture changes, activity results and configuration changes.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tg.virtualbox.fragment.VBBaseFragment;

/**
 * Declared abstract with no abstract methods, so callers must supply a subclass, even an empty
 * one.
 */
public abstract class VBFragmentCallbacks {
    public void onAttach2(VBBaseFragment baseFragment, Context context) {
    }

    /**
     * savedInstanceState is null on a first creation, when nothing was saved.
     */
    public void onCreate2(VBBaseFragment baseFragment, @Nullable Bundle savedInstanceState) {
    }

    public void onActivityCreated2(VBBaseFragment baseFragment, Bundle savedInstanceState) {
    }

    public void onViewStateRestored2(VBBaseFragment baseFragment, Bundle savedInstanceState) {
    }

    public void onStart2(VBBaseFragment baseFragment) {
    }

    public void onResume2(VBBaseFragment baseFragment) {
    }

    public void onPause2(VBBaseFragment baseFragment) {
    }

    public void onStop2(VBBaseFragment baseFragment) {
    }

    public void onSaveInstanceState2(VBBaseFragment baseFragment, Bundle outState) {
    }

    public void onDestroyView2(VBBaseFragment baseFragment) {
    }

    public void onDestroy2(VBBaseFragment baseFragment) {
    }

    public void onDetach2(VBBaseFragment baseFragment) {
    }

    public void onViewCreated2(VBBaseFragment baseFragment, View view, Bundle savedInstanceState) {
    }

    public void onUserVisibleChanged(VBBaseFragment baseFragment, boolean isVisibleToUser) {
    }

    public void onParentHiddenChanged(VBBaseFragment baseFragment, boolean hidden) {
    }

    public void onHiddenChanged2(VBBaseFragment baseFragment, boolean hidden) {
    }

    public void onMultiWindowChanged(VBBaseFragment baseFragment, boolean isInMultiWindowMode) {
    }

    public void onPictureInPictureChanged(VBBaseFragment baseFragment, boolean isInPictureInPictureMode) {
    }

    public void onActivityResult2(VBBaseFragment baseFragment, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged2(VBBaseFragment baseFragment, Configuration newConfig) {
    }
}
