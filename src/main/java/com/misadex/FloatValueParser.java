/*
 * Shared stateless parser that reads one JSON number as a float and multiplies it by the scale,
 * e.g. 2.5 with scale 2 gives 5.0.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatValueParser implements ValueParser<Float> {
    public static final FloatValueParser INSTANCE = new FloatValueParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return JsonUtils.readFloat(reader) * scale;
    }
}
