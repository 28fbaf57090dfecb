// Stand-in for kotlinx.coroutines' internal NopCollector (not reachable from outside the library):
// a collector that drops every value.
package com.misadex

import kotlinx.coroutines.flow.FlowCollector

object NopCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
