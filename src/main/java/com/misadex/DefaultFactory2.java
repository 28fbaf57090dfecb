package com.misadex;

public final class DefaultFactory2 implements Factory {
  public static final Factory INSTANCE = new DefaultFactory2();
}
