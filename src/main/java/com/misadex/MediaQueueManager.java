/*
 * Mirrors a remote media queue's item IDs locally, fetching IDs and then item details through the
 * RemoteMediaClient and passing queue events to registered listeners. The constructor registers a
 * MediaQueueCallback, builds an ItemIdCache whose evictions land in evictedIds, reads the current
 * position and starts the first ID fetch. At most one ID request and one item request are in
 * flight, tracked by pendingIdsRequest and pendingItemsRequest. IDs queued in pendingIds go out as
 * one batch through fetchPendingItems, and scheduleRefresh posts refreshTask on the main-looper
 * handler after 500 ms. A zero playbackPosition blocks both kinds of fetch.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.SparseIntArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.zzdm;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

/**
 * MediaQueueManager keeps a local copy of the item IDs in a media queue, caches queue items
 * and notifies registered listeners of queue changes.
 */

@MainThread
public class MediaQueueManager {
    private static final int DEFAULT_REFRESH_DELAY_MS = 500;

    /**
     * Maps each item ID to its index in itemIds; rebuildIndex rewrites it from scratch.
     */
    @VisibleForTesting
    public final SparseIntArray itemIndexes;
    public final RemoteMediaClient remoteClient;
    /**
     * Clamped by the constructor to at least 1.
     */
    public final int pageSize;

    /**
     * Receives the ID of each item the cache evicts, via ItemIdCache.entryRemoved.
     */
    @VisibleForTesting
    public final List<Integer> evictedIds;
    /**
     * Item IDs waiting for their items to be fetched; fetchPendingItems sends them as one batch
     * and then empties it.
     */
    @VisibleForTesting
    public final Deque pendingIds;
    /**
     * Set from getCurrentPosition; while it is 0, fetchItemIds and fetchPendingItems send no
     * requests.
     */
    @VisibleForTesting
    public long playbackPosition;

    /**
     * Non-null only while an ID request is in flight; fetchItemIds returns early while it is set.
     */
    @Nullable
    public PendingResult<RemoteMediaClient.MediaChannelResult> pendingIdsRequest;
    /**
     * Non-null only while an item request is in flight; fetchPendingItems waits while it is set.
     */
    @Nullable
    public PendingResult<RemoteMediaClient.MediaChannelResult> pendingItemsRequest;
    @VisibleForTesting
    public List itemIds;
    /**
     * Bound to the main looper, so the posted refresh runs on the thread the main-thread checks
     * require.
     */
    public final Handler handler;
    public final TimerTask refreshTask;

    /**
     * Capacity counts entries, since ItemIdCache keeps LruCache's default size of one per entry.
     */
    @VisibleForTesting
    public LruCache cache;

    /**
     * Each notify method still locks this set for its whole loop, because iterating a synchronized
     * set is not atomic by itself.
     */
    public final Set listeners = Collections.synchronizedSet(new HashSet());
    public final TaggedLogger logger = new TaggedLogger("MediaQueue");

    

    @VisibleForTesting
    public MediaQueueManager(RemoteMediaClient remoteClient, 
                       int cacheSize, 
                       int pageSize) {
        this.remoteClient = remoteClient;
        // Example: a pageSize of 0 or -5 becomes 1.
        this.pageSize = Math.max(pageSize, 1);
        itemIds = new ArrayList();
        itemIndexes = new SparseIntArray();
        evictedIds = new ArrayList();
        pendingIds = new ArrayDeque(pageSize);
        handler = new zzdm(Looper.getMainLooper());
        refreshTask = new PeriodicTimerTask(this);
        this.remoteClient.registerCallback(new MediaQueueCallback(this));
        createCache(cacheSize);
        // Must be read before fetchItemIds, which does nothing while playbackPosition is 0.
        playbackPosition = getCurrentPosition();
        fetchItemIds();
    }

