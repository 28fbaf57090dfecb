/*
 * Holds one shared Factory instance of this empty class as INSTANCE.
 */
package com.misadex;

public final class NoopTransformerHolderThree implements Factory {

  public static final Factory INSTANCE = new NoopTransformerHolderThree();
}
