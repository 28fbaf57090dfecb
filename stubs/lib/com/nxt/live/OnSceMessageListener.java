// Stand-in for the SCE P2P agent's message callback (com.nxt.live), which no registry serves:
// the agent tells it what went wrong while relaying a stream.
package com.nxt.live;

public interface OnSceMessageListener {
    void onSceMessage(int code, String message);
}
