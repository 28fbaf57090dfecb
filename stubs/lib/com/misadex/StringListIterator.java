// Stand-in for the list iterator of protobuf-lite's UnmodifiableLazyStringList (an anonymous class in the
// served protobuf-javalite) as the renamed copy's view creates it: reads through the view's delegate and
// refuses every change.
package com.misadex;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    private final ListIterator iterator;

    public StringListIterator(UnmodifiableLazyStringListView view, int index) {
        this.iterator = UnmodifiableLazyStringListView.getDelegate(view).listIterator(index);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }

    @Override
    public boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public Object previous() {
        return iterator.previous();
    }

    @Override
    public int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
