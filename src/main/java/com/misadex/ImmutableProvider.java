/*
 * Holds one shared ValueProvider instance in INSTANCE.
 */
package com.misadex;

public final class ImmutableProvider implements ValueProvider {
  public static final ValueProvider INSTANCE = new ImmutableProvider();
}
