/*
 * Defines what a channel must provide on top of the Lifecycle2 life-cycle methods. A Server is
 * attached through setServer. handle and write take their input from a ReadableStream, and handle
 * also takes a Jetty Request. flush and close can fail with IOException. The remaining methods are
 * read-only accessors for status, timing, counters, load figures and addressing, plus a setter for
 * the timeout in milliseconds.
 */
package com.misadex;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import java.io.IOException;

/**
 * Contract for a channel attached to a Server. It extends Lifecycle2, so every implementation
 * carries the life-cycle methods alongside these accessors.
 */
public interface Channel extends Lifecycle2
{
    int getPriority();

    Server getServer();

    int getSize();

    void setServer( Server con );

    void handle( ReadableStream reader, Request requestReader ) throws IOException;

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

    boolean accepts( Request requestReader );

    boolean isCompleted();

    boolean canHandle( Request request );

    int getSequence();
}
