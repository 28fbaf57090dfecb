/*
 * Declares a sink with a listener callback, a reader, an offset and completion.
 */
package com.misadex;

import javax.servlet.AsyncListener;

public interface DataSink {
    void setCallback(AsyncListener dataCallback);

    ResponseSink getReader();

    void setOffset(long length);

    void complete();
}
