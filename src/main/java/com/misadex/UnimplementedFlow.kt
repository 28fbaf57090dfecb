/*
 * A Flow whose collect always throws NullPointerException and emits nothing.
 */
package com.misadex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnimplementedFlow<T> : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        throw NullPointerException()
    }
}
