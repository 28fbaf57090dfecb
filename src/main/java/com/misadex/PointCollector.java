/*
 * Decodes barcodes from a luminance source through a ZXing Reader and gathers the ResultPoint
 * callbacks delivered through onResult. decode wraps the source in a HybridBinarizer-backed
 * BinaryBitmap and passes it to decodeBitmap. decodeBitmap clears the collected points first, so
 * getPoints returns a copy of only the points received since the last decode began.
 */
package com.misadex;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

public class PointCollector implements ResultCallback3 {
    public Reader reader;
    public List<ResultPoint> points = new ArrayList<>();

    public PointCollector(Reader reader) {
        this.reader = reader;
    }

    public Result decode(LuminanceSource image) {
        return decodeBitmap(wrapSource(image));
    }

    public BinaryBitmap wrapSource(LuminanceSource image) {
        return new BinaryBitmap(new HybridBinarizer(image));
    }

    public Result decodeBitmap(BinaryBitmap bitmap) {
        Result rawResult = null;
        points.clear();
        try {
            // A MultiFormatReader uses decodeWithState, which keeps the hints set on it earlier
            // instead of resetting them for this call.
            if (reader instanceof MultiFormatReader) {
                rawResult = ((MultiFormatReader) reader).decodeWithState(bitmap);
            } else {
                rawResult = reader.decode(bitmap);
            }
            return rawResult;
        } catch (Exception e) {
        } finally {
            // Reset runs after success and failure alike; any exception from decoding ends in a
            // null result.
            reader.reset();
        }
        return null;
    }

    public List<ResultPoint> getPoints() {
        // A copy, so the next decode clearing the list does not alter what the caller holds.
        return new ArrayList<>(points);
    }

    @Override
    public void onResult(ResultPoint point) {
        points.add(point);
    }
}
