// Stand-in for kotlinx.coroutines' private CLOSED symbol of its concurrent linked list
// (LockFreeLinkedListNode2): the marker a closed node holds as its next.
package com.misadex

object LinkedListSymbols {
    private val CLOSED = Symbol("CLOSED")

    @JvmStatic
    fun closed(): Any = CLOSED
}
