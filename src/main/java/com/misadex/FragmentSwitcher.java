package com.misadex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

/**
 * Keeps a set of fragments added to one container and shows one of them at a time: the shown one
 * may resume, the hidden ones stay at most started (so a LazyFragment loads only once shown).
 * Null fragments (not in the build) are skipped.
 */
public class FragmentSwitcher {

    public static void loadFragments(FragmentActivity activity, int containerId, int showIndex, Fragment... fragments) {
        if (activity == null || fragments == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragment == null || fragment.isAdded()) {
                continue;
            }
            transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
            if (i == showIndex) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            } else {
                transaction.hide(fragment);
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        // Added at once, so a showFragment right after finds them added.
        transaction.commitNowAllowingStateLoss();
    }

    public static void showFragment(FragmentActivity activity, Fragment target) {
        if (activity == null || target == null || !target.isAdded()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != target && fragment.getId() == target.getId() && !fragment.isHidden()) {
                transaction.hide(fragment);
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        transaction.show(target);
        transaction.setMaxLifecycle(target, Lifecycle.State.RESUMED);
        transaction.commitAllowingStateLoss();
    }
}
