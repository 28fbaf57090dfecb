package com.misadex;

public final class TransformerHolderTwo {

  public static InstanceFactory getInstance() {
    return FactoryHolder.INSTANCE;
  }

  public static final Policy INSTANCE = new SignInCallbacksStub();

}
