package com.misadex;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects points reported through onResult during one decode call.
 */
public class PointCollector implements ResultCallback3 {
    public CodeReader reader;
    public List<ResultPoint2> points = new ArrayList<>();

    public PointCollector(CodeReader reader) {
        this.reader = reader;
    }

    public DecodeResult decode(ImageSource image) {
        return decodeBitmap(wrapSource(image));
    }

    public BinaryImage wrapSource(ImageSource image) {
        return new BinaryImage(new ImageBinarizer(image));
    }

    public DecodeResult decodeBitmap(BinaryImage bitmap) {
        DecodeResult rawResult = null;
        // Cleared first so points from an earlier decode do not mix into this one.
        points.clear();
        try {
            if (reader instanceof StatefulCodeReader) {
                rawResult = ((StatefulCodeReader) reader).decodeWithState(bitmap);
            } else {
                rawResult = reader.decode(bitmap);
            }
            return rawResult;
        } catch (Exception e) {
        } finally {
            reader.reset();
        }
        return null;
    }

    public List<ResultPoint2> getPoints() {
        // Returns a copy, so callers cannot alter the collected list.
        return new ArrayList<>(points);
    }

    @Override
    public void onResult(ResultPoint2 point) {
        points.add(point);
    }
}
