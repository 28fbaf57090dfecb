/*
 * Supplies Retrofit converters for raw body types. A ResponseBody result is passed through unread
 * under @Streaming and fully buffered otherwise. Void and Kotlin Unit results close the body and
 * yield null or Unit.INSTANCE. RequestBody arguments go through unchanged. Returning null from
 * either factory method declines the type, so Retrofit tries the next registered factory. Each
 * converter is a stateless singleton.
 */
package com.misadex;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import kotlin.Unit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class RetrofitConverterFactory extends Converter.Factory {
    /**
     * Cleared the first time the Unit comparison throws NoClassDefFoundError, so later lookups
     * skip that check.
     */
    public boolean unitSupported = true;

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        if (type == ResponseBody.class) {
            // With @Streaming the body is handed over unread. Otherwise it is copied into memory
            // and the original is closed.
            return Types.isAnnotationPresent(annotationArr, Streaming.class) ? IdentityResponseBodyConverter.INSTANCE : BufferedResponseBodyConverter.INSTANCE;
        }
        if (type == Void.class) {
            return VoidResponseBodyConverter.INSTANCE;
        }
        if (this.unitSupported) {
            try {
                // Referencing Unit.class throws NoClassDefFoundError when the Kotlin standard
                // library isn't on the classpath.
                if (type == Unit.class) {
                    return UnitResponseBodyConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError unused) {
                this.unitSupported = false;
            }
        }
        // Null declines the type so Retrofit moves on to the next converter factory.
        return null;
    }

    @Override
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        // Parameterized types are first reduced to their raw class, so RequestBody and any
        // subclass match.
        if (RequestBody.class.isAssignableFrom(Types.getRawType(type))) {
            return IdentityRequestBodyConverter.INSTANCE;
        }
        return null;
    }

    public static final class IdentityResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        public static final IdentityResponseBodyConverter INSTANCE = new IdentityResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody responseBody) {
            return responseBody;
        }
    }

    public static final class BufferedResponseBodyConverter implements Converter<ResponseBody, ResponseBody> {
        public static final BufferedResponseBodyConverter INSTANCE = new BufferedResponseBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody responseBody) throws IOException {
            try {
                // The original body is closed in finally whether or not buffering throws, so only
                // the returned body is handed on.
                return Types.buffer(responseBody);
            } finally {
                responseBody.close();
            }
        }
    }

    public static final class VoidResponseBodyConverter implements Converter<ResponseBody, Void> {
        public static final VoidResponseBodyConverter INSTANCE = new VoidResponseBodyConverter();

        @Override
        public Void convert(ResponseBody value) {
            // Nothing reads the body, so it is closed to release the underlying response.
            value.close();
            return null;
        }
    }

    public static final class UnitResponseBodyConverter implements Converter<ResponseBody, Unit> {
        public static final UnitResponseBodyConverter INSTANCE = new UnitResponseBodyConverter();

        @Override
        public Unit convert(ResponseBody responseBody) {
            responseBody.close();
            return Unit.INSTANCE;
        }
    }

    public static final class IdentityRequestBodyConverter implements Converter<RequestBody, RequestBody> {
        public static final IdentityRequestBodyConverter INSTANCE = new IdentityRequestBodyConverter();

        @Override
        public RequestBody convert(RequestBody requestBody) {
            return requestBody;
        }
    }

    public static final class ToStringConverter implements Converter<Object, String> {
        public static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object obj) {
            // Throws NullPointerException on a null argument.
            return obj.toString();
        }
    }
}
