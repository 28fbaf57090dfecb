/*
 * LRU cache of queue items keyed by item ID that reports each ID dropped for space back to its
 * MediaQueueManager's evictedIds list.
 */
package com.misadex;

import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.internal.Preconditions;

public final class ItemIdCache extends LruCache {
    public final MediaQueueManager owner;

    public ItemIdCache(MediaQueueManager owner, int i) {
        super(i);
        this.owner = owner;
    }

    /**
     * Only removals flagged as evictions record the ID; explicit removes and replacements do not.
     * LruCache.evictAll also reports each entry as evicted, so emptying the cache adds every
     * cached ID to evictedIds.
     */
    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        Integer itemId = (Integer) key;
        MediaQueueItem oldItem = (MediaQueueItem) oldValue;
        MediaQueueItem newItem = (MediaQueueItem) newValue;
        if (evicted) {
            Preconditions.checkNotNull(owner.evictedIds);
            owner.evictedIds.add(itemId);
        }
    }
}
