/*
 * Shows a screen for editing one channel group: it loads the group's name and sources by groupId,
 * lets the user paste new "name,url" lines, and submits the result as JSON. Pasted text is parsed
 * off the main thread, and only entries whose URL passes IoUtils.isMediaUrl are kept; the list is
 * capped at 100 entries. The in-memory list channelSources feeds the RecyclerView adapter and the
 * delete, select-all and submit actions. A select mode, entered through iv_edit, turns item taps
 * into checkbox toggles and keeps selectedCount and the button labels in step. The coroutine scope
 * is cancelled in onDestroy.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.BuildChannelGroup
import com.zensatro.chinatv.iptv.model.bean.ImportChannelSource
import com.zensatro.chinatv.iptv.ui.adapter.BuildChannelListAdapter
import com.zensatro.chinatv.iptv.util.Logger
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import com.misadex.ActivityStatsTracker
import com.misadex.ActivityNavigator
import com.misadex.DataSourceRouter
import com.misadex.EventTracker
import com.misadex.IoUtils
import com.misadex.JsonResultCallback
import com.misadex.StatusBarUtils
import com.misadex.ViewUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

class EditChannelGroupActivity : BaseNewActivity() {
    /**
     * Number of checked items while in select mode. Item taps, selectAllChannels and
     * deselectAllChannels change it, and it drives the delete button label and the select-all
     * label.
     */
    private var selectedCount: Int = 0

    private var channelAdapter: BuildChannelListAdapter? = null

    /**
     * Set from the "key_group_id" page parameter. It is sent to fetchBuildChannelGroup and as the
     * "id" field on submit.
     */
    private var groupId: String? = null

    /**
     * When false, item taps do nothing. applyEditState switches it.
     */
    private var selectMode: Boolean = false

    private val tag = "BuildChannelGroupActivity"

    /**
     * The working list of channels: shown by the adapter, changed by the add, delete and select
     * actions, and serialized by submitChannelGroup.
     */
    private var channelSources: MutableList<ImportChannelSource> = mutableListOf()
    /**
     * Entries from the latest add attempt that passed the URL check. It is cleared at the start of
     * each attempt, and its size is the count shown in the success message.
     */
    private var pendingSources: MutableList<ImportChannelSource> = mutableListOf()

    /**
     * Mirrors the last state passed to applyEditState and is forwarded to the adapter's
     * setEditMode.
     */
    private var editing = true
    /**
     * Main-thread scope for the paste-parsing coroutine. onDestroy cancels it, so an unfinished
     * parse stops with the activity.
     */
    private val uiScope = MainScope()

    override fun getLayoutId(): Int {
        return com.metaldatabank.iccrelog.dnt.R.layout.activity_edit_channel_group
    }

    /**
     * Loads the group and fills the name field and channel list. If the returned name is null or
     * empty, nothing is filled, not even the sources. On failure the error is toasted and submit
     * is disabled, so the group cannot be posted.
     */
    override fun initData() {
        DataSourceRouter.getInstance()
            .fetchBuildChannelGroup(groupId, object : JsonResultCallback<BuildChannelGroup> {
                override fun onSuccess(data: BuildChannelGroup?) {

                    if (data?.name?.isNotEmpty() == true) {
                        this@EditChannelGroupActivity.findViewById<EditText>(R.id.et_channel_group_name).setText(
                            Editable.Factory.getInstance()
                                .newEditable(data?.name)
                        )
                        if ((data?.sources?.size ?: 0) > 0) {
                            // The list is copied, so later adds and deletes change only this
                            // activity's list, not the fetched bean.
                            channelSources = (data?.sources as MutableList<ImportChannelSource>).toMutableList()
                            channelAdapter?.setNewData(channelSources)

                            this@EditChannelGroupActivity.findViewById<TextView>(R.id.tv_channel_num).text =
                                "频道(" + channelSources.size + ")"
                        }
                    }
                }

                override fun onFail(errCode: Int, errMsg: String?) {
                    CommonToast.showToast(errMsg)
                    this@EditChannelGroupActivity.findViewById<Button>(R.id.btn_submit).isEnabled = false
                }
            })
    }

    /**
     * Wires every control on the screen. Add, edit and delete switch between the add panel
     * (fl_channel_group_add / ll_add) and the edit panel (fl_channel_group_edit / ll_edit) through
     * ViewUtils.show and hide.
     */
    override fun initViews() {

        StatusBarUtils.setColor(this, com.metaldatabank.iccrelog.dnt.R.color.color_141414)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#07111E")
        }


        this@EditChannelGroupActivity.findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        this@EditChannelGroupActivity.findViewById<Button>(R.id.btn_to_live).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("isToLive", true)
            ActivityNavigator.startActivity(
                this@EditChannelGroupActivity, HomeActivity::class.java, true, bundle
            )
        }

        // Opens the paste panel and hides the channel list and the edit icon until a successful
        // add switches back.
        this@EditChannelGroupActivity.findViewById<Button>(R.id.btn_add).setOnClickListener {
            ViewUtils.show(
                this@EditChannelGroupActivity.findViewById<FrameLayout>(R.id.fl_channel_group_add),
            )
            ViewUtils.hide(
                this@EditChannelGroupActivity.findViewById<FrameLayout>(R.id.fl_channel_group_edit),
                this@EditChannelGroupActivity.findViewById<ImageView>(R.id.iv_edit),
            )
        }

        this@EditChannelGroupActivity.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            submitChannelGroup()
        }

        // Shows the edit bar even when the list is empty, but enters select mode only if there is
        // at least one channel.
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            ViewUtils.show(this@EditChannelGroupActivity.findViewById<LinearLayout>(R.id.ll_edit))
            ViewUtils.hide(this@EditChannelGroupActivity.findViewById<LinearLayout>(R.id.ll_add))
            if (channelSources.isEmpty()) return@setOnClickListener
            switchEditMode(true)
        }
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            ViewUtils.hide(this@EditChannelGroupActivity.findViewById<LinearLayout>(R.id.ll_edit))
            ViewUtils.show(this@EditChannelGroupActivity.findViewById<LinearLayout>(R.id.ll_add))
            // Leaving edit mode also unchecks everything, through applyEditState(false).
            switchEditMode(false)
        }
        // Removes every checked channel in place with the iterator, which avoids a
        // ConcurrentModificationException from removing during a for-each. The following
        // switchEditMode(false) calls deselectAllChannels, which calls notifyDataSetChanged and
        // resets selectedCount to 0.
        findViewById<Button>(R.id.btn_delete).setOnClickListener {
            ViewUtils.hide(this@EditChannelGroupActivity.findViewById<LinearLayout>(R.id.ll_edit))
            ViewUtils.show(this@EditChannelGroupActivity.findViewById<LinearLayout>(R.id.ll_add))

            val iterator = channelSources.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.isChecked) {
                    iterator.remove()
                }
            }
            findViewById<TextView>(R.id.tv_channel_num).text = "频道(" + channelSources.size + ")"

            switchEditMode(false)
        }
        findViewById<Button>(R.id.btn_select_all).setOnClickListener {
            val selectAllButton = findViewById<Button>(R.id.btn_select_all)
            // The button's own label stores the toggle state, so the labels set here and in the
            // item handler must match these exact strings.
            if (selectAllButton.text == "全选") {
                selectAllChannels()
                selectAllButton.text = "取消全选"
            } else {
                deselectAllChannels()
                selectAllButton.text = "全选"
            }
        }

        channelAdapter = BuildChannelListAdapter()
        findViewById<RecyclerView>(R.id.rv_channel).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_channel).adapter = channelAdapter
        channelAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // The tap position indexes channelSources directly, so the adapter's data must be
                // in the same order as this list.
                val dataBean = channelSources[position]
                if (selectMode) {
                    val isSelect = dataBean.isChecked
                    // Toggles the item and adjusts the count. For example, with 3 channels,
                    // tapping two gives a count of 2, and the delete label shows that count while
                    // select-all keeps its label. Tapping the third makes count == size, and the
                    // label flips to the deselect text.
                    if (!isSelect) {
                        selectedCount++
                        dataBean.isChecked = true
                    } else {
                        dataBean.isChecked = false
                        selectedCount--
                    }
                    // At zero selections the delete button returns to its plain label and gray
                    // color.
                    if (selectedCount == 0) {
                        findViewById<Button>(R.id.btn_select_all).text = "全选"
                        findViewById<Button>(R.id.btn_delete).text =
                            "删除"
                        findViewById<Button>(R.id.btn_delete).setTextColor(
                            resources.getColor(com.metaldatabank.iccrelog.dnt.R.color.gray4)
                        )
                    } else {
                        if (selectedCount == channelSources.size) {
                            findViewById<Button>(R.id.btn_select_all).text =
                                "取消全选"
                        } else {
                            findViewById<Button>(R.id.btn_select_all).text =
                                "全选"
                        }

                        findViewById<Button>(R.id.btn_delete).text =
                            "删除(" + selectedCount + ")"
                        findViewById<Button>(R.id.btn_delete).setTextColor(
                            resources.getColor(com.metaldatabank.iccrelog.dnt.R.color.color_FF8032)
                        )
                    }
                    // Refreshes the whole list so the toggled checkbox is redrawn.
                    adapter!!.notifyDataSetChanged()
                }
            }
        })


        this@EditChannelGroupActivity.findViewById<EditText>(R.id.et_channel).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // 在文本改变前调用
                    ViewUtils.hide(
                        this@EditChannelGroupActivity.findViewById<TextView>(R.id.tv_error)
                    )
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // 在文本改变时调用
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        // Parses the pasted text and appends valid channels. The tapped view is disabled and the
        // progress bar shown until the coroutine ends, which blocks repeated taps while parsing
        // runs.
        this@EditChannelGroupActivity.findViewById<LinearLayout>(R.id.ll_add_channel_group)
            .setOnClickListener {
                if (this@EditChannelGroupActivity.findViewById<EditText>(R.id.et_channel).text.toString().isEmpty()) {
                    CommonToast.showToast("请输入频道")
                    return@setOnClickListener
                }

                ViewUtils.show(
                    this@EditChannelGroupActivity.findViewById<ProgressBar>(R.id.progressBar)
                )

                // It is the clicked view, ll_add_channel_group, and it is re-enabled by id after
                // the IO block.
                it.isEnabled = false
                // 启动异步任务
                uiScope.launch(Dispatchers.Main) {
                    // 在 IO 线程上执行耗时操作
                    withContext(Dispatchers.IO) {
                        pendingSources.clear()
                        val text =
                            this@EditChannelGroupActivity.findViewById<EditText>(R.id.et_channel).text.toString()
                        Logger.logDebug(tag, "text: $text")
                        // Each line splits on "," into a name and a URL. A line with fewer than
                        // two parts still adds an empty ImportChannelSource with no URL. For
                        // example, the lines "A,u1" and "B" give two entries, and the second has
                        // no URL.
                        val lines = text.split(System.lineSeparator())
                        Logger.logDebug(tag, "lines: ${lines.size}")
                        val structuredList = mutableListOf<ImportChannelSource>()
                        lines.forEach {
                            val split = it.split(",")

                            val channelSource = ImportChannelSource()
                            if (split.size > 1) {
                                channelSource.setName(split[0])
                                channelSource.setUrl(split[1])
                            }

                            structuredList.add(channelSource)
                        }

                        structuredList.forEach { it ->
                            Logger.logDebug(
                                tag,
                                "item: ${it}"
                            )
                            // Entries with a URL that fails isMediaUrl are dropped without an
                            // error. Entries without a URL show tv_error, but parsing continues.
                            if (!it.getUrl().isNullOrEmpty()) {
                                if (IoUtils.isMediaUrl(it.getUrl())) {
                                    pendingSources.add(it)
                                }
                            } else {
                                // 切换到主线程更新ui
                                withContext(Dispatchers.Main) {
                                    ViewUtils.show(
                                        this@EditChannelGroupActivity.findViewById<TextView>(R.id.tv_error)
                                    )
                                }
                            }
                        }

                        // 异步循环完成后执行的代码
                        if (pendingSources.isEmpty()) {
                            // 切换到主线程更新ui
                            withContext(Dispatchers.Main) {
                                ViewUtils.show(
                                    this@EditChannelGroupActivity.findViewById<TextView>(R.id.tv_error)
                                )
                                try {
                                    val eventParams = HashMap<String, Any>()
                                    eventParams["inspect_type"] = "失败"
                                    EventTracker.trackEvent(
                                        "release_bonclick",
                                        eventParams
                                    )
                                } catch (e: java.lang.Exception) {

                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // 切换到主线程更新ui
                            withContext(Dispatchers.Main) {
                                ViewUtils.hide(
                                    this@EditChannelGroupActivity.findViewById<FrameLayout>(R.id.fl_channel_group_add)
                                )
                                ViewUtils.show(
                                    this@EditChannelGroupActivity.findViewById<FrameLayout>(R.id.fl_channel_group_edit),
                                    this@EditChannelGroupActivity.findViewById<ImageView>(R.id.iv_edit)
                                )

                                channelSources.addAll(pendingSources)
                                // Keeps only the first 100 channels. For example, 90 existing plus
                                // 20 pasted gives 110, which is trimmed to 100, while the success
                                // message still reports 20 added, the size of pendingSources.
                                if (channelSources.size > 100) {
                                    withContext(Dispatchers.Main) {
                                        CommonToast.showToast("频道数量不能超过100个,超过仅保留前100个频道")
                                    }

                                    channelSources =
                                        channelSources.subList(0, 100)
                                }
                                // The adapter receives the possibly trimmed list, so it always
                                // matches channelSources.
                                channelAdapter?.setNewData(
                                    channelSources
                                )

                                ViewUtils.show(
                                    this@EditChannelGroupActivity.findViewById<TextView>(R.id.tv_add_success),
                                )
                                this@EditChannelGroupActivity.findViewById<TextView>(R.id.tv_add_success).text =
                                    getString(
                                        com.metaldatabank.iccrelog.dnt.R.string.add_channel_success,
                                        pendingSources.size
                                    )

                                // The header count repeats the "频道(n)" format used in initData and
                                // the delete handler.
                                this@EditChannelGroupActivity.findViewById<TextView>(R.id.tv_channel_num).text =
                                    "频道(" + channelSources.size + ")"

                                try {
                                    val eventParams = HashMap<String, Any>()
                                    eventParams["inspect_type"] = "成功"
                                    EventTracker.trackEvent(
                                        "release_bonclick",
                                        eventParams
                                    )
                                } catch (e: java.lang.Exception) {

                                    e.printStackTrace()
                                }
                            }

                        }

                        Logger.logDebug(tag, "validateList: $channelSources")
                    }

                    // 在主线程上更新 UI
                    ViewUtils.hide(
                        this@EditChannelGroupActivity.findViewById<ProgressBar>(R.id.progressBar),
                    )
                    this@EditChannelGroupActivity.findViewById<LinearLayout>(R.id.ll_add_channel_group).isEnabled = true
                }
            }
    }

    /**
     * Posts {id, name, sources} as an application/json body. On success the import-success layout
     * is shown and the edit icon hidden, and on failure the error is toasted.
     */
    private fun submitChannelGroup() {
        val requestData = JSONObject()
        requestData.put("id", groupId)
        requestData.put(
            "name",
            this@EditChannelGroupActivity.findViewById<EditText>(R.id.et_channel_group_name).text.toString(),
        )


        // Builds the array by parsing the list's toString output, so each ImportChannelSource must
        // print as JSON object text. If it does not, JSONArray throws JSONException.
        val jsonArray = JSONArray(channelSources.toString())
        Logger.logDebug(tag, "jsonArray: $jsonArray")
        requestData.put("sources", jsonArray)


        val json = requestData.toString()
        val requestBody: RequestBody =
            json.toRequestBody("application/json".toMediaTypeOrNull())

        DataSourceRouter.getInstance()
            .postBodyForObjectE(requestBody, object : JsonResultCallback<Any> {
                override fun onSuccess(data: Any?) {
                    ViewUtils.show(this@EditChannelGroupActivity.findViewById<LinearLayout>(R.id.ll_import_success))
                    ViewUtils.hide(this@EditChannelGroupActivity.findViewById<ImageView>(R.id.iv_edit))
                }

                override fun onFail(errCode: Int, errMsg: String?) {
                    CommonToast.showToast(errMsg)
                }
            })
    }

    /**
     * Shows or hides the edit bar and the done text, with the edit icon shown in the opposite
     * state. It then applies the selection state, so callers change only this one entry point.
     */
    private fun switchEditMode(isEdit: Boolean) {
        if (isEdit) {
            ViewUtils.show((findViewById<LinearLayout>(R.id.ll_edit)))
            ViewUtils.show((findViewById<TextView>(R.id.tv_edit)))
            ViewUtils.hide((findViewById<ImageView>(R.id.iv_edit)))
        } else {
            ViewUtils.hide((findViewById<LinearLayout>(R.id.ll_edit)))
            ViewUtils.hide((findViewById<TextView>(R.id.tv_edit)))
            ViewUtils.show((findViewById<ImageView>(R.id.iv_edit)))
        }
        applyEditState(isEdit)
    }

    /**
     * Turning edit mode off also clears every check and resets selectedCount, through
     * deselectAllChannels. Turning it on leaves existing checks as they are.
     */
    private fun applyEditState(isEdit: Boolean) {
        editing = isEdit
        if (isEdit) {
            selectMode = true
        } else {
            selectMode = false
            deselectAllChannels()
        }
        channelAdapter?.setEditMode(editing)
        channelAdapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing if the adapter does not exist yet. Otherwise it checks every channel and sets
     * the count to the list size, so the delete label shows the full total.
     */
    private fun selectAllChannels() {
        val adapter = channelAdapter ?: return
        channelSources.indices.forEach {
            channelSources[it].isChecked = true
        }
        adapter.notifyDataSetChanged()
        selectedCount = channelSources.size
        findViewById<Button>(R.id.btn_delete).text = "删除(" + selectedCount + ")"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(com.metaldatabank.iccrelog.dnt.R.color.color_FF8032))
    }

    /**
     * Unchecks all channels and resets both button labels and the count to 0. It is the shared
     * reset used by select-all toggling and by leaving edit mode.
     */
    private fun deselectAllChannels() {
        val adapter = channelAdapter ?: return
        channelSources.indices.forEach {
            channelSources[it].isChecked = false
        }
        adapter.notifyDataSetChanged()

        findViewById<Button>(R.id.btn_delete).text = "删除"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(com.metaldatabank.iccrelog.dnt.R.color.gray4))
        findViewById<Button>(R.id.btn_select_all).text = "全选"

        selectedCount = 0
    }

    /**
     * Reads the group id from the launch bundle. It must run before initData, or the fetch
     * receives a null groupId.
     */
    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
        groupId = bundle.getString("key_group_id")
    }

    /**
     * Reports activity start and stop to ActivityStatsTracker, each after the superclass call.
     */
    public override fun onStart() {
        super.onStart()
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
     * Cancels uiScope before the superclass teardown, so an unfinished parse coroutine does not
     * touch views after destruction.
     */
    override fun onDestroy() {
        uiScope.cancel()
        super.onDestroy()
    }
}
