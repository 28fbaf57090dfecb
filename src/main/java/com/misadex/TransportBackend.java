/*
 * Backend contract: transform adjusts a config, and send delivers an EventBatch and returns a
 * BackendResponse.
 */
package com.misadex;

import com.google.android.datatransport.runtime.backends.BackendResponse;

public interface TransportBackend {
    KeyValueConfig transform(KeyValueConfig config);

    BackendResponse send(EventBatch batch);
}
