/*
 * Shared stateless parser that reads a JSON number as a float, scales it and rounds to the nearest
 * int, e.g. 2.4 × 1.5 = 3.6 → 4.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class IntegerValueParser implements ValueParser<Integer> {
    public static final IntegerValueParser INSTANCE = new IntegerValueParser();

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        return Math.round(JsonUtils.readFloat(reader) * scale);
    }
}
