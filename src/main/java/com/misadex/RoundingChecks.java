/*
 * Throws ArithmeticException whenever the given condition is false, for the UNNECESSARY rounding
 * mode.
 */
package com.misadex;

public final class RoundingChecks {

  public static void checkRoundingUnnecessary(boolean condition) {
    if (!condition) {
      throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
    }
  }
}
