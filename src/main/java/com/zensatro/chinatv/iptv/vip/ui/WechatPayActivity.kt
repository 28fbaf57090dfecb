/*
 * Shows a payment URL passed in the intent as a QR code and lets the user save that image or copy
 * the URL, closing the screen after either succeeds. initData checks the URL, renders the bitmap
 * into qrBitmap and wires the buttons. Saving goes through checkStoragePermission, which on some
 * Android versions first asks for storage access and continues in onRequestPermissionsResult.
 * Saving uses the bitmap built in initData, so initData must run first.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import com.misadex.PayHelper
import com.misadex.PermissionUtils
import com.misadex.QrCodeUtils
import com.misadex.SystemBarUtils
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WechatPayActivity : BaseNewActivity() {


    companion object


    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val ivQrCode: ImageView by lazy { findViewById(R.id.iv_qr_code) }
    private val btnSaveQr: TextView by lazy { findViewById(R.id.btn_save_qr) }
    private val btnCopy: TextView by lazy { findViewById(R.id.btn_copy) }
    /**
     * Falls back to an empty string when the extra is missing, which initData treats as a failed
     * order and closes the screen.
     */
    private val url: String by lazy { intent?.getStringExtra("url") ?: "" }

    /**
     * Built once in initData and reused by saveQrImage, so the saved image is the same one that is
     * displayed.
     */
    private var qrBitmap: Bitmap? = null
    val storagePermissions: Array<String> = arrayOf<String>(WRITE_EXTERNAL_STORAGE)


    override fun getLayoutId(): Int = R.layout.activity_wechat_pay

    override fun initViews() {

    }

    override fun initData() {

        if (url.isEmpty()) {
            CommonToast.showToast("下单失败,请重试")
            finish()
            return
        }

        SystemBarUtils.makeStatusBarTranslucent(this)
        SystemBarUtils.setLightStatusBar(this, false)


        qrBitmap = QrCodeUtils.createQrCode(url)
        ivQrCode.setImageBitmap(qrBitmap)

        ivBack.setOnClickListener {
            finish()
        }

        btnSaveQr.setOnClickListener {
            checkStoragePermission()
        }
        btnCopy.setOnClickListener {
            copyUrl()
        }
    }


    /**
     * Only API levels 24 through 29 ask for the storage permission; API 23 or API 30, for example,
     * skip the check and save at once. Request code 545 must match the one checked in
     * onRequestPermissionsResult.
     */
    fun checkStoragePermission() {
        //申请sd卡读写权限
        if (Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 30) {
            if (PermissionUtils.hasPermissions(this@WechatPayActivity, storagePermissions)) {
                //已有权限
                saveQrImage()
            } else {
                //申请权限
                ActivityCompat.requestPermissions(
                    this@WechatPayActivity,
                    storagePermissions,
                    545
                )
            }

        } else {
            saveQrImage()
        }
    }

    private fun saveQrImage() {

        showLoading("保存中...")
        lifecycleScope.launch {

            // Runs the save off the main thread; the coroutine belongs to lifecycleScope, so it is
            // cancelled if the activity is destroyed first.
            val ret = withContext(Dispatchers.Default) {
                PayHelper.saveBitmap(this@WechatPayActivity, qrBitmap)
            }

            // Keeps the loading dialog up for one extra second after the save returns.
            delay(1000)
            dismissLoading()
            // A result of 0 counts as failure and keeps the screen open; any other value counts as
            // success and closes it.
            if (ret == 0) {
                CommonToast.showToast("保存失败，请检查是否允许了存储权限。")
            } else {
                PayHelper.onSaveSuccess(this@WechatPayActivity)
                finish()
            }


        }

    }

    private fun copyUrl() {
        try {
            val clipboard: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("text", url)
            clipboard.setPrimaryClip(clip)
            CommonToast.showToast("复制成功！")
            PayHelper.onCopySuccess(this@WechatPayActivity)
            // The screen closes only after a successful copy; on an exception the user stays here
            // to retry or to save the QR code instead.
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            CommonToast.showToast("复制失败，请重试或保存二维码方式支付")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial shows a toast and nothing is saved.
        if (requestCode == 545) {
            // grantResults is empty when the permission request was cancelled
            if (grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                saveQrImage()
            } else {
                CommonToast.showToast("权限被拒绝,无法保存")
            }

        }
    }


}
