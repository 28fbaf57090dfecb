/*
 * Base for iterators that forbid removal: subclasses supply hasNext and next, and remove is final,
 * so no subclass can re-enable it.
 */
package com.misadex;

import com.google.errorprone.annotations.DoNotCall;

import java.util.Iterator;

import org.jspecify.nullness.NullMarked;

/* 只读迭代器：remove() 始终抛出 UnsupportedOperationException */
@NullMarked
public abstract class ReadOnlyIterator2 implements Iterator {

    @Override
    @DoNotCall("Always throws UnsupportedOperationException")
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
