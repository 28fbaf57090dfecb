package com.misadex

import android.content.Context
import android.graphics.Bitmap
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

/**
 * The WeChat pay screen's helpers: the QR code is saved to the gallery, and after saving or copying
 * WeChat is opened (when installed) so the user can scan or paste the pay link there.
 */
object PayHelper {

    private const val WECHAT_PACKAGE = "com.tencent.mm"

    /** 1 when the QR code was saved to the gallery, 0 when it was not. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap?): Int {
        if (bitmap == null) return 0
        val uri = ImageSaver.saveBitmap(bitmap, context, "pay_qr_${System.currentTimeMillis()}.jpg", null, 100)
        return if (uri != null) 1 else 0
    }

    @JvmStatic
    fun onSaveSuccess(context: Context) {
        openWechat(context, "二维码已保存到相册，请在微信中扫码支付")
    }

    @JvmStatic
    fun onCopySuccess(context: Context) {
        openWechat(context, "链接已复制，请在微信中粘贴打开支付")
    }

    private fun openWechat(context: Context, hint: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE)
        if (intent == null) {
            CommonToast.showToast(hint)
            return
        }
        context.startActivity(intent)
    }
}
