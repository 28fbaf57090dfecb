/*
 * Holds one shared Factory instance of this empty class as INSTANCE.
 */
package com.misadex;

public final class NoopTransformerHolderTwo implements Factory {

  public static final Factory INSTANCE = new NoopTransformerHolderTwo();
}
