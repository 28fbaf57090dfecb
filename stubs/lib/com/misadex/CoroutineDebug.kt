// Stand-in for kotlinx.coroutines' internal ASSERTIONS_ENABLED flag (LockFreeLinkedListNode2):
// true when the JVM runs with assertions on for this class.
package com.misadex

object CoroutineDebug {
    private val enabled = CoroutineDebug::class.java.desiredAssertionStatus()

    @JvmStatic
    fun assertionsEnabled(): Boolean = enabled
}
