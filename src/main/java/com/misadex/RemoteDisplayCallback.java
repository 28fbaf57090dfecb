package com.misadex;

/** Releases the {@link RemoteDisplayController} once the remote display has ended. */
public final class RemoteDisplayCallback extends RemoteDisplayCallbacksStub {
    public final RemoteDisplayController owner;

    public RemoteDisplayCallback(RemoteDisplayController owner) {
        this.owner = owner;
    }

    @Override
    public final void onDisplayEnded(int displayId) {
        RemoteDisplayController.getLogger().debug("onRemoteDisplayEnded");
        RemoteDisplayController.release(owner);
    }
}
