/*
 * Read-only iterator over the delegate of an UnmodifiableLazyStringListView, fetched once at
 * construction.
 */
package com.misadex;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final Iterator iterator;
    public final UnmodifiableLazyStringListView owner;

    public StringIterator(UnmodifiableLazyStringListView unmodifiableLazyStringListView) {
        this.owner = unmodifiableLazyStringListView;
        this.iterator = UnmodifiableLazyStringListView.getDelegate(unmodifiableLazyStringListView).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // Each element is cast to String, so any other element type throws ClassCastException.
        return (String) this.iterator.next();
    }

    @Override
    public final void remove() {
        // Removal always throws, so the view cannot be changed through its iterator.
        throw new UnsupportedOperationException();
    }
}
