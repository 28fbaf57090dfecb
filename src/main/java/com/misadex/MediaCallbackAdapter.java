/*
 * Forwards five remote media client events to SessionNotifier.notifyUpdate(false): metadata,
 * preload, queue, outgoing request and status. The owner therefore reacts identically to each, and
 * each override makes that one call only.
 */
package com.misadex;

public final class MediaCallbackAdapter extends RemoteMediaClient.MediaClientCallback {
    public final SessionNotifier owner;

    public MediaCallbackAdapter(SessionNotifier notifier, CallbackToken token) {
        this.owner = notifier;
    }

    @Override
    public final void onMetadataUpdated() {
        this.owner.notifyUpdate(false);
    }

    @Override
    public final void onPreloadStatusUpdated() {
        this.owner.notifyUpdate(false);
    }

    @Override
    public final void onQueueStatusUpdated() {
        this.owner.notifyUpdate(false);
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
        this.owner.notifyUpdate(false);
    }

    @Override
    public final void onStatusUpdated() {
        this.owner.notifyUpdate(false);
    }
}
