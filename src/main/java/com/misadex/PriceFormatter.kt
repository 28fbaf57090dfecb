package com.misadex

import java.util.Locale

/**
 * Plan prices: the server gives US dollar cents, shown as "$4.99".
 */
object PriceFormatter {

    @JvmStatic
    fun formatPrice(cents: Int): String = String.format(Locale.US, "$%.2f", cents / 100.0)
}
