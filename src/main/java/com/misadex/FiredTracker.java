/*
 * Records AdEvents as fired, and answers whether a given AdEvent has already fired.
 */
package com.misadex;

public interface FiredTracker<PAYLOAD> {
    void addFiredInController(AdEvent adEvent);

    boolean alreadyFired(AdEvent adEvent);
}
