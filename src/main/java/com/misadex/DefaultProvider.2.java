package com.misadex;

public final class DefaultProvider implements ValueProvider {
  public static final ValueProvider INSTANCE = new DefaultProvider();
}
