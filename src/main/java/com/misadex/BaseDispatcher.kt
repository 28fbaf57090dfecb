/*
 * Abstract base that adds nothing to CoroutineDispatcher, for dispatchers to extend.
 */
package com.misadex

import kotlinx.coroutines.CoroutineDispatcher

abstract class BaseDispatcher: CoroutineDispatcher() {
}
