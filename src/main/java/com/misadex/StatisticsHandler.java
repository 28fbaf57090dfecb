/*
 * Wraps a Jetty handler and gathers request, dispatch, suspension and response-status statistics
 * from requests passing through. handle counts each dispatch. When the first dispatch finishes
 * unsuspended, handle closes out the request itself; on the first suspension it attaches
 * continuationListener, which closes the request out when its continuation completes. resetStats
 * zeroes everything and runs on each doStart, while the getters and getStatisticsHtml only read
 * the counters.
 */
package com.misadex;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.ServletException;

import org.eclipse.jetty.continuation.Continuation;
import org.eclipse.jetty.continuation.ContinuationListener;
import org.eclipse.jetty.server.AsyncContinuation;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.statistic.SampleStatistic;

public class StatisticsHandler extends HandlerWrapper {
    public final AtomicLong startTimeMillis = new AtomicLong();
    /**
     * Counts requests from their first dispatch until they finish, either in handle or through the
     * continuation listener.
     */
    public final TrafficCounter requestStats = new TrafficCounter();
    public final SampleStatistic requestTimeStats = new SampleStatistic();
    /**
     * Counts every dispatch, including re-dispatches after suspension, so one request can
     * contribute several dispatches.
     */
    public final TrafficCounter dispatchStats = new TrafficCounter();
    public final SampleStatistic dispatchTimeStats = new SampleStatistic();
    /**
     * Tracks suspended requests: incremented when a dispatch ends suspended, decremented at the
     * start of the next dispatch or on completion.
     */
    public final TrafficCounter suspendStats = new TrafficCounter();
    public final AtomicInteger resumedRequests = new AtomicInteger();
    public final AtomicInteger expiredRequests = new AtomicInteger();
    public final AtomicInteger responses1xx = new AtomicInteger();
    public final AtomicInteger responses2xx = new AtomicInteger();
    public final AtomicInteger responses3xx = new AtomicInteger();
    public final AtomicInteger responses4xx = new AtomicInteger();
    public final AtomicInteger responses5xx = new AtomicInteger();
    public final AtomicLong bytesSent = new AtomicLong();
    public final ContinuationListener continuationListener = new ContinuationListener() {
        @Override
        public void onComplete(Continuation context) {
            Request request = ((AsyncContinuation) context).getBaseRequest();
            // Request time runs from the request's timestamp to completion and includes time spent
            // suspended; a request stamped at 1000 ms that finishes at 1250 ms records 250.
            long elapsedTime = System.currentTimeMillis() - request.getTimeStamp();
            StatisticsHandler.this.requestStats.decrement();
            StatisticsHandler.this.requestTimeStats.set(elapsedTime);
            StatisticsHandler.this.countResponse(request);
            // The suspension counted when the last dispatch ended is released here only when the
            // continuation does not report itself resumed.
            if (!context.isResumed()) {
                StatisticsHandler.this.suspendStats.decrement();
            }
        }

        @Override
        public void onTimeout(Continuation context) {
            // Only counts the timeout; active-request and response counts are left to onComplete.
            StatisticsHandler.this.expiredRequests.incrementAndGet();
        }
    };

    public void resetStats() {
        // Restarts the clock that getElapsedSinceStart measures from.
        this.startTimeMillis.set(System.currentTimeMillis());
        this.requestStats.reset();
        this.requestTimeStats.reset();
        this.dispatchStats.reset();
        this.dispatchTimeStats.reset();
        this.suspendStats.reset();
        this.resumedRequests.set(0);
        this.expiredRequests.set(0);
        this.responses1xx.set(0);
        this.responses2xx.set(0);
        this.responses3xx.set(0);
        this.responses4xx.set(0);
        this.responses5xx.set(0);
        this.bytesSent.set(0L);
    }

    @Override
    public void handle(String target, Request baseRequest, ExtendedHttpRequest request, ResponseWriter response) throws IOException, ServletException {
        long requestStartMs;
        this.dispatchStats.increment();
        AsyncContinuation context = baseRequest.getAsyncContinuation();
        // Only the first dispatch counts a new request and times from the request's own timestamp;
        // later dispatches time from now and release the suspension counted when the previous
        // dispatch ended.
        if (context.isInitial()) {
            this.requestStats.increment();
            requestStartMs = baseRequest.getTimeStamp();
        } else {
            requestStartMs = System.currentTimeMillis();
            this.suspendStats.decrement();
            if (context.isResumed()) {
                this.resumedRequests.incrementAndGet();
            }
        }
        try {
            super.handle(target, baseRequest, request, response);
        } finally {
            // Runs in finally so dispatch counts and timing are recorded even when the wrapped
            // handler throws.
            long dispatchedTime = System.currentTimeMillis() - requestStartMs;
            this.dispatchStats.decrement();
            this.dispatchTimeStats.set(dispatchedTime);
            // A request that is unsuspended and still on its first dispatch finishes here, so its
            // request time equals the dispatch time; unsuspended later dispatches are left to
            // continuationListener.
            if (!context.isSuspended()) {
                if (context.isInitial()) {
                    this.requestStats.decrement();
                    this.requestTimeStats.set(dispatchedTime);
                    countResponse(baseRequest);
                }
            } else {
                if (context.isInitial()) {
                    // Registered only on the first suspension, so a request gets one listener even
                    // if later dispatches suspend it again.
                    context.addContinuationListener(this.continuationListener);
                }
                this.suspendStats.increment();
            }
        }
    }

