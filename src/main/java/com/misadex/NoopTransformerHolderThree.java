package com.misadex;

public final class NoopTransformerHolderThree implements InstanceFactory {

  public static final InstanceFactory INSTANCE = new NoopTransformerHolderThree();
}
