/*
 * Receives each stage of a cast session with its CastSessionInfo: starting, started or start
 * failed, resuming, resumed or resume failed, suspended, ending and ended. Some stages also pass a
 * session id, a code, an error or a flag.
 */
package com.misadex;

public interface SessionEventListener {
    void onSessionStarting(CastSessionInfo sessionInfo, String sessionId);

    void onSessionResumed(CastSessionInfo sessionInfo);

    void onSessionResuming(CastSessionInfo sessionInfo, int code);

    void onSessionStarted(CastSessionInfo sessionInfo, String sessionId);

    void onSessionEnded(CastSessionInfo sessionInfo, int error);

    void onSessionSuspended(CastSessionInfo sessionInfo, boolean flag);

    void onSessionStartFailed(CastSessionInfo sessionInfo, int code);

    void onSessionEnding(CastSessionInfo sessionInfo);

    void onSessionResumeFailed(CastSessionInfo sessionInfo, int code);
}
