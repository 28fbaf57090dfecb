/*
 * Read-only list iterator over positions 0 to size-1 whose subclasses supply elements through
 * elementAt; cursor is the index the next call to next would read.
 */
package com.misadex;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends UnmodifiableListIterator {

    public final int size;
    public int cursor;

    /**
     * @param size  list对象大小
     * @param cursor  下一次出现的索引
     */
    public IndexedListIterator(int size, int cursor) {
        // Allows cursor from 0 to size inclusive; cursor equal to size gives an iterator
        // positioned at the end, where a backward walk starts.
        Preconditions.checkPositionIndex(cursor, size, "index");
        this.size = size;
        this.cursor = cursor;
    }

    /**
     * Returns the element at the specified position in the underlying list.
     */
    public abstract Object elementAt(int i);

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return elementAt(cursor++);
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Decrements before reading, so with size 3 and cursor 3 this returns elementAt(2) and
        // leaves cursor at 2, where next would return the same element again.
        return elementAt(--cursor);
    }
}
