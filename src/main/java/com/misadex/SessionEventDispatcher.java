/*
 * Relays media queue and status events to the listeners registered on a RemoteMediaClient. Item
 * and queue-content events go only to the MediaClientCallback list in session.callbacks. Preload,
 * playback-end, queue-cleared, status and queue-status events go first to the StatusListener list
 * from getCallbacks and then to those callbacks. Preload and playback-end events first refresh
 * ad-break data through updateAdBreakInfo, and playback end also updates progress listeners, so
 * every listener reached afterward sees the refreshed state.
 */
package com.misadex;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import java.util.List;

public final class SessionEventDispatcher implements MediaQueueCallbacks {
    public final RemoteMediaClient session;

    /**
     * The marker argument is ignored; only the client is kept, and each event reads its listener
     * lists from it at call time.
     */
    public SessionEventDispatcher(RemoteMediaClient session, ConstructorMarker marker) {
        this.session = session;
    }

    @Override
    public final void onQueueOrderChanged(List list, List list2, int i) {
        // Arguments pass through unchanged to each callback in the list's iteration order, and an
        // exception thrown by one callback stops the remaining ones.
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onQueueOrderChanged(list, list2, i);
        }
    }

    @Override
    public final void onItemsInserted(int[] iArr, int i) {
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onItemsInserted(iArr, i);
        }
    }

    @Override
    public final void onItemsLoaded(MediaQueueItem[] mediaQueueItemArr) {
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onItemsLoaded(mediaQueueItemArr);
        }
    }

    @Override
    public final void onPreloadStatusChanged() {
        // Ad-break data is refreshed before any listener runs, so listeners read the updated
        // status and media info.
        updateAdBreakInfo();
        // In every event that reaches both groups, StatusListeners are told before
        // MediaClientCallbacks.
        for (RemoteMediaClient.StatusListener statusListener : RemoteMediaClient.getCallbacks(session)) {
            statusListener.onPreloadStatusChanged();
        }
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onPreloadStatusChanged();
        }
    }

    @Override
    public final void onItemsUpdated(int[] iArr) {
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onItemsUpdated(iArr);
        }
    }

    @Override
    public final void onPlaybackEnded() {
        updateAdBreakInfo();
        // Progress listeners are updated after the ad-break refresh and before any end-of-playback
        // listener is told.
        RemoteMediaClient.updateProgressListeners(session);
        for (RemoteMediaClient.StatusListener statusListener : RemoteMediaClient.getCallbacks(session)) {
            statusListener.onPlaybackEnded();
        }
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onPlaybackEnded();
        }
    }

    @Override
    public final void onQueueRefreshed() {
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onQueueRefreshed();
        }
    }

    @Override
    public final void onItemsChanged(int[] iArr) {
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onItemsChanged(iArr);
        }
    }

    @Override
    public final void onItemsRemoved(int[] iArr) {
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onItemsRemoved(iArr);
        }
    }

    @Override
    public final void onError(MediaError mediaError) {
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onError(mediaError);
        }
    }

    @Override
    public final void onQueueCleared() {
        // Unlike preload and playback end, clearing the queue does no ad-break refresh.
        for (RemoteMediaClient.StatusListener statusListener : RemoteMediaClient.getCallbacks(session)) {
            statusListener.onQueueCleared();
        }
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onQueueCleared();
        }
    }

    @Override
    public final void onStatusUpdated() {
        for (RemoteMediaClient.StatusListener statusListener : RemoteMediaClient.getCallbacks(session)) {
            statusListener.onStatusUpdated();
        }
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onStatusUpdated();
        }
    }

    @Override
    public final void onQueueStatusChanged() {
        for (RemoteMediaClient.StatusListener statusListener : RemoteMediaClient.getCallbacks(session)) {
            statusListener.onQueueStatusChanged();
        }
        for (RemoteMediaClient.MediaClientCallback mediaClientCallback : session.callbacks) {
            mediaClientCallback.onQueueStatusChanged();
        }
    }

    // Copies the ad-break state from the session's listener into the current status and media info.
    public final void updateAdBreakInfo() {
        MediaStatus mediaStatus;
        // Nothing changes when there is no ad-break listener or no current media status.
        if (RemoteMediaClient.getAdBreakListener(session) == null || (mediaStatus = session.getMediaStatus()) == null) {
            return;
        }
        // The ad status is computed from the current status and written into the object returned
        // by Oooo0o0(), even when no media info exists.
        mediaStatus.Oooo0o0().OooO00o(RemoteMediaClient.getAdBreakListener(session).getAdStatus(mediaStatus));
        List<AdBreakInfo> adBreaks = RemoteMediaClient.getAdBreakListener(session).getAdBreaks(mediaStatus);
        MediaInfo mediaInfo = session.getMediaInfo();
        // Ad breaks are stored on the media info only when it is present; with a null media info
        // they are fetched but dropped.
        if (mediaInfo != null) {
            mediaInfo.OooOoOO().OooO00o(adBreaks);
        }
    }
}
