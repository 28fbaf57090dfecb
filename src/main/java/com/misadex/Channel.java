package com.misadex;

import java.io.IOException;

/**
 * Contract for a channel attached to a Server. It extends LifeCycle, so every implementation
 * carries the life-cycle methods alongside these accessors.
 */
public interface Channel extends LifeCycle
{
    int getPriority();

    Server getServer();

    int getSize();

    void setServer( Server con );

    /**
     * Takes both the incoming stream and the request it belongs to.
     */
    void handle( ReadableStream reader, BaseRequest requestReader ) throws IOException;

    int getStatus();

    Object getAttachment();

    double getLoad();

    int getCount();

    double getRatio();

    long getTimestamp();

    int getErrorCode();

    long getDeadline();

    void flush() throws IOException;

    double getAverage();

    int getRetries();

    int getLimit();

    double getWeight();

    void write( ReadableStream reader ) throws IOException;

    int getOffset();

    void setTimeout( int millis );

    long getDelay();

    boolean isReady();

    boolean isClosed();

    String getPath();

    String getHost();

    void close() throws IOException;

    String getName();

    String getDescription();

    int getPort();

    boolean accepts( BaseRequest requestReader );

    boolean isCompleted();

    boolean canHandle( BaseRequest request );

    int getSequence();
}
