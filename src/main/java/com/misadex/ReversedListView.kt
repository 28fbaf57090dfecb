/*
 * Exposes delegate as a read-only list, mapping each index through reverseElementIndex before
 * lookup.
 */
package com.misadex

open class ReversedListView<T>(
    val delegate: List<T>,
) : AbstractList<T>() {
    override val size: Int
        get() = delegate.size

    override fun get(index: Int): T = delegate[reverseElementIndex(index)]
}
