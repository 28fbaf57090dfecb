package com.misadex

import kotlinx.coroutines.internal.LockFreeLinkedListNode

open class HeadSentinelNode : LockFreeLinkedListNode() {
    override fun Oooo0OO(): Boolean = false

    /**
     * Always throws, so this override never returns normally.
     */
    override fun Oooo0o0(): Boolean = rejectHeadRemoval()

    // True while the node links back to itself
    fun isHead(): Boolean = OooOooo() === this

    /**
     * Return type Nothing: every call throws IllegalStateException.
     */
    fun rejectHeadRemoval(): Nothing =
        error("head cannot be removed")
}
