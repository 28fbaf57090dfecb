package com.misadex

class UnimplementedFlow<T> : BaseFlow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Collecting this flow always throws. It never emits a value.
        throw NullPointerException()
    }
}
