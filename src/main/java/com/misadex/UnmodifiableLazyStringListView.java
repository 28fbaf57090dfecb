/*
 * Gives a read-only List view over a ProtoStringList. Reads go to the delegate, while add, set and
 * remove fall back to AbstractList, which rejects them. Iteration uses StringIterator and
 * StringListIterator built around this view. get casts the delegate to LazyStringArrayList, so it
 * decodes and caches exactly as that class's get does.
 */
package com.misadex;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

@Deprecated
public final class UnmodifiableLazyStringListView extends AbstractList implements RandomAccess, ProtoStringList {

    public final ProtoStringList delegate;

    public UnmodifiableLazyStringListView(ProtoStringList delegate) {
        this.delegate = delegate;
    }

    public static ProtoStringList getDelegate(UnmodifiableLazyStringListView view) {
        return view.delegate;
    }

    @Override
    public final Object getRaw(int index) {
        return delegate.getRaw(index);
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    @Override
    public final Object get(int index) {
        return ((LazyStringArrayList) delegate).get(index);
    }

    @Override
    public final Iterator iterator() {
        return new StringIterator(this);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new StringListIterator(this, index);
    }

    @Override
    public final List getUnderlyingElements() {
        return delegate.getUnderlyingElements();
    }

    @Override
    public final ProtoStringList getUnmodifiableView() {
        // The view is already read-only, so it returns itself instead of wrapping again.
        return this;
    }
}
