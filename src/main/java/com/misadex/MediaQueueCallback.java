package com.misadex;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.CastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Keeps the item IDs, index map and item cache of a {@link MediaQueueManager} in sync. */
@VisibleForTesting
public final class MediaQueueCallback extends RemoteMediaClient.Callback {

  public final MediaQueueManager queue;

  public MediaQueueCallback(MediaQueueManager queue) {
    this.queue = queue;
  }

  @Override
  public final void onStatusUpdated() {
    // Any change in position drops all queue state.
    long position = MediaQueueManager.getPosition(queue);
    if (position != queue.playbackPosition) {
      queue.playbackPosition = position;
      queue.clear();
      // A position of 0 leaves the queue empty and fetches nothing.
      if (queue.playbackPosition != 0L) {
        queue.fetchItemIds();
      }
    }
  }

  @Override
  public final void zzf(int[] preloadedItemIds) {
    List<Integer> queueIndexes = new ArrayList<>();

    for (int i = 0; i < preloadedItemIds.length; ++i) {
      int preloadedItemId = preloadedItemIds[i];
      // Drop the cached item, it is stale now.
      queue.cache.remove(preloadedItemId);
      int itemIndex = queue.itemIndexes.get(preloadedItemId, -1);
      if (itemIndex == -1) {
        queue.fetchItemIds();
        return;
      } else {
        queueIndexes.add(itemIndex);
      }
    }

    // Sorted so listeners receive ascending indexes.
    Collections.sort(queueIndexes);

    MediaQueueManager.callNotifyQueueCleared(queue);
    MediaQueueManager.callNotifyItemIdsChanged(
        queue, CastUtils.zzi(queueIndexes));
    MediaQueueManager.callNotifyQueueReset(queue);
  }

  @Override
  public final void zzc(MediaQueueItem[] itemsUpdated) {
    // A set, so an item that is both updated and evicted is reported once.
    Set<Integer> queueIndexes = new HashSet<>();
    // Cleared before caching, so after the loop evictedIds holds only entries added during this
    // update.
    queue.evictedIds.clear();
    for (MediaQueueItem item : itemsUpdated) {
      int itemId = item.getItemId();

      // Update caches.
      queue.cache.put(itemId, item);

      int itemIndex = queue.itemIndexes.get(itemId, -1);
      if (itemIndex == -1) {
        queue.fetchItemIds();
        return;
      } else {
        queueIndexes.add(itemIndex);
      }
    }

    // Evicted items still in the queue are reported too, so their views reload.
    for (int evictedItemId : queue.evictedIds) {
      int evictedItemIndex = queue.itemIndexes.get(evictedItemId, -1);
      if (evictedItemIndex != -1) {
        queueIndexes.add(evictedItemIndex);
      }
    }
    queue.evictedIds.clear();

    ArrayList<Integer> queueIndexesList = new ArrayList<>(queueIndexes);
    Collections.sort(queueIndexesList);

    MediaQueueManager.callNotifyQueueCleared(queue);
    MediaQueueManager.callNotifyItemIdsChanged(
        queue, CastUtils.zzi(queueIndexesList));
    MediaQueueManager.callNotifyQueueReset(queue);
  }

  @Override
  public final void zzb(int[] itemIdsAdded, int insertBeforeItemId) {
    int insertBeforeItemIndex;
    // INVALID_ITEM_ID means the items go at the end.
    if (insertBeforeItemId == MediaQueueItem.INVALID_ITEM_ID) {
      // Items were added at the end of the queue.
      insertBeforeItemIndex = queue.itemIds.size();
    } else {
      // Determine the position of the new items within the queue by using the ID of the item they
      // should be inserted before.
      insertBeforeItemIndex = queue.itemIndexes.get(insertBeforeItemId, -1);
      if (insertBeforeItemIndex == -1) {
        queue.fetchItemIds();
        return;
      }
    }

    int numItemsAdded = itemIdsAdded.length;

    MediaQueueManager.callNotifyQueueCleared(queue);

    // Add the new item ids and indices.
    queue.itemIds.addAll(insertBeforeItemIndex, CastUtils.zzf(itemIdsAdded));
    // Every later item shifts. Inserting two IDs at index 1 of [10, 20, 30] moves 20 from index 1
    // to 3.
    MediaQueueManager.rebuildIndex(queue);

    MediaQueueManager.notifyItemsRangeChanged(queue, insertBeforeItemIndex, numItemsAdded);

    MediaQueueManager.callNotifyQueueReset(queue);
  }

