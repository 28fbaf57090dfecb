package com.misadex;

/**
 * Holds a shared Policy instance and returns DefaultFactory.INSTANCE from getFactory.
 */
public final class Policies {

  public static final Policy DEFAULT_POLICY = new NoopListener();

  public static Factory getFactory() {
    return DefaultFactory.INSTANCE;
  }
}
