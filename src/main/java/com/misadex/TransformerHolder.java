package com.misadex;

public final class TransformerHolder {

  public static InstanceFactory getInstance() {
    return SingletonProviderB.INSTANCE;
  }

  public static final Policy INSTANCE = new PolicyStub();

}
