/*
 * Runs a screen where the user types a six-character import code into six one-character boxes. All
 * six boxes share one TextWatcher, which unlocks the next box and moves focus forward. onKeyDown
 * walks focus back on delete. When the sixth box gets a character, the keyboard is hidden and the
 * joined code is posted through DataSourceRouter.postStringCommand to CheckCallback. If the
 * reply's "added" flag is true, the reset dialog is shown and its confirm button calls uploadCode.
 * Otherwise uploadCode runs at once, posts the code again through postStringCommandAlt, and shows
 * either the success panel or the error text.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.update.ResetChannelGroupDialog
import com.zensatro.chinatv.iptv.util.Logger
import com.misadex.ActivityNavigator
import com.misadex.DataSourceRouter
import com.misadex.EventTracker
import com.misadex.JsonResultCallback
import com.misadex.ActivityStatsTracker
import com.misadex.StatusBarUtils
import com.misadex.ViewUtils
import org.json.JSONObject

class SelfChannelImportActivity : BaseNewActivity() {
    /**
     * Used only as the Logger tag in getCodeNumber.
     */
    private val tag = SelfChannelImportActivity::class.java.getSimpleName()
    /**
     * Stays null until showUpdateDialog first runs; after that the same dialog instance is reused
     * and its listener is set again each time.
     */
    private var resetDialog: ResetChannelGroupDialog? = null
    override fun getLayoutId(): Int {
        // The layout comes from a different package's R class, while every view id below comes
        // from this app's R.
        return com.metaldatabank.iccrelog.dnt.R.layout.activity_import_channel
    }

    override fun initViews() {
        // Gives the first box focus before initData makes the other boxes non-focusable.
        findViewById<EditText>(R.id.et_code_1).requestFocus()
    }

    /**
     * 方案：输入后只有一个字符的时候，当前输入框不可再次获取焦点，下一个输入框获取焦点
     * 六位输入完成后隐藏键盘并提交接口码
     */
    override fun initData() {
        StatusBarUtils.setStatusBarColor(this@SelfChannelImportActivity, com.metaldatabank.iccrelog.dnt.R.color.color_141414)
        // navigationBarColor only exists from API 21, so older devices keep their default colour.
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = Color.parseColor("#07111E")
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        // Navigation starts before tracking, and the tracking is wrapped in try, so an analytics
        // error cannot stop the move to HomeActivity.
        findViewById<Button>(R.id.btn_to_live).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isToLive", true)
            ActivityNavigator.startActivity(
                this@SelfChannelImportActivity,
                HomeActivity::class.java,
                true,
                bundle
            )
            try {
                val params: MutableMap<String, Any> = HashMap()
                params["bon_name"] = "去看看"
                EventTracker.trackEvent("importsuccess_bonclick", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 获取输入的实际长度（去掉空格后的content长度）
        var numCount1 = findViewById<EditText>(R.id.et_code_1).text.toString().replace(" ", "").length
        var numCount2 = findViewById<EditText>(R.id.et_code_2).text.toString().replace(" ", "").length
        var numCount3 = findViewById<EditText>(R.id.et_code_3).text.toString().replace(" ", "").length
        var numCount4 = findViewById<EditText>(R.id.et_code_4).text.toString().replace(" ", "").length
        var numCount5 = findViewById<EditText>(R.id.et_code_5).text.toString().replace(" ", "").length
        var numCount6 = findViewById<EditText>(R.id.et_code_6).text.toString().replace(" ", "").length

        // Only on a fully empty form does box 1 become the single focusable box, so the user can
        // only move forward through the boxes in order.
        if (numCount1 == 0 && numCount2 == 0 && numCount3 == 0 && numCount4 == 0 && numCount5 == 0 && numCount6 == 0) {
            findViewById<EditText>(R.id.et_code_1).isFocusable = true
            findViewById<EditText>(R.id.et_code_1).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.et_code_2).isFocusable = false
            findViewById<EditText>(R.id.et_code_3).isFocusable = false
            findViewById<EditText>(R.id.et_code_4).isFocusable = false
            findViewById<EditText>(R.id.et_code_5).isFocusable = false
            findViewById<EditText>(R.id.et_code_6).isFocusable = false
        }
        // A single watcher serves all six boxes and is not told which box fired, so each callback
        // works out the active box from focus state.
        val mTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Runs before every edit, so an error shown by a failed upload disappears as soon
                // as the user types again.
                ViewUtils.hide(findViewById(R.id.tv_error))
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Runs before afterTextChanged. Earlier boxes have already been locked, so the
                // first box still focusable is the one being edited, and the box after it is
                // unlocked. For example, with boxes 1 and 2 locked, typing in box 3 makes box 4
                // focusable. Without this step the requestFocus below would land on a
                // non-focusable box.
                if (s != null && s.length == 1) {
                    if (findViewById<EditText>(R.id.et_code_1).isFocusable) {
                        findViewById<EditText>(R.id.et_code_2).isFocusable = true
                        findViewById<EditText>(R.id.et_code_2).isFocusableInTouchMode = true
                    } else if (findViewById<EditText>(R.id.et_code_2).isFocusable) {
                        findViewById<EditText>(R.id.et_code_3).isFocusable = true
                        findViewById<EditText>(R.id.et_code_3).isFocusableInTouchMode = true
                    } else if (findViewById<EditText>(R.id.et_code_3).isFocusable) {
                        findViewById<EditText>(R.id.et_code_4).isFocusable = true
                        findViewById<EditText>(R.id.et_code_4).isFocusableInTouchMode = true
                    } else if (findViewById<EditText>(R.id.et_code_4).isFocusable) {
                        findViewById<EditText>(R.id.et_code_5).isFocusable = true
                        findViewById<EditText>(R.id.et_code_5).isFocusableInTouchMode = true
                    } else if (findViewById<EditText>(R.id.et_code_5).isFocusable) {
                        findViewById<EditText>(R.id.et_code_6).isFocusable = true
                        findViewById<EditText>(R.id.et_code_6).isFocusableInTouchMode = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Locks the focused box and moves focus to the next one. Box 6 is never locked
                // here; filling it submits instead.
                if (s.toString().length == 1) {
                    if (findViewById<EditText>(R.id.et_code_1).isFocused) {
                        findViewById<EditText>(R.id.et_code_1).isFocusable = false
                        findViewById<EditText>(R.id.et_code_2).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_2).isFocused) {
                        findViewById<EditText>(R.id.et_code_2).isFocusable = false
                        findViewById<EditText>(R.id.et_code_3).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_3).isFocused) {
                        findViewById<EditText>(R.id.et_code_3).isFocusable = false
                        findViewById<EditText>(R.id.et_code_4).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_4).isFocused) {
                        findViewById<EditText>(R.id.et_code_4).isFocusable = false
                        findViewById<EditText>(R.id.et_code_5).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_5).isFocused) {
                        findViewById<EditText>(R.id.et_code_5).isFocusable = false
                        findViewById<EditText>(R.id.et_code_6).requestFocus()
                    } else if (findViewById<EditText>(R.id.et_code_6).isFocused) {
                        //隐藏键盘
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_code_6).windowToken, 0)
                        // Sends the six joined characters; CheckCallback then chooses between the
                        // dialog and a direct upload.
                        DataSourceRouter.getInstance().postStringCommand(getCodeNumber(), CheckCallback(this@SelfChannelImportActivity))

                    }
                }
            }
        }
        // Every box gets the same watcher instance, which is why its callbacks go by focus and
        // never by the view that fired.
        findViewById<EditText>(R.id.et_code_1).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.et_code_2).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.et_code_3).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.et_code_4).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.et_code_5).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.et_code_6).addTextChangedListener(mTextWatcher)
    }

    /**
     * Joins the boxes in order with no trimming or length check, so empty boxes add nothing;
     * "1","2","3","4","5","6" gives "123456", length 6. The callbacks call this again, so they
     * read whatever the boxes hold at that moment.
     */
    fun getCodeNumber(): String {
        var codeNumber = findViewById<EditText>(R.id.et_code_1).text.toString()
        codeNumber += findViewById<EditText>(R.id.et_code_2).text
        codeNumber += findViewById<EditText>(R.id.et_code_3).text
        codeNumber += findViewById<EditText>(R.id.et_code_4).text
        codeNumber += findViewById<EditText>(R.id.et_code_5).text
        codeNumber += findViewById<EditText>(R.id.et_code_6).text
        Logger.logInfo(tag,"-----number---"+codeNumber+"---------------number.length-----"+codeNumber.length)
        return codeNumber
    }


    /**
     * Only box 6 uses this flag, making delete there a two-step action. If box 6 holds "7", the
     * first delete clears it and sets false; the second delete, on an empty box, moves back to box
     * 5, clears it and sets true.
     */
    private var backspacePending = true
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //监听删除键KeyEvent.KEYCODE_DEL并清空编辑框
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Box 6 gets the two-step handling. In boxes 5 to 2 a single delete locks the current
            // box, unlocks the previous one, clears it and focuses it.
            if (findViewById<EditText>(R.id.et_code_6).isFocused) {
                if (findViewById<EditText>(R.id.et_code_6).text.toString() != "") {
                    findViewById<EditText>(R.id.et_code_6).text.clear()
                    findViewById<EditText>(R.id.et_code_6).requestFocus()
                    backspacePending = false
                } else {
                    if (!backspacePending) {
                        findViewById<EditText>(R.id.et_code_6).clearFocus()
                        findViewById<EditText>(R.id.et_code_6).isFocusable = false
                        findViewById<EditText>(R.id.et_code_5).isFocusableInTouchMode = true
                        findViewById<EditText>(R.id.et_code_5).text.clear()
                        findViewById<EditText>(R.id.et_code_5).requestFocus()
                        backspacePending = true
                    } else {
                        findViewById<EditText>(R.id.et_code_6).text.clear()
                        findViewById<EditText>(R.id.et_code_6).requestFocus()
                        backspacePending = false
                    }
                }
            } else if (findViewById<EditText>(R.id.et_code_5).isFocused) {
                // Clearing focus before making box 5 non-focusable lets box 4 take focus in the
                // next steps.
                findViewById<EditText>(R.id.et_code_5).clearFocus()
                findViewById<EditText>(R.id.et_code_5).isFocusable = false
                findViewById<EditText>(R.id.et_code_4).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_code_4).text.clear()
                findViewById<EditText>(R.id.et_code_4).requestFocus()
            } else if (findViewById<EditText>(R.id.et_code_4).isFocused) {
                findViewById<EditText>(R.id.et_code_4).clearFocus()
                findViewById<EditText>(R.id.et_code_4).isFocusable = false
                findViewById<EditText>(R.id.et_code_3).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_code_3).text.clear()
                findViewById<EditText>(R.id.et_code_3).requestFocus()
            } else if (findViewById<EditText>(R.id.et_code_3).isFocused) {
                findViewById<EditText>(R.id.et_code_3).clearFocus()
                findViewById<EditText>(R.id.et_code_3).isFocusable = false
                findViewById<EditText>(R.id.et_code_2).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_code_2).text.clear()
                findViewById<EditText>(R.id.et_code_2).requestFocus()
            } else if (findViewById<EditText>(R.id.et_code_2).isFocused) {
                findViewById<EditText>(R.id.et_code_2).clearFocus()
                findViewById<EditText>(R.id.et_code_2).isFocusable = false
                findViewById<EditText>(R.id.et_code_1).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.et_code_1).text.clear()
                // Delete pressed in box 1 matches no branch, so nothing is cleared here.
                findViewById<EditText>(R.id.et_code_1).requestFocus()
            }
        }
        // Back closes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        // Always reports the key as not consumed, so the event still goes on to the default
        // handling.
        return false
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
    }

    override fun onStart() {
        super.onStart()
        // Each start and stop is reported to ActivityStatsTracker, paired with the onStop call
        // below.
        ActivityStatsTracker.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        ActivityStatsTracker.onStop(this)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * 对话框已显示时关闭它，否则显示重置频道分组对话框
     *
     * @return true 关闭了已显示的对话框，false 显示了对话框
     */
    fun showUpdateDialog(): Boolean {
        // Works as a toggle: while the dialog is attached, calling this dismisses it without
        // checking saved state and returns true.
        if (resetDialog != null && resetDialog!!.isAdded) {
            resetDialog?.dismissAllowingStateLoss()
            return true
        }

        if (resetDialog == null) {
            resetDialog = ResetChannelGroupDialog.newInstance()
        }
        // Confirm uploads the code as it stands in the boxes; cancel just closes the dialog with
        // no other effect.
        resetDialog?.setOnBtnClickListener(object : ResetChannelGroupDialog.OnBtnClickListener {
            override fun onConfirm() {
                uploadCode();
            }

            override fun cancel() {
            }
        })

        // Shown under the "UpdateDialog" tag in this activity's fragment manager.
        resetDialog?.showSelf(supportFragmentManager, "UpdateDialog")

        return false
    }

    /**
     * Posts the current code through the alternate command. On success the input panel is swapped
     * for the success panel. On failure tv_error is shown until the next edit hides it. Both paths
     * send "import_bonclick" with the result and the code.
     */
    fun uploadCode() {
        DataSourceRouter.getInstance().postStringCommandAlt(getCodeNumber(),object :JsonResultCallback<Any>{
            override fun onSuccess(data: Any?) {
                ViewUtils.show(findViewById(R.id.ll_import_success))
                ViewUtils.hide(findViewById(R.id.ll_operation))
                //埋点
                try {
                    val params: MutableMap<String, Any> = HashMap()
                    params["result_type"] = "成功"
                    // Reads the code from the boxes again at callback time rather than keeping the
                    // value that was sent.
                    params["channel_id"] = getCodeNumber()
                    EventTracker.trackEvent("import_bonclick", params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                ViewUtils.show(findViewById(R.id.tv_error))
                //埋点
                try {
                    val params: MutableMap<String, Any> = HashMap()
                    params["result_type"] = "失败"
                    params["channel_id"] = getCodeNumber()
                    EventTracker.trackEvent("import_bonclick", params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

    }
    /**
     * A nested class holding an explicit activity reference, used as the check step before any
     * upload.
     */
    class CheckCallback(private val activity: SelfChannelImportActivity) : JsonResultCallback<Any> {
        override fun onSuccess(data: Any?) {
            // 解析返回的添加状态信息
            val result = JSONObject(data.toString())
            // A missing "added" key counts as false, so {} goes straight to uploadCode and
            // {"added":true} opens the reset dialog first.
            val added = result.optBoolean("added", false)
            if (added) {
                activity.showUpdateDialog()
            } else {
                activity.uploadCode()
            }
        }

        /**
         * Shows a fixed retry message and leaves the boxes as they are, with nothing uploaded.
         */
        override fun onFail(errCode: Int, errMsg: String?) {
            // 调用失败，提示用户
            com.zensatro.chinatv.iptv.widget.toast.CommonToast.showToast("服务器开小差了，请稍后重试")
        }
    }
}
