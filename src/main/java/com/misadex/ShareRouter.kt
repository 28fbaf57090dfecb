package com.misadex

import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * Hands out the one-time token that goes with a share report (the report's "ydtoken"): each
 * request gets a new token, delivered on the main thread. The token stands in for the one the
 * anti-fraud service issues, which is not here.
 */
class ShareRouter private constructor() {

    fun requestShareToken(callback: (String?) -> Unit) {
        val token = UUID.randomUUID().toString().replace("-", "")
        Handler(Looper.getMainLooper()).post { callback(token) }
    }

    companion object {
        @JvmStatic
        val instance: ShareRouter by lazy { ShareRouter() }
    }
}
