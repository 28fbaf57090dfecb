/*
 * Abstract base declaring pushLimit, which may throw zzfa; threshold is a shared volatile static,
 * default 100.
 */
package com.misadex;

import com.google.android.gms.internal.auth.zzfa;

public abstract class PoolConfig {
   public static final int BASE = 0;
   public static volatile int threshold = 100;

   public PoolConfig(NoOpHolder holder) {
   }

   public abstract int pushLimit(int byteLimit) throws zzfa;
}
