/*
 * Key for a coroutine context element subtype: topmostKey walks a chain of such keys back to the
 * root base key, isSubKey matches this key or that root, and tryCast narrows an element through
 * safeCast.
 */
package com.zj.misadex

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

public abstract class AbstractCoroutineContextKey<B : Element, E : B>(
    baseKey: Key<B>,
    public val safeCast: (element: Element) -> E?
) : Key<E> {

    public val topmostKey: Key<*> = if (baseKey is AbstractCoroutineContextKey<*, *>)
        baseKey.topmostKey else baseKey

    public fun tryCast(element: Element) = safeCast(element)

    public fun isSubKey(key: Key<*>): Boolean = key === this || topmostKey === key
}
