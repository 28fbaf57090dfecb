/*
 * Relays Cast session events to a shared SessionTransferController, reaching its state only
 * through that class's static OooO-style accessors. When a session starts, it logs the value from
 * OooO00o and calls OooO only if OooO0O0(manager).OooOo0o() is true and that value is 2. It then
 * calls OooO0oo. When a session ends, it calls OooO0oO and then calls OooO0oo unless OooO00o still
 * reports 2. So OooO0oo runs on every start, and on every end except when the value is 2.
 */
package com.misadex;

import com.google.android.gms.cast.framework.CastSession;

/**
 * Only onSessionStarted and onSessionEnded act on the manager. The other callbacks just cast the
 * session info to CastSession, which throws ClassCastException for any other type.
 */
public final class CastSessionListener implements SessionEventListener {

    /**
     * The controller all callbacks act on, fixed at construction; the second constructor argument
     * is not kept.
     */
    public final SessionTransferController manager;


    @Override
    public final void onSessionStarting(CastSessionInfo sessionInfo, String sessionId) {
        CastSession session = (CastSession) sessionInfo;

    }

    @Override
    public final void onSessionResumed(CastSessionInfo sessionInfo) {
        CastSession session = (CastSession) sessionInfo;

    }

    @Override
    public final void onSessionResuming(CastSessionInfo sessionInfo, int code) {
        CastSession session = (CastSession) sessionInfo;

    }

    @Override
    public final void onSessionStarted(CastSessionInfo sessionInfo, String sessionId) {
        CastSession session = (CastSession) sessionInfo;
        SessionTransferController.OooO0OO().d("onSessionStarted with transferType = %d", SessionTransferController.OooO00o(this.manager));
        // Both conditions must hold. With OooOo0o() false, OooO is skipped even when the value is
        // 2.
        if (SessionTransferController.OooO0O0(this.manager).OooOo0o()) {
            if (SessionTransferController.OooO00o(this.manager) == 2) {
                SessionTransferController.OooO(this.manager);
            }
        }

        // Runs after the branch whatever its outcome.
        SessionTransferController.OooO0oo(this.manager);
    }

    @Override
    public final void onSessionEnded(CastSessionInfo sessionInfo, int error) {
        CastSession session = (CastSession) sessionInfo;
        SessionTransferController.OooO0OO().d("onSessionEnded with error = %d", error);
        SessionTransferController.OooO0oO(this.manager);
        if (SessionTransferController.OooO00o(this.manager) != 2) {
            SessionTransferController.OooO0oo(this.manager);
        }
    }

    @Override
    public final void onSessionSuspended(CastSessionInfo sessionInfo, boolean flag) {
        CastSession session = (CastSession) sessionInfo;

    }

    @Override
    public final void onSessionStartFailed(CastSessionInfo sessionInfo, int code) {
        CastSession session = (CastSession) sessionInfo;

    }

    @Override
    public final void onSessionEnding(CastSessionInfo sessionInfo) {
        CastSession session = (CastSession) sessionInfo;

    }

    @Override
    public final void onSessionResumeFailed(CastSessionInfo sessionInfo, int code) {
        CastSession session = (CastSession) sessionInfo;

    }

    public CastSessionListener(SessionTransferController manager, fs0 marker) {
        this.manager = manager;
    }


}
