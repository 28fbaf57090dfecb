/*
 * Null checks for strings; isBlank also treats whitespace-only text as blank.
 */
package com.misadex;

public class StringUtils {

  public static boolean isBlank(String cs) {
    return cs == null || cs.trim().length() == 0;
  }

  public static boolean isEmpty(CharSequence cs) {
    return cs == null || cs.length() == 0;
  }

}
