/*
 * Iterates a zzag list by index: the parent gets its size and start position, and elementAt reads
 * the list directly.
 */
package com.zj.misadex;

import com.google.android.gms.internal.common.zzag;

public final class IndexedListIterator extends com.misadex.IndexedListIterator {
    public final zzag list;

    public IndexedListIterator(zzag items, int i) {
        super(items.size(), i);
        this.list = items;
    }

    @Override
    public final Object elementAt(int i) {
        return this.list.get(i);
    }
}
