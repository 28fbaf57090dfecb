package com.misadex

interface Collectable<Q> {

    /**
     * The collector accepts any supertype of R, the type that block returns.
     */
    fun <R> collectWith(collector: ResultCollector<in R>, block: suspend (Q) -> R)
}
