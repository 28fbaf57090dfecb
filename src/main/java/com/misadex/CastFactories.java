/*
 * Holds shared singletons: a NoOpAnalyticsSink encoder and VoidFactory's single instance.
 */
package com.misadex;

public final class CastFactories {
   public static final Encoder defaultFactory = new NoOpAnalyticsSink();

   public static Factory getInstance() {
      return VoidFactory.INSTANCE;
   }
}
