package com.misadex

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.mapLatest

/**
 * Collects the given flow, ignoring all emitted values.
 */
suspend fun Flow<*>.collect(): Unit =
    collect(NopCollector)

/**
 * Collects the given flow, cancelling the [action] for the previous value
 * as soon as a new value is emitted by the flow.
 */
suspend fun <T> Flow<T>.collectLatest(
    action: suspend (value: T) -> Unit
) {
    // buffer(0) removes the default buffering, so each new value cancels the running action
    // without queueing.
    mapLatest(action).buffer(0).collect()
}

/**
 * Emits all the values from a given [flow] into this collector.
 */
suspend fun <T> FlowCollector<T>.emitAll(flow: Flow<T>) {
    currentCoroutineContext().ensureActive()
    flow.collect(this)
}
