// Stand-in for the AutoValue class of the renamed datatransport BatchedLogRequest copy (LogRequestBatch),
// which the first commit lacks (the served transport-backend-cct keeps its own package-private): holds
// the log requests and compares by them.
package com.misadex;

import com.google.android.datatransport.cct.internal.LogRequest;

import java.util.List;

final class BatchedLogRequest extends LogRequestBatch {
    private final List<LogRequest> logRequests;

    BatchedLogRequest(List<LogRequest> logRequests) {
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    @Override
    public List<LogRequest> getLogRequests() {
        return logRequests;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{logRequests=" + logRequests + "}";
    }

    @Override
    public boolean equals(Object o) {
        return o == this
            || (o instanceof LogRequestBatch && logRequests.equals(((LogRequestBatch) o).getLogRequests()));
    }

    @Override
    public int hashCode() {
        return 1000003 ^ logRequests.hashCode();
    }
}