  @Override
  public final void zza(int[] itemIdsRemoved) {
    List<Integer> itemIdsRemovedList = CastUtils.zzf(itemIdsRemoved);
    // The array is taken as the full new ID list. If it differs, it replaces itemIds and the whole
    // cache is dropped.
    if (queue.itemIds.equals(itemIdsRemovedList)) {
      // Same item IDs as before, nothing to update.
      return;
    }

    MediaQueueManager.callNotifyQueueCleared(queue);

    queue.cache.evictAll();
    queue.evictedIds.clear();

    queue.itemIds = itemIdsRemovedList;
    MediaQueueManager.rebuildIndex(queue);
    MediaQueueManager.callNotifyItemsCleared(queue);

    MediaQueueManager.callNotifyQueueReset(queue);
  }

  @Override
  public final void zzd(int[] itemsReordered) {
    // Listed items are taken out of itemIds and reported as removed. itemIndexes entries deleted
    // before an unknown ID stay deleted when the refetch starts.
    List<Integer> queueIndexes = new ArrayList<Integer>();

    for (int i = 0; i < itemsReordered.length; i++) {
      int itemId = itemsReordered[i];

      queue.cache.remove(itemId);

      int index = queue.itemIndexes.get(itemId, -1);
      if (index == -1) {
        // Unknown item, reload the item IDs.
        queue.fetchItemIds();
        return;
      }

      queue.itemIndexes.delete(itemId);
      queueIndexes.add(index);
    }

    if (queueIndexes.isEmpty()) {
      // Nothing to be done here.
      return;
    }

    Collections.sort(queueIndexes);

    MediaQueueManager.callNotifyQueueCleared(queue);
    // Removes by value, since the list holds Integer objects.
    queue.itemIds.removeAll(CastUtils.zzf(itemsReordered));
    MediaQueueManager.rebuildIndex(queue);
    MediaQueueManager.notifyItemIdsRemoved(
        queue, CastUtils.zzi(queueIndexes));
    MediaQueueManager.callNotifyQueueReset(queue);
  }

  @Override
  public final void zze(
      List invalidatedItems, List changedItemIds, int maxIndex) {
    List<Integer> changedItems = changedItemIds;
    List<Integer> indexes = new ArrayList<>();
    // Index where the changed items are placed: the end of the queue for 0, otherwise the index
    // of the given item, or of the first changed item if that one is unknown.
    int insertionIndex;
    if (maxIndex == 0) {
      insertionIndex = queue.itemIds.size();
    } else if (changedItems.isEmpty()) {
      MediaQueueManager.getLogger(queue).warn(
          "Received a Queue Reordered message with an empty reordered items IDs list.");
      // With no changed items the loop below adds nothing, so listeners get an empty list and
      // index -1.
      insertionIndex = -1;
    } else {
      int index = queue.itemIndexes.get(maxIndex, -1);
      if (index == -1) {
        // This lookup can also miss, leaving the index at -1.
        index = queue.itemIndexes.get(changedItems.get(0), -1);
      }
      insertionIndex = index;
    }

    // Calculate the indexes of the changed items.
    for (int itemId : changedItems) {
      int index = queue.itemIndexes.get(itemId, -1);
      if (index == -1) {
        // Unknown item, reload the item IDs.
        queue.fetchItemIds();
        return;
      }
      indexes.add(index);
    }

    MediaQueueManager.callNotifyQueueCleared(queue);

    // Update the queue with the new items and their index mapping.
    queue.itemIds = invalidatedItems;
    MediaQueueManager.rebuildIndex(queue);

    MediaQueueManager.notifyItemsInserted(queue, indexes, insertionIndex);
    MediaQueueManager.callNotifyQueueReset(queue);
  }

  @Override
  public final void zzg() {
    // Any track change refetches all item IDs.
    queue.fetchItemIds();
  }
}
