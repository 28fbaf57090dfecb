// Stand-in for Lottie's value-parser contract, which the served Lottie 4.2.2 holds package-private
// (com.airbnb.lottie.parser); FloatValueParser and IntegerValueParser implement it.
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
