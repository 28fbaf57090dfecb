package com.misadex;

public class ApiClientState {
    private final Runnable action;

    public ApiClientState(Runnable action) {
        this.action = action;
    }

    public static void dispatch(ApiClientState state) {
        state.action.run();
    }
}
