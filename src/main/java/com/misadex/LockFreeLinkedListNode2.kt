package com.misadex

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * This abstract class can be extended by different linked list-based implementations.
 */
@Suppress("UNCHECKED_CAST")
abstract class LockFreeLinkedListNode2<N : LockFreeLinkedListNode2<N>>(prev: N?) {

    companion object {

        @JvmField
        val nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode2::class.java, Any::class.java, "_next")

        @JvmField
        val prevUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode2::class.java, Any::class.java, "_prev")

    }

    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    val nextRaw: Any? get() = _next

    fun next(): N? {
        val itNext = nextRaw
        // A closed marker in next reads as null, so a closed node looks like the end of the list.
        if (itNext === LinkedListSymbols.closed()) return null

        return itNext as N?
    }

    /**
     * The swap succeeds only from null. next is set at most once and fails after linking or
     * closing.
     */
    fun compareAndSetNext(value: N): Boolean = nextUpdater.compareAndSet(this, null, value)

    /**
     * Returns `true` if this node is the last one in the list at the moment.
     */
    val isTail: Boolean get() = next() == null

    fun prev(): N? {
        return _prev as N?
    }

    /**
     * Clears reference to previous node.
     */
    fun clearPrev() {
        // lazySet is an ordered write without a full fence, so other threads may still see the old
        // prev for a while.
        prevUpdater.lazySet(this, null)
    }

    /**
     * Removes this node from the list.
     */
    fun remove() {
        // Preconditions: the node is already marked removed and is not the tail.
        if (CoroutineDebug.assertionsEnabled() && !isRemoved()) {
            throw AssertionError()
        }
        if (CoroutineDebug.assertionsEnabled() && isTail) {
            throw AssertionError()
        }
        var prevNode: N?
        var nextNode: N
        // Relink neighbours until both of them are alive
        do {
            prevNode = prevAlive
            nextNode = nextAlive
            nextNode._prev = prevNode
            if (prevNode != null) {
                prevNode._next = nextNode
            }
        } while (nextNode.isRemoved() || prevNode != null && prevNode.isRemoved())
    }

    /**
     * Returns previous non-removed node, or `null` if there is none.
     */
    val prevAlive: N?
        get() {
            var cur = prev()
            while (cur != null && cur.isRemoved()) {
                cur = cur._prev as N?
            }
            return cur
        }

    /**
     * Returns next non-removed node.
     */
    val nextAlive: N
        get() {
            if (CoroutineDebug.assertionsEnabled() && isTail) {
                throw AssertionError()
            }
            // The walk ends because the tail is never removed, as remove asserts.
            var cur = next()!!
            while (cur.isRemoved()) {
                cur = cur.next()!!
            }
            return cur
        }

    /**
     * Returns `true` when this node is removed from the list.
     */
    abstract fun isRemoved(): Boolean
}
