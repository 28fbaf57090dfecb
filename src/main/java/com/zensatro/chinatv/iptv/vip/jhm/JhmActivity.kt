/*
 * Redeems a 12-character membership code typed across three input boxes, and offers a logout
 * action. The listeners set up in initData move focus forward after four characters, move it back
 * when delete is pressed in an empty box, and clear the error line on any edit. Submitting joins
 * the boxes, checks the length, and posts the code off the main thread. Success refreshes VIP info
 * and shows the success panel with the day count; failure clears the boxes and shows the server
 * message. A launch flag decides whether leaving closes only this screen or the whole task.
 */
package com.zensatro.chinatv.iptv.vip.jhm

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.misadex.ActivityNavigator
import com.misadex.AppSettings
import com.misadex.CacheManager
import com.misadex.DataSourceRouter
import com.misadex.JsonResultCallback
import com.misadex.SystemBarUtils
import com.misadex.ChannelUtils
import com.misadex.VipManager
import com.misadex.ifElse
import com.misadex.setVisible
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.net.kt.newApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JhmActivity : BaseNewActivity() {
    companion object {
        /**
         * Boolean intent extra read in initData. When true, both the back icon and system back
         * call finishAffinity instead of finishing only this activity.
         */
        private const val EXTRA_ENTRY_MODE = "extra_ms11k_splash_gate"
    }

    /**
     * Each view is looked up on first access and the same reference is reused afterwards.
     */
    private val backView by lazy { findViewById<ImageView>(R.id.back) }

    private val edit1 by lazy { findViewById<EditText>(R.id.edit1) }
    private val edit2 by lazy { findViewById<EditText>(R.id.edit2) }
    private val edit3 by lazy { findViewById<EditText>(R.id.edit3) }
    private val tvError by lazy { findViewById<TextView>(R.id.tv_error) }
    private val btnSure by lazy { findViewById<TextView>(R.id.btn_sure) }
    private val exchangeSure by lazy { findViewById<TextView>(R.id.exchange_sure) }
    private val successView by lazy { findViewById<ConstraintLayout>(R.id.success_view) }
    private val tvVipTime by lazy { findViewById<TextView>(R.id.tv_vip_time) }
    private val tvVersionInfo by lazy { findViewById<TextView>(R.id.tv_version_info) }
    private val btnLogout by lazy { findViewById<TextView>(R.id.btn_logout) }

    override fun getLayoutId() = R.layout.activity_jhm

    override fun initViews() = Unit

    override fun initData() {
        // A missing extra reads as false, so by default only this activity closes.
        val exitAppOnBack = intent.getBooleanExtra(EXTRA_ENTRY_MODE, false)
        SystemBarUtils.makeStatusBarTranslucent(this)
        SystemBarUtils.setLightStatusBar(this, false)

        backView.setOnClickListener {
            if (exitAppOnBack) finishAllActivities() else finish()
        }
        // The callback is registered only in exit mode; otherwise system back keeps its default
        // behaviour.
        if (exitAppOnBack) {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishAllActivities()
                }
            })
        }
        exchangeSure.setOnClickListener {
            ActivityNavigator.startActivity(this, HomeActivity::class.java, true, null)
        }
        btnSure.setOnClickListener {
            submitExchange()
        }
        btnLogout.setOnClickListener { logout() }

        // The version label is shown only when the debug check passes and is hidden otherwise.
        if (ChannelUtils.isDebugEnabled()) {
            tvVersionInfo.text = "版本号：v3.5.1"
            tvVersionInfo.setVisible(true)
        } else {
            tvVersionInfo.setVisible(false)
        }

        edit1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clearing the error first removes a stale failure message as soon as the user edits.
            // For example, typing the fourth character in edit1 moves the cursor to edit2.
            override fun afterTextChanged(s: Editable?) {
                tvError.text = ""
                if (s?.length == 4) edit2.requestFocus()
            }

        })
        edit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                tvError.text = ""
                if (s?.length == 4) edit3.requestFocus()
            }

        })
        edit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The last box has no next field, so it only clears the error.
            override fun afterTextChanged(s: Editable?) {
                tvError.text = ""
            }

        })
        // Delete on an empty field moves focus back to the previous one
        edit3.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                if (edit3.text.toString().trim().isEmpty()) {
                    edit2.requestFocus()
                    true
                } else false
            } else false
        }
        // There is no matching listener on edit1 because it is the first box. Returning true
        // consumes the delete so the newly focused box does not also lose a character, while false
        // lets a non-empty box delete normally.
        edit2.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                if (edit2.text.toString().trim().isEmpty()) {
                    edit1.requestFocus()
                    true
                } else false
            } else false
        }

    }

    private fun submitExchange() {
        val code =
            edit1.text.toString().trim() + edit2.text.toString()
                .trim() + edit3.text.toString().trim()
        // Boxes holding "ABCD", "EFGH" and "IJ" join to 10 characters and get the prompt instead
        // of a request. Twelve or more characters are sent.
        if (code.length < 12) {
            tvError.text = "请输入12位完整验证码"
        } else {
            exchangeCode(code)
        }
    }

    // The collected report data is not sent anywhere
    private fun reportExchange(errorMsg: String?, code: String, day: Int?) {
        val map = hashMapOf<String, String?>()
        map["error_msg"] = errorMsg ?: ""
        // The report counts as successful when errorMsg is null or empty, which is why the success
        // path passes "".
        map["success"] = (errorMsg.isNullOrEmpty()).toString()
        map["code"] = code
        // A null day count is recorded as 0, giving "0天".
        map["day"] = (day ?: 0).toString() + "天"
        map["isVip"] = VipManager.instance.isVip().toString()
        map["email"] = AppSettings.getInstance().email
    }

    private fun exchangeCode(code: String) {
        val params = """{"code":"$code"}""".toBody()
        // Exceptions from the request, such as a network failure, land here. They are recorded
        // with a fixed message and day 0, and exchangeFail is called with no message so the
        // default prompt appears.
        val ex = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            reportExchange("接口异常", code, 0)
            exchangeFail()
        }
        // The launch runs on the main thread, and only the network call is moved to IO, so the UI
        // updates below run on the main thread.
        lifecycleScope.launch(ex) {
            val result = withContext(Dispatchers.IO) {
                newApi.postBodyForResult(params)
            }
            // Both the transport-level success check and a business code of 0 are required. In
            // that case result.data is treated as the number of redeemed days.
            if (result.isSuccess() && result.code == 0) {
                VipManager.instance.refreshVipInfo()
                withContext(Dispatchers.Main) {
                    reportExchange("", code, result.data)
                    showExchangeSuccess(result.data)
                }
            } else {
                // All three boxes are emptied and focus returns to the first, so the user must
                // retype the whole code after any rejection.
                reportExchange(result.msg, code, 0)
                edit1.setText("")
                edit2.setText("")
                edit3.setText("")
                edit1.requestFocus()
                exchangeFail(result.msg)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showExchangeSuccess(date: Int?) {
        // This guard stops the success panel from being touched if the result arrives after the
        // activity was destroyed.
        if (isDestroyed) return
        successView.setVisible(true)
        // A null day count falls back to a congratulation without a number; for example, 30 gives
        // "恭喜您成功兑换30天会员".
        tvVipTime.text =
            if (date == null) "恭喜您成功兑换会员" else ("恭喜您成功兑换" + date + "天会员")
    }


    private fun exchangeFail(msg: String? = "") {
        lifecycleScope.launch(Dispatchers.Main) {
            // A null or empty msg chooses the fixed "try again with a correct code" text;
            // otherwise the server message is shown.
            tvError.text = msg.isNullOrEmpty().ifElse("兑换失败，请输入正确的兑换码后重试", msg)
        }
    }

    private fun finishAllActivities() {
        finishAffinity()
    }

    /**
     * The token, invite number, VIP info and cache are all cleared before the request, so they are
     * gone however the request ends.
     */
    private fun logout() {
        AppSettings.getInstance().token = ""
        AppSettings.getInstance().clearInviteNo()
        VipManager.instance.clearVipInfo()
        CacheManager.instance.clearCache()
        // Both callbacks close every activity and end the process, so the app exits whether the
        // request succeeds or fails.
        DataSourceRouter.getInstance().fetchObjectResult(object : JsonResultCallback<Any> {
            override fun onSuccess(data: Any?) {
                finishAllActivities()
                System.exit(0)
            }

            override fun onFail(errCode: Int, errMsg: String) {
                finishAllActivities()
                System.exit(0)
            }

        })
    }
}
