package com.misadex

/**
 * Adds no members of its own.
 */
abstract class BaseDispatcher: CoroutineDispatcher() {
}
