/*
 * Gives the wrapped reader a bitmap built with HybridBinarizer that switches between the inverted
 * and the plain luminance source on successive calls.
 */
package com.misadex;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.common.HybridBinarizer;

public class AlternatingBodyReader extends PointCollector {
    public boolean alternate = true;

    public AlternatingBodyReader(Reader delegate) {
        super(delegate);
    }

    // Alternates between the altered source and the original source on each call
    @Override
    public BinaryBitmap wrapSource(LuminanceSource source) {
        // The flag starts true, so the first call flips it to false and binarizes the inverted
        // source, and the second call uses the plain one.
        alternate = !alternate;
        return new BinaryBitmap(alternate ? new HybridBinarizer(source) : new HybridBinarizer(source.invert()));
    }
}
