package com.misadex

class UnsupportedFlowCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any emission into this collector fails at once with NullPointerException.
        throw NullPointerException()
    }
}
