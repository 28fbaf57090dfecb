/*
 * Static factories for datatransport clocks: createDefault returns a WallTimeClock and
 * createAlternate returns an UptimeClock.
 */
package com.misadex;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

public abstract class SessionFactory {

    public static Clock createDefault() {
        return new WallTimeClock();
    }

    public static Clock createAlternate() {
        return new UptimeClock();
    }

}
