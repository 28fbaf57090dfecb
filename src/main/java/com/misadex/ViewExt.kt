package com.misadex

import android.view.View

/**
 * Shows the view when visible is true, else GONE.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * a when this is true, else b.
 */
fun <T> Boolean.ifElse(a: T, b: T): T = if (this) a else b
