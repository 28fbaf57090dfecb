/*
 * Defines a list head node for LockFreeLinkedListNode that always reports itself as not removed
 * and refuses removal by throwing IllegalStateException.
 */
@file:OptIn(InternalCoroutinesApi::class)

package com.misadex

import kotlinx.coroutines.InternalCoroutinesApi

import kotlinx.coroutines.internal.LockFreeLinkedListNode

open class HeadSentinelNode : LockFreeLinkedListNode() {
    override val isRemoved: Boolean get() = false

    override fun remove(): Boolean = rejectHeadRemoval()

    // True while the node links back to itself
    fun isHead(): Boolean = next === this

    fun rejectHeadRemoval(): Nothing =
        error("head cannot be removed")
}
