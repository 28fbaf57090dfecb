package com.misadex;

public interface ResultCallback3 {
    /**
     * Receives one CallbackResult; each implementation decides how to handle it.
     */
    void onResult(CallbackResult result);
}
