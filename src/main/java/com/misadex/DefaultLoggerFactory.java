package com.misadex;

public final class DefaultLoggerFactory implements Factory {
  public static final Factory INSTANCE = new DefaultLoggerFactory();
}
