/*
 * Fragment base class that tracks whether the fragment is really visible to the user and, after
 * calling the Fragment implementation, relays each lifecycle callback to a
 * FragmentProxyBroadcaster. Visibility is recomputed in checkVisibility from three inputs: the
 * parent's visibility, Fragment.isVisible and the user visible hint. The parent's visibility comes
 * from the parent VBBaseFragment, or from the flag set in onResume and onStop when there is no
 * such parent. A change is cached in mFragmentVisible and pushed through onVisibleChanged to child
 * fragments that registered in onAttach, so visibility cascades down a fragment tree.
 * SuperCallProxy gives callers a VBFragmentCallbacks whose methods call the Fragment superclass
 * versions directly.
 */
package com.tg.virtualbox.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.Fragment;

import com.misadex.FragmentProxyBroadcaster;
import com.misadex.FragmentVisibilityListener;
import com.misadex.VBFragmentCallbacks;

import java.util.LinkedList;

public class VBBaseFragment extends Fragment implements View.OnAttachStateChangeListener, FragmentVisibilityListener {
    /**
     * Created lazily by getBaseInnerProxy and null until that is first called.
     */
    public SuperCallProxy mBaseInnerProxy;
    public FragmentProxyBroadcaster mFragmentProxyManager = new FragmentProxyBroadcaster();
    /**
     * Last combined visibility result; only checkVisibility writes it, and listeners are notified
     * only when it flips.
     */
    public boolean mFragmentVisible = false;
    /**
     * Set true by onResume and false by onStop; used as the parent input only when there is no
     * VBBaseFragment parent.
     */
    public boolean mParentActivityVisible = false;
    /**
     * Set in onAttach when the parent is a VBBaseFragment, and cleared at the end of onDetach.
     */
    public VBBaseFragment mParentFragment = null;
    /**
     * Child fragments add themselves here in their onAttach; each gets onFragmentVisibilityChanged
     * when this fragment's visibility flips.
     */
    public LinkedList<FragmentVisibilityListener> mVisibilityListeners = new LinkedList<>();

    private void addOnVisibilityChange(FragmentVisibilityListener fragmentVisibilityListener) {
        mVisibilityListeners.add(fragmentVisibilityListener);
    }

    /**
     * The state argument only filters triggers: when it equals the cached value nothing is
     * recomputed, even if other inputs changed. Otherwise every input is read again. For example,
     * when a visible fragment gets onStop, mParentActivityVisible becomes false, so parentVisible
     * and isVisible are false. That differs from the cached true, so onVisibleChanged(false)
     * fires.
     */
    private void checkVisibility(boolean state) {
        if(state != mFragmentVisible) {

            boolean parentVisible = mParentFragment != null ? mParentFragment.isFragmentVisible() : mParentActivityVisible;
            boolean isVisible = parentVisible && super.isVisible() && getUserVisibleHint();

            // The recomputed value can still match the cache. For example, if state true arrives
            // while the user visible hint is false, the result stays false and no event fires.
            if(isVisible != mFragmentVisible) {
                mFragmentVisible = isVisible;
                onVisibleChanged(isVisible);
            }
        }
    }

    @NonNull
    public final VBFragmentCallbacks getBaseInnerProxy() {
        // Lazy creation means every call after the first returns the same instance.
        if (mBaseInnerProxy == null) {
            mBaseInnerProxy = new SuperCallProxy();
        }
        return mBaseInnerProxy;
    }

    private void onActivityVisibilityChanged(boolean activityVisible) {
        mParentActivityVisible = activityVisible;
        checkVisibility(activityVisible);
    }

    private void removeOnVisibilityChange(FragmentVisibilityListener fragmentVisibilityListener) {
        mVisibilityListeners.remove(fragmentVisibilityListener);
    }

    public LinkedList<VBFragmentCallbacks> getProxies() {
        return mFragmentProxyManager.getProxies();
    }

    /**
     * Called from the parent's onVisibleChanged; the recomputation then reads the parent's already
     * updated isFragmentVisible.
     */
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void onFragmentVisibilityChanged(boolean visible) {
        checkVisibility(visible);
    }

    public boolean isFragmentVisible() {
        return mFragmentVisible;
    }

