/*
 * Shows a share screen with a poster of the app logo, the invite code and a QR code, plus buttons
 * that send either the rendered poster as a JPEG or a text message carrying the invite code
 * through the system chooser. initData fills the views from the cached invite code first, then may
 * refresh it from a user-info fetch. When the package-level currentVodInfo or currentCard is set,
 * it also requests a share token and reports it. onDestroy clears both of those globals.
 */
package com.zensatro.chinatv.iptv.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.misadex.AppLog
import com.misadex.AppSettings
import com.misadex.DataSourceRouter
import com.misadex.ImageSaver
import com.misadex.JsonResultCallback
import com.misadex.QrCodeUtils
import com.misadex.ShareRouter
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.jf.JfManager
import com.zensatro.chinatv.iptv.model.bean.UserInfo
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

/**
 * 分享页：
 * 1. 海报 + 邀请码分享
 * 2. 应用分享链接
 */
class ShareActivity : BaseNewActivity() {

    companion object {

    }

    private val posterLayout: ConstraintLayout by lazy { findViewById(R.id.poster) }

    private val appLogo: ImageView by lazy { findViewById(R.id.iv_app_logo) }

    private val inviteNoText: TextView by lazy { findViewById(R.id.tv_invite_no) }

    private val qrCode: ImageView by lazy { findViewById(R.id.iv_qr_code) }

    private val sharePosterButton: TextView by lazy { findViewById(R.id.btn_share_poster) }

    private val shareLinkButton: TextView by lazy { findViewById(R.id.btn_share_link) }

    private val closeButton: TextView by lazy { findViewById(R.id.tv_close_share) }

    /**
     * Last code shown on screen; 0 or below means no code, which makes the link text use a
     * placeholder word instead of a number.
     */
    private var inviteCode: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_h5_share
    }

    override fun initViews() {

    }

    override fun initData() {
        appLogo.setImageResource(R.mipmap.ic_launcher)
        // Shows the cached value at once, so the poster has a code (or "--") before any network
        // reply arrives.
        setInviteCode(AppSettings.instance.inviteNo)
        loadInviteCode()

        // 加载二维码（中间叠加应用图标）
        val logo = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        // Posted so it runs after layout, when the ImageView has a measured width;
        // coerceAtLeast(1) keeps a zero width from reaching the QR generator.
        qrCode.post {
            val qrSize = qrCode.width.coerceAtLeast(1)
            qrCode.setImageBitmap(QrCodeUtils.createQrBitmap("https://cdn.example/share/app.apk", qrSize, logo))
        }

        // The VOD case wins: if both globals are set, only reportTask(2, …) runs, never the live
        // branch with 3.
        if (com.zensatro.chinatv.iptv.share.currentVodInfo != null) {
            ShareRouter.instance.requestShareToken { result ->
                try {
                    if (!result.isNullOrEmpty()) {
                        JfManager.reportTask(2, result)
                        AppLog.error("点播Share = $result")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (currentCard != null) {
            ShareRouter.instance.requestShareToken { result ->
                try {
                    if (!result.isNullOrEmpty()) {
                        JfManager.reportTask(3, result)
                        AppLog.error("直播Share = $result")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        sharePosterButton.setOnClickListener {
            // Renders the poster at click time; null when the layout has no size yet or when
            // saving throws.
            val uri = savePosterImage()
            if (uri == null) {
                CommonToast.showToast("海报保存失败，请重试")
                return@setOnClickListener
            }
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/jpeg"
                putExtra(Intent.EXTRA_STREAM, uri)
            }
            startActivity(Intent.createChooser(shareIntent, "分享海报"))
            onShared(isLink = false)
        }

        shareLinkButton.setOnClickListener {
            // For example, inviteCode 0 puts the placeholder word into the message, while 123456
            // puts "123456".
            val codeText = if (inviteCode > 0) inviteCode.toString() else "邀请码"
            val content = "映视听是一款影视点播 App，电影电视剧随心看。推荐你下载安装，注册时填写我的邀请码 " +
                codeText + "，即可领取免广告时长。下载：https://cdn.example/share/app.apk"
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, content)
            }
            startActivity(Intent.createChooser(shareIntent, "分享链接"))
            onShared(isLink = true)
        }

        closeButton.setOnClickListener {
            finish()
        }
    }

    private fun loadInviteCode() {
        // Returns early only when a positive code is already loaded; a loaded flag with code 0
        // still triggers a fetch.
        if (AppSettings.instance.isInviteNoLoaded && AppSettings.instance.inviteNo > 0) {
            return
        }
        // Without a login there is no user to fetch, so the view keeps the cached value or "--".
        if (!AppSettings.instance.isLoggedIn) {
            return
        }
        DataSourceRouter.getInstance().fetchUserInfo(object : JsonResultCallback<UserInfo> {
            override fun onSuccess(data: UserInfo?) {
                if (data == null) return
                // Saved before display so that the next opening of this screen can return early at
                // the check in loadInviteCode.
                AppSettings.instance.saveInviteNo(data.inviteNO)
                setInviteCode(data.inviteNO)
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                // ignore
            }
        })
    }

    private fun setInviteCode(code: Int) {
        inviteCode = code
        inviteNoText.text = if (code > 0) code.toString() else "--"
    }

    /** 将海报区域渲染成图片并保存，返回分享用 Uri */
    private fun savePosterImage(): Uri? {
        // Bitmap.createBitmap throws on a zero or negative size, so a poster not yet laid out
        // yields null instead.
        if (posterLayout.width <= 0 || posterLayout.height <= 0) return null
        val bitmap = Bitmap.createBitmap(
            posterLayout.width,
            posterLayout.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Draws the view hierarchy into an offscreen bitmap of the same pixel size, so the saved
        // image matches the on-screen poster.
        posterLayout.draw(canvas)
        return try {
            // The millisecond timestamp in the file name keeps repeated saves from reusing one
            // name.
            ImageSaver.saveBitmap(
                bitmap,
                this,
                "YingShiTing_share_${System.currentTimeMillis()}.jpg",
                null,
                100
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun onShared(isLink: Boolean) = Unit

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here means a later share screen opened without a new item reports no task for a
        // stale one.
        com.zensatro.chinatv.iptv.share.currentVodInfo = null
        com.zensatro.chinatv.iptv.share.currentCard = null
    }

}
