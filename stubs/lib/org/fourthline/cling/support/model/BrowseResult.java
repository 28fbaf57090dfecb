// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.support.model;

/** A Browse answer: the DIDL-Lite text, how many entries it holds and how many match in all. */
public class BrowseResult {
    private final String result;
    private final long count;
    private final long totalMatches;

    public BrowseResult(String result, long count, long totalMatches) {
        this.result = result;
        this.count = count;
        this.totalMatches = totalMatches;
    }

    public String getResult() {
        return result;
    }

    public long getCount() {
        return count;
    }

    public long getTotalMatches() {
        return totalMatches;
    }
}
