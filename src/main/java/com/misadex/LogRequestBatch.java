package com.misadex;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class LogRequestBatch {
    @NonNull
    public static LogRequestBatch create(@NonNull List<LogRequest> logRequests) {
        return new BatchedLogRequest(logRequests);
    }

    @NonNull
    public abstract List<LogRequest> getLogRequests();

    /**
     * Encoder configured by LogRequestEncoding.CONFIG; fields with null values are left out of the
     * output.
     */
    @NonNull
    public static ObjectWriter createDefault() {
        return new JsonEncoderBuilder()
                .configureWith(LogRequestEncoding.CONFIG)
                .ignoreNullValues(true)
                .build();
    }
}