    public final void countResponse(Request request) {
        Response response = request.getResponse();
        // Integer division gives the status class, e.g. 404 / 100 = 4; a status outside 100 to
        // 599, such as 0, matches no case, but its byte count is still added.
        switch (response.getStatus() / 100) {
            case 1:
                this.responses1xx.incrementAndGet();
                break;
            case 2:
                this.responses2xx.incrementAndGet();
                break;
            case 3:
                this.responses3xx.incrementAndGet();
                break;
            case 4:
                this.responses4xx.incrementAndGet();
                break;
            case 5:
                this.responses5xx.incrementAndGet();
                break;
        }
        this.bytesSent.addAndGet(response.getContentCount());
    }

    @Override
    public void doStart() throws Exception {
        super.doStart();
        // The reset comes after the superclass start, so the counters restart from zero each time
        // the handler is started.
        resetStats();
    }

    public int getTotalRequests() {
        // The counters hold longs; these getters narrow them to int.
        return (int) this.requestStats.getTotal();
    }

    public int getActiveRequests() {
        return (int) this.requestStats.getCurrent();
    }

    public int getMaxActiveRequests() {
        return (int) this.requestStats.getMax();
    }

    public long getMaxRequestTime() {
        return this.requestTimeStats.getMax();
    }

    public long getTotalRequestTime() {
        return this.requestTimeStats.getTotal();
    }

    public double getMeanRequestTime() {
        return this.requestTimeStats.getMean();
    }

    public double getRequestTimeStdDev() {
        return this.requestTimeStats.getStdDev();
    }

    public int getTotalDispatched() {
        return (int) this.dispatchStats.getTotal();
    }

    public int getActiveDispatched() {
        return (int) this.dispatchStats.getCurrent();
    }

    public int getMaxActiveDispatched() {
        return (int) this.dispatchStats.getMax();
    }

    public long getMaxDispatchedTime() {
        return this.dispatchTimeStats.getMax();
    }

    public long getTotalDispatchedTime() {
        return this.dispatchTimeStats.getTotal();
    }

    public double getMeanDispatchedTime() {
        return this.dispatchTimeStats.getMean();
    }

    public double getDispatchedTimeStdDev() {
        return this.dispatchTimeStats.getStdDev();
    }

    public int getTotalSuspended() {
        return (int) this.suspendStats.getTotal();
    }

    public int getTotalResumed() {
        return this.resumedRequests.get();
    }

    public int getTotalExpired() {
        return this.expiredRequests.get();
    }

    public int get1xxResponses() {
        return this.responses1xx.get();
    }

    public int get2xxResponses() {
        return this.responses2xx.get();
    }

    public int get3xxResponses() {
        return this.responses3xx.get();
    }

    public int get4xxResponses() {
        return this.responses4xx.get();
    }

    public int get5xxResponses() {
        return this.responses5xx.get();
    }

    public long getElapsedSinceStart() {
        // Milliseconds since the last resetStats.
        return System.currentTimeMillis() - this.startTimeMillis.get();
    }

    public long getBytesSent() {
        return this.bytesSent.get();
    }

    public String getStatisticsHtml() {
        // Each getter is read separately, so with requests in flight the figures do not form one
        // consistent snapshot.
        return "<h1>Statistics:</h1>\nStatistics gathering started " + getElapsedSinceStart() + "ms ago<br />\n<h2>Requests:</h2>\nTotal requests: " + getTotalRequests() + "<br />\nActive requests: " + getActiveRequests() + "<br />\nMax active requests: " + getMaxActiveRequests() + "<br />\nTotal requests time: " + getTotalRequestTime() + "<br />\nMean request time: " + getMeanRequestTime() + "<br />\nMax request time: " + getMaxRequestTime() + "<br />\nRequest time standard deviation: " + getRequestTimeStdDev() + "<br />\n<h2>Dispatches:</h2>\nTotal dispatched: " + getTotalDispatched() + "<br />\nActive dispatched: " + getActiveDispatched() + "<br />\nMax active dispatched: " + getMaxActiveDispatched() + "<br />\nTotal dispatched time: " + getTotalDispatchedTime() + "<br />\nMean dispatched time: " + getMeanDispatchedTime() + "<br />\nMax dispatched time: " + getMaxDispatchedTime() + "<br />\nDispatched time standard deviation: " + getDispatchedTimeStdDev() + "<br />\nTotal requests suspended: " + getTotalSuspended() + "<br />\nTotal requests expired: " + getTotalExpired() + "<br />\nTotal requests resumed: " + getTotalResumed() + "<br />\n<h2>Responses:</h2>\n1xx responses: " + get1xxResponses() + "<br />\n2xx responses: " + get2xxResponses() + "<br />\n3xx responses: " + get3xxResponses() + "<br />\n4xx responses: " + get4xxResponses() + "<br />\n5xx responses: " + get5xxResponses() + "<br />\nBytes sent total: " + getBytesSent() + "<br />\n";
    }
}
