package com.misadex;

public final class Loggers {
  public static final Policy NO_OP_LOGGER = new EmptyFactory2();

  /** Returns the shared {@link DefaultFactory} instance. */
  public static Factory getDefaultFactory() {
    return DefaultFactory.INSTANCE;
  }
}
