/*
 * A FlowCollector that rejects every emitted value by throwing NullPointerException.
 */
package com.misadex

import kotlinx.coroutines.flow.FlowCollector

class UnsupportedFlowCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
