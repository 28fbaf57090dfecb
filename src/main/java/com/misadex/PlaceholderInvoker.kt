/*
 * Supplies an Invoker whose invoke always throws NullPointerException, ignoring both arguments.
 */
package com.misadex

class PlaceholderInvoker : Invoker {
    override fun invoke(scope: InvokeTarget, completion: Completion<*>): Any? {
        throw NullPointerException()
    }
}
