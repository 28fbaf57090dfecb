package com.misadex;

/**
 * Told when a fragment's computed visibility changes (VBBaseFragment passes its own changes to
 * its child fragments through this).
 */
public interface FragmentVisibilityListener {
    void onFragmentVisibilityChanged(boolean visible);
}
