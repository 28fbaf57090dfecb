package com.misadex

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the screens run their work on.
 */
object AppDispatchers {

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
