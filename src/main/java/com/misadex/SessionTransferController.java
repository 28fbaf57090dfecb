/*
 * Keeps a transfer-enabled flag fixed at construction, plus a transfer type and two flags that
 * only static methods taking the controller change. Those changes go one way: the type can be
 * reset to 0, and the finished and ended flags can be set true but never cleared. The remaining
 * statics return the controller's type, the controller itself, or one Logger shared by all
 * instances.
 */
package com.misadex;

import com.google.android.gms.cast.internal.Logger;

/**
 * Follows a session transfer: its type (2 when the session moves here from another device), whether
 * transfers are enabled, and whether the last one finished.
 */
public class SessionTransferController {
    private static final Logger LOG = new Logger("SessionTransferController");

    private final boolean transferEnabled;
    /**
     * Starts at the constructor's value; only OooO0oo changes it, always to 0.
     */
    private int transferType;
    /**
     * Set true by OooO, and nothing here sets it back to false.
     */
    private boolean transferFinished;
    /**
     * Set true by OooO0oO, and nothing here sets it back to false.
     */
    private boolean sessionEnded;

    public SessionTransferController(boolean transferEnabled, int transferType) {
        this.transferEnabled = transferEnabled;
        this.transferType = transferType;
    }

    public static Logger OooO0OO() {
        return LOG;
    }

    public static int OooO00o(SessionTransferController controller) {
        return controller.transferType;
    }

    public static SessionTransferController OooO0O0(SessionTransferController controller) {
        // Returns its argument unchanged.
        return controller;
    }

    public final boolean OooOo0o() {
        return transferEnabled;
    }

    public static void OooO(SessionTransferController controller) {
        controller.transferFinished = true;
    }

    public static void OooO0oo(SessionTransferController controller) {
        controller.transferType = 0;
    }

    public static void OooO0oO(SessionTransferController controller) {
        controller.sessionEnded = true;
    }
}
