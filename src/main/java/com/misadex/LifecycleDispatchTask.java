/*
 * Runnable that reads a stage count from zzd.OooO0o0 on the held fragment and calls the callback's
 * methods in ascending order, one for each stage up to that count.
 */
package com.misadex;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzd;

/**
 * Replays on the callback each lifecycle stage the fragment has already reached.
 */
public final class LifecycleDispatchTask implements Runnable {
  public final zzd lifecycleFragment;
  public final LifecycleCallback callback;
  public final String key;

  @Override
  public final void run() {
    // Any count above 0 first delivers the Bundle stored under key, or null when zzd.OooO0o has
    // none. The later checks are cumulative, so a count of 3 makes the first three calls in order.
    // The count is read again before each call.
    if (zzd.OooO0o0(this.lifecycleFragment) > 0) {
      this.callback.OooO0o0(zzd.OooO0o(this.lifecycleFragment) != null ? zzd.OooO0o(this.lifecycleFragment).getBundle(this.key) : null);
    }
    if (zzd.OooO0o0(this.lifecycleFragment) >= 2) {
      this.callback.OooO();
    }
    if (zzd.OooO0o0(this.lifecycleFragment) >= 3) {
      this.callback.OooO0oO();
    }
    if (zzd.OooO0o0(this.lifecycleFragment) >= 4) {
      this.callback.OooOO0();
    }
    if (zzd.OooO0o0(this.lifecycleFragment) >= 5) {
      this.callback.OooO0o();
    }
  }

  public LifecycleDispatchTask(zzd fragment, LifecycleCallback lifecycleCallback, String key) {
    this.lifecycleFragment = fragment;
    this.callback = lifecycleCallback;
    this.key = key;
  }
}
