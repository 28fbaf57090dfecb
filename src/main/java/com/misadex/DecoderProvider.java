package com.misadex;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * Makes a decoder for the given base hints.
 */
public interface DecoderProvider {
    PointCollector createDecoder(Map<DecodeHintType, ?> baseHints);
}
