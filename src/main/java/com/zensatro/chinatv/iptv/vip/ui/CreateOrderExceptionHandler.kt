/*
 * Turns any uncaught failure in a coroutine that uses this handler into the activity's
 * order-failed handling.
 */
package com.zensatro.chinatv.iptv.vip.ui

import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateOrderExceptionHandler(
    private val activity: UnifiedVipActivity
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        // The handler can run on the thread where the coroutine failed, so the UI callback is
        // relaunched on the main dispatcher in the activity's lifecycle scope.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.onCreateOrderFailed()
        }
    }
}
