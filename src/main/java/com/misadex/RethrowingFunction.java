package com.misadex;

/**
 * Casts its argument to Throwable and passes it to EventDatabase.rethrow; if that call returns,
 * the throw null raises a NullPointerException instead.
 */
public final class RethrowingFunction implements EventDatabase.Function {

  public static final RethrowingFunction INSTANCE = new RethrowingFunction();

  @Override
  public final Object apply(Object throwable) {
    EventDatabase.rethrow((Throwable) throwable);
    throw null;
  }
}
