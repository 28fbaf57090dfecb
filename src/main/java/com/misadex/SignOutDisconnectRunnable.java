package com.misadex;

public final class SignOutDisconnectRunnable implements Runnable {
    public final SignOutOwner owner;

    public SignOutDisconnectRunnable(SignOutOwner owner) {
        this.owner = owner;
    }

    /**
     * Writes a debug line through the runner's client, naming that client's class.
     */
    @Override
    public final void run() {
        TaskRunner taskRunner = owner.taskRunner;
        TaskRunner.clientOf(taskRunner)
                .debug(String.valueOf(TaskRunner.clientOf(taskRunner).getClass().getName())
                .concat(" disconnecting because it was signed out."));
    }
}