    /**
     * Each lifecycle override calls the Fragment implementation first and then the broadcaster
     * method named in its body, whose name does not always match the callback; for example,
     * onCreate passes to onActivityCreated2.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentProxyManager.onCreate2(this, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragmentProxyManager.onActivityResult2(this, requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a VBBaseFragment parent is linked; with any other parent, the parent input stays
        // the activity flag.
        Fragment parent = getParentFragment();
        if(parent instanceof VBBaseFragment) {
            mParentFragment = (VBBaseFragment)parent;
            mParentFragment.addOnVisibilityChange(this);
        }
        mFragmentProxyManager.onAttach2(this, context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mFragmentProxyManager.onConfigurationChanged2(this, newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentProxyManager.onActivityCreated2(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragmentProxyManager.onStart2(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragmentProxyManager.onResume2(this);
    }

    @Override
    public void onDetach() {
        // Unregistering before detaching stops further parent events from reaching this fragment.
        if(mParentFragment != null) {
            mParentFragment.removeOnVisibilityChange(this);
        }
        super.onDetach();

        // After super.onDetach the fragment is no longer added, so isVisible is false and a cached
        // true drops to false. Listeners are notified before the parent link is cleared.
        checkVisibility(false);
        mParentFragment = null;
        mFragmentProxyManager.onPause2(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A shown fragment passes true and a hidden one false; the actual result still depends on
        // the parent and the hint.
        checkVisibility(!hidden);
        mFragmentProxyManager.onHiddenChanged2(this, hidden);
    }

    @Override
    @RequiresApi(26)
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        mFragmentProxyManager.onParentHiddenChanged(this, isInMultiWindowMode);
    }

    @Override
    public void onPause() {
        super.onPause();
        mFragmentProxyManager.onStop2(this);
    }

    @Override
    @RequiresApi(26)
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        mFragmentProxyManager.onUserVisibleChanged(this, isInPictureInPictureMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming marks the host as visible; with no VBBaseFragment parent, this can turn the
        // fragment visible.
        onActivityVisibilityChanged(true);
        mFragmentProxyManager.onDestroyView2(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mFragmentProxyManager.onSaveInstanceState2(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mFragmentProxyManager.onDestroy2(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping clears the host flag, which forces the fragment invisible when it has no
        // VBBaseFragment parent.
        onActivityVisibilityChanged(false);
        mFragmentProxyManager.onDetach2(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        checkVisibility(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listening for window attach and detach lets visibility react when the view enters or
        // leaves the window.
        view.addOnAttachStateChangeListener(this);
        mFragmentProxyManager.onViewCreated2(this, view, savedInstanceState);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The listener is removed on the first detach, so a later re-attach of the same view
        // triggers no check here.
        v.removeOnAttachStateChangeListener(this);
        checkVisibility(false);
    }

    @Override
    @RequiresApi(17)
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mFragmentProxyManager.onViewStateRestored2(this, savedInstanceState);
    }

    /**
     * Children are notified before the broadcaster. A subclass that overrides this without calling
     * super stops the cascade to child fragments.
     */
    public void onVisibleChanged(boolean visible) {
        for (FragmentVisibilityListener listener : mVisibilityListeners) {
            listener.onFragmentVisibilityChanged(visible);
        }
        mFragmentProxyManager.onPictureInPictureChanged(this, visible);
    }

    public void registerProxy(@Nullable VBFragmentCallbacks proxy) {
        mFragmentProxyManager.addProxy(proxy);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility(isVisibleToUser);
        // The visibility check runs before the broadcaster sees the new hint.
        mFragmentProxyManager.onMultiWindowChanged(this, isVisibleToUser);
    }

    public void unregisterProxy(@Nullable VBFragmentCallbacks proxy) {
        mFragmentProxyManager.removeProxy(proxy);
    }

    // Forwards each callback straight to the Fragment's own super implementation.
    public final class SuperCallProxy extends VBFragmentCallbacks {
        /**
         * Each method ignores its fragment argument and calls VBBaseFragment.super, which bypasses
         * this class's overrides, so no visibility tracking or broadcasting runs. The Fragment
         * method called is the one in the body; for example, onStart2 calls onDestroy.
         */
        @Override public void onCreate2(VBBaseFragment fragment, Bundle savedState) {
            VBBaseFragment.super.onActivityCreated(savedState);
        }

        @Override public void onActivityResult2(VBBaseFragment fragment, int requestCode, int resultCode, Intent data) {
            VBBaseFragment.super.onActivityResult(requestCode, resultCode, data);
        }

        @Override  public void onAttach2(VBBaseFragment fragment, Context context) {
            VBBaseFragment.super.onAttach(context);
        }

        @Override public void onConfigurationChanged2(VBBaseFragment fragment, Configuration newConfig) {
            VBBaseFragment.super.onConfigurationChanged(newConfig);
        }

        @Override public void onActivityCreated2(VBBaseFragment fragment, @Nullable Bundle savedInstanceState) {
            VBBaseFragment.super.onCreate(savedInstanceState);
        }

        @Override public  void onStart2(VBBaseFragment fragment) {
            VBBaseFragment.super.onDestroy();
        }

        @Override public void onResume2(VBBaseFragment fragment) {
            VBBaseFragment.super.onDestroyView();
        }

        @Override public void onPause2(VBBaseFragment fragment) {
            VBBaseFragment.super.onDetach();
        }

        @Override public void onHiddenChanged2(VBBaseFragment fragment, boolean hidden) {
            VBBaseFragment.super.onHiddenChanged(hidden);
        }

        @Override
        public void onParentHiddenChanged(VBBaseFragment fragment, boolean isInMultiWindowMode) {
            VBBaseFragment.super.onMultiWindowModeChanged(isInMultiWindowMode);
        }

        @Override public void onStop2(VBBaseFragment fragment) {
            VBBaseFragment.super.onPause();
        }

        @Override
        public void onUserVisibleChanged(VBBaseFragment fragment, boolean isInPictureInPictureMode) {
            VBBaseFragment.super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        }

        @Override public void onDestroyView2(VBBaseFragment fragment) {
            VBBaseFragment.super.onResume();
        }

        @Override
        public void onSaveInstanceState2(VBBaseFragment fragment, Bundle outState) {
            VBBaseFragment.super.onSaveInstanceState(outState);
        }

        @Override public void onDestroy2(VBBaseFragment fragment) {
            VBBaseFragment.super.onStart();
        }

        @Override public void onDetach2(VBBaseFragment fragment) {
            VBBaseFragment.super.onStop();
        }

        @Override public void onViewCreated2(VBBaseFragment fragment, View view, Bundle savedInstanceState) {
            VBBaseFragment.super.onViewCreated(view, savedInstanceState);
        }

        @Override public void onViewStateRestored2(VBBaseFragment fragment, Bundle savedInstanceState) {
            VBBaseFragment.super.onViewStateRestored(savedInstanceState);
        }
    }
}
