/*
 * Extends SendElement so that a successful remove() also runs undeliveredElement(), which passes
 * onUndeliveredElement, pollResult and the continuation's context to OooO0O0.
 */
package com.misadex

import kotlinx.coroutines.internal.OooO0O0

class UndeliveredElementSend<E>(
    pollResult: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : SendElement<E>(pollResult, cont) {

    override fun remove(): Boolean {
        if (!super.remove()) {
            return false
        }
        undeliveredElement()
        return true
    }

    override fun undeliveredElement() {
        OooO0O0(onUndeliveredElement, pollResult, cont.context)
    }
}
