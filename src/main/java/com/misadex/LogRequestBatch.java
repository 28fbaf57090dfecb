/*
 * Abstract value type holding a list of LogRequest entries. Instances come from create(), which
 * returns a BatchedLogRequest. createDefault() supplies the JSON DataEncoder configured for these
 * batches.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.datatransport.cct.internal.AutoBatchedLogRequestEncoder;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.auto.value.AutoValue;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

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
     * Encoder configured by AutoBatchedLogRequestEncoder.CONFIG; fields with null values are left out of the
     * output.
     */
    @NonNull
    public static DataEncoder createDefault() {
        return new JsonDataEncoderBuilder()
                .configureWith(AutoBatchedLogRequestEncoder.CONFIG)
                .ignoreNullValues(true)
                .build();
    }
}
