package com.misadex;

/**
 * Implements both Factory71 and Encoder with no state, shared through INSTANCE.
 */
public final class EmptyFactory implements Factory71, Encoder {

  public static final Factory71 INSTANCE = new EmptyFactory();

}
