/*
 * Reflective property with one receiver of type T, callable as a function from receiver to value,
 * with a getter of that same shape and access to its delegate.
 */
package com.zj.misadex

interface ReflectiveProperty1<T, V> : ReflectiveProperty<V>, (T) -> V {
    override fun call(vararg args: Any?): Any?
    fun getDelegate(receiver: T): Any?
    val getter: Getter<T, V>

    interface Getter<T, V> : ReflectiveProperty.Getter<V>, (T) -> V {
        override fun call(vararg args: Any?): Any?
    }
}
