/*
 * Callbacks for the life of an async exchange: its start, completion, error and timeout. Each
 * receives the ExchangeContext and may throw IOException.
 */
package com.misadex;

import java.io.IOException;
import java.util.EventListener;

public interface AsyncEventListener extends EventListener {
    void onComplete(ExchangeContext ctx) throws IOException;

    void onError(ExchangeContext ctx) throws IOException;

    void onStartAsync(ExchangeContext ctx) throws IOException;

    void onTimeout(ExchangeContext ctx) throws IOException;
}
