package com.misadex;

public final class ProviderRegistry {

  public static final Policy DEFAULT_REGISTRY = new NullCallbacks();

  public static ValueProvider getProvider() {
    return ProviderHolder.INSTANCE;
  }
}
