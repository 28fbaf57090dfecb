/*
 * Replays callbacks so a LifecycleCallback catches up with the level returned by
 * zzb.OooO0OO(owner). Each threshold is checked on its own, in ascending order. For example, a
 * level of 3 triggers the first three calls in sequence.
 */
package com.misadex;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzb;

/**
 * 按 zzb 当前的生命周期状态依次回放回调
 */
public final class LifecycleRunnable implements Runnable {

    public final zzb owner;
    public final LifecycleCallback callback;
    public final String key;

    public LifecycleRunnable(zzb lifecycleLong, LifecycleCallback lifecycleCallback, String lifecycleStr) {
        this.owner = lifecycleLong;
        this.callback = lifecycleCallback;
        this.key = lifecycleStr;
    }

    @Override
    public final void run() {
        if (zzb.OooO0OO(owner) > 0) {
            // The bundle stored under key is passed only when zzb.OooO0o0(owner) is non-null;
            // otherwise null is passed.
            callback.OooO0o0(zzb.OooO0o0(owner) != null ? zzb.OooO0o0(owner).getBundle(key) : null);
        }
        if (zzb.OooO0OO(owner) >= 2) {
            callback.OooO();
        }
        if (zzb.OooO0OO(owner) >= 3) {
            callback.OooO0oO();
        }
        if (zzb.OooO0OO(owner) >= 4) {
            callback.OooOO0();
        }
        if (zzb.OooO0OO(owner) >= 5) {
            callback.OooO0o();
        }
    }
}
