/*
 * Wraps the caller's completion in a ScopedTask, passes that task twice with the block to
 * TaskStarter.startInPlace, and returns the block's result or suspension marker unchanged.
 */
package com.misadex

object CoroutineRunner {
    @JvmStatic
    fun <R> runScoped(block: (TaskScope, Completion<in R>) -> Any?, completion: Completion<in R>): Any? {
        val uCont = completion
        val coroutine = ScopedTask(uCont.context, uCont)
        val result = TaskStarter.startInPlace(coroutine, coroutine, block)
        // The block suspended instead of returning a result
        if (result === SuspendState.suspendedMarker()) {
            SuspendProbes.onSuspended(completion)
        }
        return result
    }
}
