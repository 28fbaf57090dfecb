// Stand-in for the renamed copy of Kotlin reflection's callable (com.zj.misadex), whose file the first
// commit lacks and which the served kotlin-stdlib holds only with a type parameter: something callable
// with arguments.
package com.zj.misadex

interface CallableElement {
    fun call(vararg args: Any?): Any?
}
