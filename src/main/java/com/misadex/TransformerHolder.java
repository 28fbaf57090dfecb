/*
 * Exposes SingletonProviderB.INSTANCE as a Factory and one shared PolicyStub as a Policy.
 */
package com.misadex;

public final class TransformerHolder {

  public static Factory getInstance() {
    return SingletonProviderB.INSTANCE;
  }

  public static final Policy INSTANCE = new PolicyStub();

}
