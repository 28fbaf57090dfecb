/*
 * Declares a way to deliver a Q value into a select instance through a suspending block.
 */
@file:OptIn(InternalCoroutinesApi::class)

package com.misadex

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

interface Collectable<Q> {

    fun <R> collectWith(collector: SelectInstance<in R>, block: suspend (Q) -> R)
}