    /**
     * Gets the number of queue items in the queue. Call this method and {@link #getItemId(int)}
     * to enumerate a queue.
     */
    public int getCount() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return itemIds.size();
    }

    /**
     * Gets the item ID for the item at a given position index.
     *
     * @param itemIndex the position index
     * @return the item ID, or 0 if the index is out of range
     */
    public int getItemId(int itemIndex) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (itemIndex >= 0 && itemIndex < itemIds.size()) {
            return (int)itemIds.get(itemIndex);
        }
        return 0;
    }

    /**
     * Listeners get onItemsCleared before local state is dropped, and onQueueChanged and
     * onItemsReset after it.
     */
    public final void clear() {
        notifyQueueCleared();
        itemIds.clear();
        itemIndexes.clear();
        // evictAll reports every entry as evicted, so ItemIdCache copies all cached IDs into
        // evictedIds; the clear on the next line must come after this call.
        cache.evictAll();
        evictedIds.clear();
        // Drops the posted refresh, queued IDs and both requests so nothing started before the
        // clear keeps running.
        cancelDelayedRefresh();
        pendingIds.clear();
        cancelIdsRequest();
        cancelItemsRequest();
        notifyItemsCleared();
        notifyQueueReset();
    }

    /**
     * A failed status is only logged; the request slot is freed either way so fetchItemIds can
     * send again, and any IDs still queued get a delayed refresh.
     */
    @VisibleForTesting
    public final void onItemIdsFetched(RemoteMediaClient.MediaChannelResult result) {
        Status status = result.getStatus();
        int statusCode = status.getStatusCode();
        if (statusCode != CastStatusCodes.SUCCESS) {
            logger.warn(String.format("Error fetching queue item ids, statusCode=%s, statusMessage=%s", statusCode, status.getStatusMessage()));
        }

        pendingIdsRequest = null;
        if (!pendingIds.isEmpty()) {
            scheduleRefresh();
        }
    }

    /**
     * Handled like ID results, but frees the item request slot so fetchPendingItems can send the
     * next batch.
     */
    @VisibleForTesting
    public final void onItemsFetched(RemoteMediaClient.MediaChannelResult result) {
        Status status = result.getStatus();
        int statusCode = status.getStatusCode();
        if (statusCode != CastStatusCodes.SUCCESS) {
            logger.warn(String.format("Error fetching queue items, statusCode=%s, statusMessage=%s", statusCode, status.getStatusMessage()));
        }

        pendingItemsRequest = null;
        if (!pendingIds.isEmpty()) {
            scheduleRefresh();
        }
    }

    /**
     * Gives 0 when there is no media status or its zzd() is true, otherwise zzb().
     */
    public final long getCurrentPosition() {
        MediaStatus status = remoteClient.getMediaStatus();
        return status == null || status.zzd() ? 0L : status.zzb();
    }

    /**
     * Sends an ID request through zzh() and routes its result to onItemIdsFetched; any pending
     * item request is cancelled first.
     */
    @VisibleForTesting
    public final void fetchItemIds() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (playbackPosition == 0L) {
            return;
        }

        if (pendingIdsRequest != null) {
            return;
        }

        cancelIdsRequest();
        cancelItemsRequest();
        pendingIdsRequest = remoteClient.zzh();
        pendingIdsRequest.setResultCallback(this::onItemIdsFetched);
    }

    public final void cancelDelayedRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Holding the lock for the whole loop makes listener adds or removes from other threads wait
     * until every callback here has run.
     */
    public final void notifyItemsCleared() {
        synchronized (listeners) {
            Iterator iter = listeners.iterator();
            while (iter.hasNext()) {
                MediaQueueListener listener = (MediaQueueListener)iter.next();
                listener.onQueueChanged();
            }
        }
    }

    /**
     * Does nothing when no item request is pending.
     */
    public final void cancelItemsRequest() {
        if (pendingItemsRequest != null) {
            pendingItemsRequest.cancel();
            pendingItemsRequest = null;
        }
    }

    public final void cancelIdsRequest() {
        if (pendingIdsRequest != null) {
            pendingIdsRequest.cancel();
            pendingIdsRequest = null;
        }
    }

    public final void createCache(int cacheSize) {
        cache = new ItemIdCache(this, cacheSize);
    }

    public final void notifyQueueReset() {
        synchronized (listeners) {
            Iterator iter = listeners.iterator();
            while (iter.hasNext()) {
                MediaQueueListener listener = (MediaQueueListener)iter.next();
                listener.onItemsReset();
            }
        }
    }

    public final void notifyQueueCleared() {
        synchronized (listeners) {
            Iterator iter = listeners.iterator();
            while (iter.hasNext()) {
                MediaQueueListener listener = (MediaQueueListener)iter.next();
                listener.onItemsCleared();
            }
        }
    }

    public final void notifyItemIdsChanged(int[] itemIds) {
        synchronized (listeners) {
            Iterator iter = listeners.iterator();
            while (iter.hasNext()) {
                MediaQueueListener listener = (MediaQueueListener)iter.next();
                listener.onItemIdsChanged(itemIds);
            }
        }
    }

    /**
     * Removing the earlier post first keeps at most one refresh queued; example: calls at 0 ms and
     * 300 ms run refreshTask once, at 800 ms.
     */
    public final void scheduleRefresh() {
        cancelDelayedRefresh();
        handler.postDelayed(refreshTask, DEFAULT_REFRESH_DELAY_MS);
    }

    /**
     * Every callback is an empty default, so subclasses override only the events they need.
     */
    public abstract static class MediaQueueListener {
        public MediaQueueListener() {
        }

        public void onItemsInserted(@NonNull List<Integer> itemIds, int insertIndex) {
        }

        public void onItemIdsRemoved(@NonNull int[] itemIds) {
        }

        public void onItemRangeChanged(int startIndex, int range) {
        }

        public void onItemIdsChanged(@NonNull int[] itemIds) {
        }

        public void onItemsCleared() {
        }

        public void onQueueChanged() {
        }

        public void onItemsReset() {
        }
    }
    
    
    /**
     * Fires onItemsInserted under the manager's listener lock, like the instance notify methods.
     */
    public static void notifyItemsInserted(@NonNull MediaQueueManager manager,
                                    @NonNull List itemIds,
                                    int insertIndex) {
        synchronized (manager.listeners) {
            Iterator iter = manager.listeners.iterator();
            while (iter.hasNext()) {
                MediaQueueListener listener = (MediaQueueListener)iter.next();
                listener.onItemsInserted(itemIds, insertIndex);
            }
        }
    }

    public static void notifyItemsRangeChanged(MediaQueueManager manager,
                                        int startIndex,
                                        int range) {
        synchronized (manager.listeners) {
            Iterator iter = manager.listeners.iterator();
            while (iter.hasNext()) {
                MediaQueueListener listener = (MediaQueueListener)iter.next();
                listener.onItemRangeChanged(startIndex, range);
            }
        }
    }

    public static void notifyItemIdsRemoved(MediaQueueManager manager,
                                     int[] itemIds) {
        synchronized (manager.listeners) {
            Iterator iter = manager.listeners.iterator();
            while (iter.hasNext()) {
                MediaQueueListener listener = (MediaQueueListener)iter.next();
                listener.onItemIdsRemoved(itemIds);
            }
        }
    }

    /**
     * Sends all queued IDs as one item request through zzi, unless the queue is empty, an item
     * request is pending, or playbackPosition is 0; in that last case the IDs stay queued for a
     * later call.
     */
    public static void fetchPendingItems(MediaQueueManager manager) {
        if (!manager.pendingIds.isEmpty()) {
            if (manager.pendingItemsRequest != null) {
                return;
            }

            if (manager.playbackPosition != 0L) {
                manager.pendingItemsRequest = manager.remoteClient.zzi(CastUtils.zzi(manager.pendingIds));
                manager.pendingItemsRequest.setResultCallback(manager::onItemsFetched);
                // IDs queued after this point wait for a later call.
                manager.pendingIds.clear();
            }
        }
    }

    /**
     * With duplicate IDs the last index wins; example: itemIds [7, 9, 7] maps 7 to 2 and 9 to 1.
     */
    public static void rebuildIndex(MediaQueueManager manager) {
        manager.itemIndexes.clear();
        for (int i = 0; i < manager.itemIds.size(); i++) {
            int itemId = (int)manager.itemIds.get(i);
            manager.itemIndexes.put(itemId, i);
        }
    }

    /**
     * Reads the remote position afresh without updating playbackPosition.
     */
    public static long getPosition(MediaQueueManager manager) {
        return manager.getCurrentPosition();
    }

    public static TaggedLogger getLogger(MediaQueueManager manager) {
        return manager.logger;
    }
    
    /**
     * This and the next three forwarders run the matching instance notify methods.
     */
    public static void callNotifyItemsCleared(MediaQueueManager manager) {
        manager.notifyItemsCleared();
    }

    public static void callNotifyQueueReset(MediaQueueManager manager) {
        manager.notifyQueueReset();
    }

    public static void callNotifyItemIdsChanged(MediaQueueManager manager, int[] itemIds) {
        manager.notifyItemIdsChanged(itemIds);
    }

    public static void callNotifyQueueCleared(MediaQueueManager manager) {
        manager.notifyQueueCleared();
    }
    
}
