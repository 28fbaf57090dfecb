// Stand-in for the renamed copy of Kotlin reflection's property (com.zj.misadex), whose file the first
// commit lacks: a callable property whose getter is callable too.
package com.zj.misadex

interface ReflectiveProperty<out V> : CallableElement {

    interface Getter<out V> : CallableElement
}
