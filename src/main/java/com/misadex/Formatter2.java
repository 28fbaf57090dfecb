/*
 * Contract for turning a ResponseInfo into a String.
 */
package com.misadex;

public interface Formatter2 {
  String format(ResponseInfo responseInfo);
}
