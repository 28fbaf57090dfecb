package com.misadex;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps a set of fragments in one container and shows one of them at a time: the shown one may
 * resume, the hidden ones stay at most started (so a LazyFragment loads only once shown).
 * loadFragments adds each one when it is first shown (so, as on a phone, its first show is no
 * onHiddenChanged); addFragments adds them all at once. Null fragments (not in the build) are skipped.
 */
public class FragmentSwitcher {

    /** Loaded fragments not shown yet, with their container. */
    private static final Map<Fragment, Integer> pending = new WeakHashMap<>();

    public static void loadFragments(FragmentActivity activity, int containerId, int showIndex, Fragment... fragments) {
        add(activity, containerId, showIndex, true, fragments);
    }

    public static void addFragments(FragmentActivity activity, int containerId, int showIndex, Fragment... fragments) {
        add(activity, containerId, showIndex, false, fragments);
    }

    private static void add(FragmentActivity activity, int containerId, int showIndex, boolean onFirstShow, Fragment... fragments) {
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
            if (onFirstShow && i != showIndex) {
                pending.put(fragment, containerId);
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
        Integer containerId = target == null ? null : pending.remove(target);
        if (activity == null || target == null || (containerId == null && !target.isAdded())) {
            return;
        }
        int id = containerId == null ? target.getId() : containerId;
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != target && fragment.getId() == id && !fragment.isHidden()) {
                transaction.hide(fragment);
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        if (containerId == null) {
            transaction.show(target);
        } else {
            transaction.add(id, target, target.getClass().getSimpleName());
        }
        transaction.setMaxLifecycle(target, Lifecycle.State.RESUMED);
        transaction.commitAllowingStateLoss();
    }
}
