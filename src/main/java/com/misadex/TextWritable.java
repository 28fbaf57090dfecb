package com.misadex;

import java.io.IOException;

/**
 * An interface for text-based output
 */
public interface TextWritable {

  /**
   * Writes output into a specified {@link Appendable}
   *
   * @param writer an {@link Appendable} that output will be written into
   */
  void writeTo(final Appendable writer,
               final String indentation) throws IOException;
}
