package com.misadex;

/**
 * What the play timeout reports to: the controller whose stream did not start in time.
 */
public interface PlayController {
    void notifyError(int what, int extra);
}
