/*
 * Runs an event loop on one daemon thread, created when the thread property is first read. The
 * loop lingers idle for keepAliveNanos before exiting, and on exit starts a replacement if tasks
 * remain queued. debugStatus moves to ACTIVE in tryStart and to SHUTDOWN in shutdown, after which
 * enqueue throws, while reschedule throws in every state.
 */
package com.misadex

import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

@Suppress("EXPOSED_VISIBILITY")
internal object DefaultExecutor : EventLoopImplBase(), Runnable {
    /**
     * Cleared when run exits, so the next read of thread creates a fresh worker.
     */
    @Volatile
    @Suppress("UNUSED")
    private var _thread: Thread? = null

    override val thread: Thread
        get() = _thread ?: createThreadSync()

    @Volatile
    private var debugStatus: Int = FRESH
    private val isShutDown: Boolean get() = debugStatus == SHUTDOWN

    private val isShutDownRequested: Boolean
        get() = when (debugStatus) {
            SHUTDOWN_REQ, SHUTDOWN_ACK -> true
            else -> false
        }
    /**
     * Read in milliseconds from the system property, default 1000 ms, giving 1_000_000_000 ns; the
     * same value is used when the property cannot be read.
     */
    val keepAliveNanos = try {
        TimeUnit.MILLISECONDS.toNanos(java.lang.Long.getLong(keepAliveProperty, 1_000L))
    } catch (_: SecurityException) {
        1_000L * 1_000_000L
    }

    init {
        incrementUseCount()
    }

    /**
     * Rejects before queuing, so no task is accepted once shutdown has set SHUTDOWN.
     */
    override fun enqueue(task: Runnable) {
        if (isShutDown) rejectTask()
        super.enqueue(task)
    }

    /**
     * Always throws instead of handing the delayed task on.
     */
    override fun reschedule(now: Long, delayedTask: DelayedTask) = rejectTask()

    private fun rejectTask(): Nothing {
        throw RejectedExecutionException("DefaultExecutor was shut down. This error indicates that Dispatchers.shutdown() was invoked prior to completion of exiting coroutines, leaving coroutines in incomplete state. Please refer to Dispatchers.shutdown documentation for more details")
    }

    override fun shutdown() {
        debugStatus = SHUTDOWN
        super.shutdown()
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        scheduleInvokeOnTimeout(timeMillis, block)

    override fun run() {
        ThreadTracker.register(this)
        DebugHooks.current()?.onStart()

        var shutdownNanos = Long.MAX_VALUE

        try {
            if (!tryStart()) return

            while (true) {
                // Clears any pending interrupt so the park below is not cut short by it.
                Thread.interrupted()
                var parkNanos = processNextEvent()
                if (parkNanos == Long.MAX_VALUE) {
                    // Nothing queued: keep the thread alive only until the keep-alive period runs out
                    DebugHooks.current()?.onResume()
                    val now = System.nanoTime()
                    // The deadline is set once per idle stretch: going idle at T gives T + 1 s by
                    // default, and later idle passes count down to it.
                    if (shutdownNanos == Long.MAX_VALUE)
                        shutdownNanos = now + keepAliveNanos

                    val tillShutdown = shutdownNanos - now
                    if (tillShutdown <= 0) return
                    // Park at most until the deadline so the exit check runs in time.
                    parkNanos = parkNanos.coerceAtMost(tillShutdown)
                } else
                    shutdownNanos = Long.MAX_VALUE

                if (parkNanos > 0) {
                    if (isShutDownRequested) return
                    DebugHooks.current()?.onPark(this, parkNanos)
                    LockSupport.parkNanos(this, parkNanos)
                }
            }
        } finally {
            // Cleared before the queue check so reading thread below builds a new worker instead
            // of returning this exiting one.
            _thread = null
            markCompleted()
            DebugHooks.current()?.onStop()
            // Work arrived while exiting: start a new thread for it
            if (!isQueueEmpty) thread
        }
    }

    /**
     * Rechecks _thread under the lock so concurrent callers share one started thread.
     */
    @Synchronized
    private fun createThreadSync(): Thread {
        return _thread ?: Thread(this, THREAD_NAME).apply {
            _thread = this
            isDaemon = true
            start()
        }
    }

    @Synchronized
    private fun tryStart(): Boolean {
        if (isShutDownRequested) return false
        debugStatus = ACTIVE
        (this as Object).notifyAll()
        return true
    }

    /**
     * Acts only when shutdown was requested, acknowledging it and waking monitor waiters.
     */
    @Synchronized
    private fun markCompleted() {
        if (!isShutDownRequested) return
        debugStatus = SHUTDOWN_ACK
        resetAll()
        (this as Object).notifyAll()
    }

    private const val FRESH = 0
    private const val ACTIVE = 1
    private const val SHUTDOWN_REQ = 2
    private const val SHUTDOWN_ACK = 3
    private const val SHUTDOWN = 4
    private const val THREAD_NAME = "kotlinx.coroutines.DefaultExecutor"
    private const val keepAliveProperty = "kotlinx.coroutines.DefaultExecutor.keepAlive"
}
