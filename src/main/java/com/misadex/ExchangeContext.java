/*
 * Groups the sink, the servlet request, the response sink and an optional error for one exchange.
 * The fields are public and mutable, so any holder can replace them after construction.
 */
package com.misadex;

import javax.servlet.ServletRequest;

/**
 * Contains information about a single exchange.
 */
public class ExchangeContext {
    public DataSink context;
    public ServletRequest request;
    public ResponseSink response;
    public Throwable error;

    public ExchangeContext(DataSink context, ServletRequest request, ResponseSink response) {
        // Delegates with a null error, meaning the exchange is recorded without a failure.
        this(context, request, response, null);
    }

    public ExchangeContext(DataSink context, ServletRequest request, ResponseSink response, Throwable error) {
        this.context = context;
        this.request = request;
        this.response = response;
        this.error = error;
    }

    public ServletRequest getRequest() {
        return request;
    }

    public ResponseSink getResponse() {
        return response;
    }

    public Throwable getError() {
        return error;
    }
}
