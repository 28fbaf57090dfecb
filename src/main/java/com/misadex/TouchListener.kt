/*
 * One callback for a touch going down; an implementer acts on it in onTouchDown.
 */
package com.misadex

interface TouchListener {
    fun onTouchDown()
}
