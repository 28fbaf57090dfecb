package com.misadex;

public final class SignOutDisconnectRunnable implements Runnable {
    public final SignOutOwner owner;

    public SignOutDisconnectRunnable(SignOutOwner owner) {
        this.owner = owner;
    }

    /**
     * Disconnects the runner's client, giving a reason that names that client's class.
     */
    @Override
    public final void run() {
        TaskRunner taskRunner = owner.taskRunner;
        TaskRunner.clientOf(taskRunner)
                .disconnect(String.valueOf(TaskRunner.clientOf(taskRunner).getClass().getName())
                .concat(" disconnecting because it was signed out."));
    }
}
