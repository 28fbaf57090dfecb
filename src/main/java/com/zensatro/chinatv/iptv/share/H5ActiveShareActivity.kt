/*
 * Shows a share screen with the app logo, the user's invite number and a QR code, and lets the
 * user share either a rendered poster image or a text message through the system chooser. initData
 * first shows the cached invite number, then may fetch it from the server, cache it and show it
 * again. The QR code is built after layout, once its view has a size. Both share actions open the
 * chooser, then request the share reward at most once per activity instance, and call
 * reportShareStatus.
 */
package com.zensatro.chinatv.iptv.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.jf.JfManager
import com.zensatro.chinatv.iptv.model.bean.UserInfo
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import com.misadex.AppSettings
import com.misadex.QrCodeUtils
import com.misadex.DataSourceRouter
import com.misadex.ImageSaver
import com.misadex.JsonResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class H5ActiveShareActivity : BaseNewActivity() {

    companion object

    /**
     * Read once from the launching intent; a missing intent and a missing extra both give false.
     */
    private val claimShareReward by lazy {
        intent?.getBooleanExtra("claimShareReward", false) ?: false
    }

    private val poster by lazy { findViewById<ConstraintLayout>(R.id.poster) }
    private val ivAppLogo by lazy { findViewById<ImageView>(R.id.iv_app_logo) }
    private val tvInviteNo by lazy { findViewById<TextView>(R.id.tv_invite_no) }
    private val ivQrCode by lazy { findViewById<ImageView>(R.id.iv_qr_code) }
    private val btnSharePoster by lazy { findViewById<TextView>(R.id.btn_share_poster) }
    private val btnShareLink by lazy { findViewById<TextView>(R.id.btn_share_link) }
    private val tvClose by lazy { findViewById<TextView>(R.id.tv_close_share) }

    /**
     * Zero or below means no invite number is known, so the text view shows "--" and the link text
     * uses a placeholder word.
     */
    private var inviteNo: Int = 0
    /**
     * Set before the reward coroutine starts, so repeated share taps in this activity claim only
     * once.
     */
    private var shareRewardRequested = false

    override fun getLayoutId(): Int = R.layout.activity_h5_share
    override fun initViews() {}

    override fun initData() {
        ivAppLogo.setImageResource(R.mipmap.ic_launcher)

        // The cached value is shown at once, so the screen is filled even if the fetch below is
        // skipped or fails.
        setInviteNo(AppSettings.getInstance().inviteNo)
        fetchUserInfo()

        val logo = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        // Posting defers generation until after layout, when ivQrCode has a measured width; called
        // directly here, the width would still be 0.
        ivQrCode.post { generateQrCode(logo) }

        btnSharePoster.setOnClickListener { onClickSharePoster(it) }
        btnShareLink.setOnClickListener { onClickShareLink(it) }
        tvClose.setOnClickListener { onClickClose(it) }
    }

    private fun setInviteNo(code: Int) {
        inviteNo = code
        tvInviteNo.text = if (code > 0) code.toString() else "--"
    }

    // 已有邀请码或未登录时不再请求用户信息
    private fun fetchUserInfo() {
        if (AppSettings.getInstance().isInviteNoLoaded && AppSettings.getInstance().inviteNo > 0) return
        if (!AppSettings.getInstance().isLoggedIn) return

        DataSourceRouter.getInstance().fetchUserInfo(object : JsonResultCallback<UserInfo> {
            override fun onSuccess(data: UserInfo?) {
                if (data == null) return
                // Saving before displaying keeps the cached value and the screen in step, and a
                // later visit can skip the fetch.
                AppSettings.getInstance().saveInviteNo(data.inviteNO)
                setInviteNo(data.inviteNO)
            }
            // A failure keeps whatever invite number is already shown; nothing is retried.
            override fun onFail(errCode: Int, errMsg: String?) {}
        })
    }

    private fun generateQrCode(logo: Bitmap) {
        // The floor of 1 keeps the requested size positive when the view still has no width, so a
        // width of 0 becomes 1.
        val qrSize = ivQrCode.width.coerceAtLeast(1)
        val qrBitmap = QrCodeUtils.createQrBitmap("https://download.example/share/app.apk", qrSize, logo)
        ivQrCode.setImageBitmap(qrBitmap)
    }

    // 仅在 claimShareReward 为 true 时领取一次分享奖励
    private fun requestShareRewardIfNeeded() {
        if (!claimShareReward || shareRewardRequested) return
        shareRewardRequested = true
        // Runs on the IO dispatcher within the activity's lifecycle scope, so it is cancelled if
        // the activity is destroyed; its result is not read here.
        lifecycleScope.launch(Dispatchers.IO) { JfManager.claimShareRewardIfLoggedIn() }
    }

    private fun onClickSharePoster(v: View) {
        // A null Uri means the poster could not be drawn or saved, so the user gets a retry toast
        // and no reward is requested.
        val uri = createPosterUri()
        if (uri == null) {
            CommonToast.showToast("海报保存失败，请重试")
            return
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(intent, "分享海报"))
        // 以唤起系统分享面板作为"已分享"判定
        requestShareRewardIfNeeded()
        reportShareStatus(isLink = false)
    }

    private fun onClickShareLink(v: View) {
        // Without a known invite number the text carries a placeholder word instead of 0.
        val inviteCode = if (inviteNo > 0) inviteNo.toString() else "邀请码"
        val shareText = "映视听是一款影视点播 App，电影电视剧随心看。推荐你下载安装，注册时填写我的邀请码 " +
                "$inviteCode，即可领取免广告时长。下载：https://download.example/share/app.apk"
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        startActivity(Intent.createChooser(intent, "分享链接"))
        requestShareRewardIfNeeded()
        reportShareStatus(isLink = true)
    }

    private fun onClickClose(v: View) {
        finish()
    }

    private fun createPosterUri(): Uri? {
        // Before layout the poster has no size, and createBitmap rejects zero dimensions, so null
        // is returned instead.
        if (poster.width <= 0 || poster.height <= 0) return null
        // ARGB_8888 takes four bytes per pixel, so a 1080×1920 poster needs about 8.3 MB.
        val bitmap = Bitmap.createBitmap(poster.width, poster.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        poster.draw(canvas)
        return try {
            // The timestamp gives each saved poster its own file name; any exception from saving
            // is logged and becomes null.
            ImageSaver.saveBitmap(bitmap, this, "YingShiTing_share_${System.currentTimeMillis()}.jpg", null, 100)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun reportShareStatus(isLink: Boolean) {
        val map = HashMap<String, Any?>()
        map["share_status"] = if (isLink) "链接" else "海报"
    }
}
