package com.misadex;

/**
 * Factory71 implementation with no state, shared through INSTANCE.
 */
public final class ConstantFactory implements Factory71 {

  public static final Factory71 INSTANCE = new ConstantFactory();

}
