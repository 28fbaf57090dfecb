/*
 * AutoValue value type pairing a nullable code and a payload with a transport Priority; the two
 * factories differ only in the priority, DEFAULT or VERY_LOW, given to EventResultImpl.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class EventResult<T> {

  @Nullable
  public abstract Integer getCode();

  public abstract T getPayload();

  public abstract Priority getPriority();

  public static <T> EventResult<T> createDefault(int code, T payload) {
    return new EventResultImpl<T>(code, payload, Priority.DEFAULT);
  }

  public static <T> EventResult<T> createVeryLow(int code, T payload) {
    return new EventResultImpl<T>(code, payload, Priority.VERY_LOW);
  }
}
