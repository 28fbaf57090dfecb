package com.misadex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * QR codes of links (pay pages, the app download), drawn black on white, with an optional logo in
 * the middle (a high error-correction level keeps the code readable under it).
 */
object QrCodeUtils {

    private const val DEFAULT_SIZE = 600

    @JvmStatic
    fun createQrCode(content: String?): Bitmap? = createQrBitmap(content, DEFAULT_SIZE, null)

    @JvmStatic
    @JvmOverloads
    fun createQrBitmap(content: String?, size: Int, logo: Bitmap? = null): Bitmap? {
        if (content.isNullOrEmpty() || size <= 0) return null
        return try {
            val hints = mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
                EncodeHintType.MARGIN to 1
            )
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            if (logo != null) {
                // The logo covers a fifth of the code's width.
                val logoSize = size / 5
                val left = (size - logoSize) / 2
                Canvas(bitmap).drawBitmap(logo, null, Rect(left, left, left + logoSize, left + logoSize), null)
            }
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
