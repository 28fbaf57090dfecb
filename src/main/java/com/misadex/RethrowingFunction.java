package com.misadex;

public final class RethrowingFunction implements LocalEventStore.Function {

  public static final RethrowingFunction INSTANCE = new RethrowingFunction();

  @Override
  public final Object apply(Object throwable) {
    LocalEventStore.rethrow((Throwable) throwable);
    throw null;
  }
}
