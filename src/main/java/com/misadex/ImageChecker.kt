package com.misadex

/**
 * Whether a chat message is a picture: a "PIC-" message (Base64 of the image, as the app sends
 * them) or a link to an image file.
 */
object ImageChecker {

    const val IMAGE_PREFIX = "PIC-"
    private val IMAGE_URL = Regex("^https?://\\S+\\.(png|jpe?g|gif|webp|bmp)(\\?\\S*)?$", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun isImage(content: String?): Boolean {
        if (content.isNullOrBlank()) return false
        val text = content.trim()
        return text.startsWith(IMAGE_PREFIX) || IMAGE_URL.matches(text)
    }
}
