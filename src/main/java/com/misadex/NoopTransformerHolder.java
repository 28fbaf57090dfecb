package com.misadex;

public final class NoopTransformerHolder implements InstanceFactory {

  public static final InstanceFactory INSTANCE = new NoopTransformerHolder();
}
