package com.misadex;

public final class NoopTransformerHolderTwo implements InstanceFactory {

  public static final InstanceFactory INSTANCE = new NoopTransformerHolderTwo();
}
