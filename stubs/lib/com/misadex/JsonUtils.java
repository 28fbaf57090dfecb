// Stand-in for Lottie's JSON helper, which the served Lottie 4.2.2 holds package-private
// (com.airbnb.lottie.parser); only what the value parsers call.
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public final class JsonUtils {
    public static float readFloat(JsonReader reader) throws IOException {
        return (float) reader.nextDouble();
    }
}
