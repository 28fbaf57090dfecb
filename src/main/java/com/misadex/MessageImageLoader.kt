package com.misadex

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Decodes the picture of a chat message: the Base64 bytes of a "PIC-" message, or the file an
 * image link points to. Blocking: call it off the main thread.
 */
class MessageImageLoader private constructor() {

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    fun loadBitmap(content: String?): Bitmap? {
        if (!ImageChecker.isImage(content)) return null
        val text = content!!.trim()
        return try {
            val bytes = if (text.startsWith(ImageChecker.IMAGE_PREFIX)) {
                Base64.decode(text.substring(ImageChecker.IMAGE_PREFIX.length), Base64.DEFAULT)
            } else {
                client.newCall(Request.Builder().url(text).build()).execute().use { response ->
                    if (!response.isSuccessful) return null
                    response.body?.bytes() ?: return null
                }
            }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        @JvmStatic
        val shared = MessageImageLoader()
    }
}
