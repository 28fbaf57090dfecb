package com.zj.misadex;

import com.google.android.gms.internal.common.zzag;

public final class IndexedListIterator extends IndexedIteratorBase {
    public final zzag list;

    /**
     * Index-based iterator over items, starting at i, with the size captured once here.
     */
    public IndexedListIterator(zzag items, int i) {
        super(items.size(), i);
        this.list = items;
    }

    @Override
    public final Object get(int i) {
        return this.list.get(i);
    }
}
