// Stand-in for the Gson request converter of Retrofit's converter-gson (package-private in the served
// 2.9.0) that the renamed GsonConverterFactory copy builds: writes the value as a JSON body.
package com.misadex;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        StringWriter out = new StringWriter();
        JsonWriter writer = gson.newJsonWriter(out);
        adapter.write(writer, value);
        writer.close();
        return RequestBody.create(out.toString(), JSON);
    }
}
