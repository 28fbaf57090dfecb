/*
 * Exposes the Factory from FactoryHolder and one shared SignInCallbacksStub as a Policy.
 */
package com.misadex;

public final class TransformerHolderTwo {

  public static Factory getInstance() {
    return FactoryHolder.getFactory();
  }

  public static final Policy INSTANCE = new SignInCallbacksStub();

}
