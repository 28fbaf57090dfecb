/*
 * Holds listeners in insertion order; a listener added twice is notified twice per touch-down.
 */
package com.misadex

object TouchDispatcher {
    private val listeners = ArrayList<TouchListener>()

    fun addListener(listener: TouchListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: TouchListener) {
        listeners.remove(listener)
    }

    fun notifyTouchDown() {
        listeners.forEach { it.onTouchDown() }
    }
}
