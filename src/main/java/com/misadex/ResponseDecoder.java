/*
 * Feeds the reader an inverted image, so light-on-dark codes become dark-on-light before
 * HybridBinarizer converts them to black and white.
 */
package com.misadex;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;

public class ResponseDecoder extends PointCollector {
    public ResponseDecoder(Reader reader) {
        super(reader);
    }

    @Override
    public BinaryBitmap wrapSource(LuminanceSource source) {
        return new BinaryBitmap(new HybridBinarizer(source.invert()));
    }
}
