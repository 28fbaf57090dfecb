/*
 * Listener interface for media-queue events. It covers queue status and refresh notices, item
 * changes, updates, insertions and removals identified by integer item ids, loaded MediaQueueItem
 * arrays, playback end, queue clearing, preload status and errors. Nothing here fixes the order in
 * which the callbacks arrive.
 */
package com.misadex;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

/**
 * MediaQueue回调接口。包括播发状态改变，播放清除，播放结束等方法
 */
public interface MediaQueueCallbacks {
    //队列状态更新
    void onQueueStatusChanged();
    //队列中的项目刷新了
    void onQueueRefreshed();

    /**
     * 队列中的项目更改了
     *
     * @param itemIds 更改的项目ID
     */
    void onItemsChanged(final int[] itemIds);

    void onStatusUpdated();

    //正在批量更新队列中的项目
    void onItemsUpdated(final int[] itemIds);

    void onPlaybackEnded();

    /**
     * Delivers the full queue items, unlike the callbacks that carry only item ids.
     */
    void onItemsLoaded(final MediaQueueItem[] itemArr);

    void onQueueUpdated(final List itemIds, final List list, final int itemIds2);

    //在队列中插入了新项目
    void onItemsInserted(final int[] iArr, final int itemId);

    //从队列中删除了项目
    void onItemsRemoved(final int[] iArr);

    //队列已被清除
    void onQueueCleared();

    void onPreloadStatusChanged();

    //出现错误
    void onError(final MediaError error);
}
