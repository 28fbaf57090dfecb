package com.misadex

import com.bumptech.glide.Glide

/**
 * Frees what a closed screen leaves behind: the pictures Glide keeps in memory.
 */
object ResourceManager {

    @JvmStatic
    fun release() {
        val app = AppInfo.getApplication() ?: return
        Glide.get(app).clearMemory()
    }
}
