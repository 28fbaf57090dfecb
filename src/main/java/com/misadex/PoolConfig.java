package com.misadex;

public class PoolConfig {
   public static final int BASE = 0;
   public static volatile int threshold = 100;

   public PoolConfig(NoOpHolder holder) {
   }
}
