package com.misadex;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * R is the body type of the wrapped HttpCall. T is the type that adapt returns to the caller.
 */
public interface CallAdapter<R, T> {
  /**
   * Returns the value type that this adapter uses.
   */
  Type responseType();

  /**
   * Returns an instance of {@code T} which delegates to {@code call}.
   */
  T adapt(HttpCall<R> call);

  /**
   * Creates {@link CallAdapter} instances.
   */
  abstract class CallAdapterFactory {
    /**
     * Returns a call adapter for interface methods that return {@code returnType}, or null if it
     * cannot be handled by this factory.
     */
    public abstract @Nullable
    CallAdapter<?, ?> get(Type rawReturnType, Annotation[] parameterAnnotations, Retrofit retrofit);

    /**
     * Extract the upper bound of the generic parameter at {@code index} from {@code type}.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
      return Types.getParameterUpperBound(index, type);
    }

    /**
     * Extract the raw class type from {@code type}.
     */
    public static Class<?> getRawType(Type type) {
      return Types.getRawType(type);
    }
  }
}
