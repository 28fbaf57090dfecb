package com.misadex;

/**
 * Abstract base implementation of a {@link ElementIterator} that does not support
 * {@link #remove()}.
 */
public abstract class ReadOnlyIterator implements ElementIterator {
    @Override
    public final Object next() {
        return nextElement();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
