/*
 * Reads a barcode extension from one row: it finds the start guard pattern with widths 1, 1, 2 at
 * or after the offset, then tries the primary decoder and, on any ReaderException, retries the
 * same guard range with the fallback decoder.
 */
package com.misadex;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

public final class ExtensionReader {

  public static final int[] EXTENSION_START_PATTERN = {1, 1, 2};

  public final FallbackExtensionDecoder fallbackReader = new FallbackExtensionDecoder();
  public final PrimaryExtensionDecoder primaryReader = new PrimaryExtensionDecoder();

  public DecodeResult decodeRow(int rowNumber, BitRow row, int rowOffset) throws NotFoundException {
    // If no guard pattern is found, NotFoundException propagates and neither decoder runs.
    int[] startRange = GuardPatterns.findGuardPattern(row, rowOffset, false, EXTENSION_START_PATTERN);

    try {
      return primaryReader.decodeRow(rowNumber, row, startRange);
    } catch (ReaderException ignored) {
      // the primary decoder could not read the extension, try the other one
      return fallbackReader.decodeRow(rowNumber, row, startRange);
    }
  }

}
