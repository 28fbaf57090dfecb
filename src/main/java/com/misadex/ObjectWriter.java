package com.misadex;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Writer;

/**
 * An {@link ObjectWriter} writes an object to a {@link Writer}.
 */
public interface ObjectWriter {
  /**
   * Writes the object to the writer.
   *
   * @param value the object to write
   * @param writer the {@link java.io.Writer} used to write the serialized value
   * @throws IOException if writing to the writer fails
   */
  void write(@NonNull Object value, @NonNull Writer writer) throws IOException;
}
