/*
 * Builds a new zzz from the constant arguments 1, false and false.
 */
package com.misadex;

import com.google.android.gms.cast.internal.zzz;

public final class CastStatusFactory {
  public static final zzz create(int paramInt) {
    return new zzz(1, false, false);
  }
}
