package com.misadex

import java.util.NoSuchElementException

/**
 * An [Iterator] over a sequence of values of type `Long`.
 */
class LongArrayIterator(val array: LongArray) : LongIterator() {
    var index = 0
    override fun hasNext() = index < array.size
    /**
     * On overrun the index is restored, so later calls fail the same way.
     */
    override fun nextLong() = try { array[index++] } catch (e: ArrayIndexOutOfBoundsException) { index--; throw NoSuchElementException(e.message) }
}
