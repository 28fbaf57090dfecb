/*
 * Decodes the content by passing an empty StringBuilder and the value 5 to decodeAll on the field
 * parser from FieldDecoderBase, then returns its string.
 */
package com.misadex;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class ProductCodeParser extends FieldDecoderBase {

  public ProductCodeParser(EncodedBits information) {
    super(information);
  }

  @Override
  public String decodeContent() throws NotFoundException, FormatException {
    StringBuilder buf = new StringBuilder();

    return getFieldParser().decodeAll(buf, 5);
  }
}
