/*
 * Shows the download tasks of one DownloadData group in a list and keeps that list in step with
 * FileTransferManager. handlePageParams reads the group and its task list; initViews binds the
 * list to the adapter and registers a per-task listener and a batch listener; onDestroy
 * unregisters both. Every download callback becomes a Message for the handler, which swaps the
 * updated item into the adapter and resets the pause-all/start-all label. In edit mode, taps
 * toggle isChecked and selectedCount, which drive the select-all and delete buttons; outside edit
 * mode, a tap opens VodActivity for that episode.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeffmony.downloader.model.VideoTaskItem
import com.metaldatabank.iccrelog.dnt.R as AppR
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.TelneRiaApp
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.DownloadData
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData
import com.zensatro.chinatv.iptv.ui.adapter.DownloadDetailsListAdapter
import com.zensatro.chinatv.iptv.ui.detail.VodActivity
import com.zensatro.chinatv.iptv.util.Logger
import com.misadex.ActivityNavigator
import com.misadex.DownloadListener
import com.misadex.StatusBarUtils
import com.misadex.BatchDownloadListener
import com.misadex.FileTransferManager
import com.misadex.ViewUtils

//下载详情页面
class DownloadDetailsActivity : BaseNewActivity() {
    //已查找过的视图缓存
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val tag = "DownloadDetailsActivity"

    /**
     * Created in initViews, so selectAll and deselectAll return early while it is still null.
     */
    private var adapter: DownloadDetailsListAdapter? = null
    private var isEditing = false //是否编辑中
    private var selectedCount = 0 //选中的任务数量
    private var editState = true //true编辑状态，false非编辑
    /**
     * Holds the same list object as downloadData.list; deleting removes entries from it, and
     * selectAll uses its size as the selected count.
     */
    private var taskList: MutableList<VideoTaskItem>? = null
    private var downloadData: DownloadData? = null
    /**
     * Holds the time of the latest accepted progress event from any task, while the per-task
     * timestamps below decide what is accepted.
     */
    private var lastProgressTime: Long = 0
    /**
     * Keyed by task url, so tasks whose url is null share one entry and one throttle window.
     */
    private val lastProgressTimes = HashMap<String?, Long>()

    override fun getLayoutId() = AppR.layout.activity_download_details
    override fun initViews() {
        // Relies on handlePageParams having already set downloadData; if it is still null, the !!
        // throws here.
        findView<TextView>(R.id.tv_title).text = downloadData!!.name
        adapter = DownloadDetailsListAdapter()
        findView<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@DownloadDetailsActivity)
            adapter = this@DownloadDetailsActivity.adapter
        }
        adapter!!.setNewData(taskList)
        // These registrations are paired with the removals in onDestroy, so callbacks stop
        // reaching this page once it is destroyed.
        FileTransferManager.getInstance().addListener(downloadListener)
        FileTransferManager.getInstance().addBatchListener(taskListCallback)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val videoTaskItem = adapter.getItem(position) as VideoTaskItem
            Logger.logDebug(tag, "onItemClick: $videoTaskItem")
            // In edit mode a tap only flips the item's check mark. The count goes up or down by
            // one to match the new state.
            if (isEditing) {
                Logger.logDebug(tag, "onItemClick1: $videoTaskItem")
                val isSelect = videoTaskItem.isChecked
                if (!isSelect) {//点击后选中的
                    selectedCount += 1
                    videoTaskItem.isChecked = true
                } else {
                    videoTaskItem.isChecked = false
                    selectedCount -= 1
                }
                // Derives both button labels from the count. With 3 tasks, checking 2 gives
                // "删除(2)" and "全选", and checking the third gives "取消全选". Unchecking back to 0
                // returns the delete button to its plain gray form.
                if (selectedCount == 0) {
                    findView<Button>(R.id.btn_select_all).text = "全选"
                    findView<Button>(R.id.btn_delete).text = "删除"
                    findView<Button>(R.id.btn_delete).setTextColor(resources.getColor(AppR.color.gray4))
                } else {
                    if (selectedCount == taskList!!.size) {
                        findView<Button>(R.id.btn_select_all).text = "取消全选"
                    } else {
                        findView<Button>(R.id.btn_select_all).text = "全选"
                    }
                    findView<Button>(R.id.btn_delete).text = "删除(" + selectedCount + ")"
                    findView<Button>(R.id.btn_delete).setTextColor(resources.getColor(AppR.color.color_FF8032))
                }
                // Redraws the whole list so the changed check mark appears.
                adapter.notifyDataSetChanged()
            } else {
                Logger.logDebug(tag, "onItemClick3: $videoTaskItem")
                // Builds the arguments for VodActivity. The downloaded item is passed only when
                // the task has completed.
                val params = Bundle().also {
                    it.putLong("KEY_VIDEO_ID", videoTaskItem.cid)
                    it.putInt("KEY_EPISODE", videoTaskItem.episode)
                    if (videoTaskItem.isCompleted) {
                        it.putSerializable("KEY_DOWNLOAD_DATA", videoTaskItem)
                    }
                    it.putString("key_from", "下载列表")
                    it.putString("key_tab_name", "")
                    it.putSerializable("KEY_VIDEO_DATA", FavoriteVideoData())
                }
                // Starts the activity through the application object rather than this activity.
                ActivityNavigator.startActivity(TelneRiaApp.getApp(), VodActivity::class.java, params)
            }
        }
    }
    override fun initData() {
        StatusBarUtils.setStatusBarColor(this, AppR.color.color_141414)
        //设置底部虚拟按键颜色
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.navigationBarColor = Color.parseColor("#07111E") //底部虚拟导航栏背景颜色
        }
        findView<ImageView>(R.id.back).setOnClickListener { finish() }
        // Chooses the action by the label's current text rather than by a stored flag, so the
        // label must stay in step with the handler, which rewrites it on every task update.
        findView<LinearLayout>(R.id.ll_all_pause).setOnClickListener {
            val textView = findView<TextView>(R.id.tv_all_pause)
            if (textView.text == "全部暂停") {
                FileTransferManager.getInstance().pauseAll()
                textView.text = "全部开始"
                val drawable = getDrawable(AppR.drawable.ic_download_pause)
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            } else {
                // Resuming does not call a single resume-all. Initial tasks are started and
                // interrupted tasks are resumed by url, and tasks in any other state are left
                // alone.
                if (taskList!!.size > 0) {
                    for (item in taskList!!) {
                        if (item.isInitialTask) {
                            FileTransferManager.getInstance().startTask(item)
                        } else if (item.isInterruptTask) {
                            FileTransferManager.getInstance().resumeTask(item.url)
                        }
                    }
                }
                findView<TextView>(R.id.tv_all_pause).text = "全部暂停"
                val drawableUp = getDrawable(AppR.drawable.ic_download_start)
                findView<TextView>(R.id.tv_all_pause).setCompoundDrawablesWithIntrinsicBounds(
                    drawableUp,
                    null,
                    null,
                    null
                )
            }
        }

        // A single control toggles edit mode, and its text ("编辑" or "取消") tells which way to
        // switch.
        findView<TextView>(R.id.tv_edit).setOnClickListener {
            val textView = findView<TextView>(R.id.tv_edit)
            if (textView.text == "编辑") {
                setEditMode(true)
            } else if (textView.text == "取消") {
                setEditMode(false)
            }
        }
        // The button's own text decides whether this tap selects or clears every task.
        findView<Button>(R.id.btn_select_all).setOnClickListener {
            if (findView<Button>(R.id.btn_select_all).text == "全选") {
                selectAll()
                findView<Button>(R.id.btn_select_all).text = "取消全选"
            } else {
                deselectAll()
                findView<Button>(R.id.btn_select_all).text = "全选"
            }
        }

        findView<Button>(R.id.btn_delete).setOnClickListener {
            // Removes through the iterator so the list can shrink while it is being walked. Every
            // checked task is also deleted in FileTransferManager with the flag set to true.
            val iterator = taskList!!.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.isChecked) {
                    FileTransferManager.getInstance().deleteTask(item, true)
                    iterator.remove()
                }
            }
            // Leaving edit mode clears the remaining check marks, resets the buttons and redraws
            // the shortened list.
            setEditMode(false)
        }
    }

    override fun handlePageParams(params: Bundle) {
        super.handlePageParams(params)
        // The cast fails if the bundle has no "download_data" entry or holds another type.
        downloadData = params.getSerializable("download_data") as DownloadData
        taskList = downloadData!!.list
    }

    /**
     * Switches the visible edit bar and the toggle label, then applies the mode to the state and
     * the adapter.
     */
    private fun setEditMode(isEdit: Boolean) {
        if (isEdit) {
            ViewUtils.show(findView<LinearLayout>(R.id.ll_edit))
            findView<TextView>(R.id.tv_edit).text = "取消"
        } else {
            ViewUtils.hide(findView<LinearLayout>(R.id.ll_edit))
            findView<TextView>(R.id.tv_edit).text = "编辑"
        }
        applyEditMode(isEdit)
    }

    /**
     * editState and isEditing are always set to the same value here. Leaving edit mode also clears
     * every selection, so no stale check marks carry into the next edit session.
     */
    private fun applyEditMode(isEdit: Boolean) {
        editState = isEdit
        if (isEdit) {
            isEditing = true
        } else {
            isEditing = false
            deselectAll()
        }
        adapter?.setEditMode(editState)
        adapter?.notifyDataSetChanged()
    }

    private fun selectAll() {
        if (adapter == null) return
        // Sets every task's check mark and makes the count equal to the list size, so the click
        // handler's "count == size" test shows "取消全选".
        for (i in taskList!!.indices) {
            taskList!![i].isChecked = true
        }
        adapter!!.notifyDataSetChanged()
        selectedCount = taskList!!.size
        findView<Button>(R.id.btn_delete).text = "删除(" + selectedCount + ")"
        findView<Button>(R.id.btn_delete).setTextColor(resources.getColor(AppR.color.color_FF8032))
    }

    private fun deselectAll() {
        // Clears every check mark and resets the count and both buttons to their no-selection
        // forms.
        if (adapter == null) return
        for (i in taskList!!.indices) {
            taskList!![i].isChecked = false
        }
        adapter!!.notifyDataSetChanged()
        findView<Button>(R.id.btn_delete).text = "删除"
        findView<Button>(R.id.btn_delete).setTextColor(resources.getColor(AppR.color.gray4))
        findView<Button>(R.id.btn_select_all).text = "全选"
        selectedCount = 0
    }

    /**
     * Forwards each task in a batch update through the same message path as single-task callbacks.
     */
    private val taskListCallback = BatchDownloadListener { tasks ->
        tasks.forEach {
            sendTaskMessage(it)
        }
    }

    /**
     * Every callback logs the event and forwards the task to the handler. Only progress events are
     * throttled.
     */
    private val downloadListener = object : DownloadListener {
        override fun onDownloadDefault(task: VideoTaskItem) {
            Logger.logFileWithSuffix(tag, "onDownloadDefault: $task")
            sendTaskMessage(task)
        }

        override fun onDownloadPending(task: VideoTaskItem) {
            Logger.logFileWithSuffix(tag, "onDownloadPending: $task")
            sendTaskMessage(task)
        }

        override fun onDownloadPrepare(task: VideoTaskItem) {
            Logger.logFileWithSuffix(tag, "onDownloadPrepare: $task")
            sendTaskMessage(task)
        }

        override fun onDownloadStart(task: VideoTaskItem) {
            Logger.logFileWithSuffix(tag, "onDownloadStart: $task")
            sendTaskMessage(task)
        }

        // Each task keeps its own timestamp, so progress from a task within a second of its
        // last accepted one is dropped. For example, events at 0, 600 and 1200 ms after an
        // accepted one: 600 is skipped and 1200 passes. Exactly 1000 ms is also skipped because
        // the test is strict.
        override fun onDownloadProgress(task: VideoTaskItem) {
            val currentTimeStamp = System.currentTimeMillis()
            // Uses synchronized so that reading and writing a task's timestamp happen as one step
            // if callbacks arrive on more than one thread.
            val accepted = synchronized(lastProgressTimes) {
                val last = lastProgressTimes[task.url] ?: 0L
                if (currentTimeStamp - last > 1000) {
                    lastProgressTimes[task.url] = currentTimeStamp
                    true
                } else {
                    false
                }
            }
            if (accepted) {//表示1秒才刷新
                lastProgressTime = currentTimeStamp
                Logger.logFileWithSuffix(
                    tag,
                    "onDownloadProgress: ${task.percentString}, curTs=${task.curTs}, totalTs=${task.totalTs}"
                )
                sendTaskMessage(task)
            }
        }

        override fun onDownloadPause(task: VideoTaskItem) {
            Logger.logFileWithSuffix(tag, "onDownloadPause: ${task.url}")
            sendTaskMessage(task)
        }

        override fun onDownloadError(task: VideoTaskItem) {
            Logger.logFileWithSuffix(tag, "onDownloadError: ${task.url}")
            sendTaskMessage(task)
        }

        override fun onDownloadSuccess(task: VideoTaskItem) {
            Logger.logFileWithSuffix(tag, "onDownloadSuccess: $task")
            sendTaskMessage(task)
        }
    }

    /**
     * Uses what = 1, the only code the handler acts on, and carries the task in obj.
     */
    private fun sendTaskMessage(task: VideoTaskItem?) {
        val msg = Message()
        msg.what = 1
        msg.obj = task
        handler.sendMessage(msg)
    }

    /**
     * A Handler built with no Looper argument uses the looper of the thread that creates it. This
     * activity is created on the main thread, so list and label updates run there whatever thread
     * the callbacks came from.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val videoTaskItemNew = msg.obj as VideoTaskItem
                    // Swaps the new task object into the adapter's data so its row shows the
                    // latest state.
                    adapter!!.replaceTaskItem(adapter!!.getData(), videoTaskItemNew)

                    val textView = findView<TextView>(R.id.tv_all_pause)
                    // The shared label shows the pause-all form while any task is in state 3,
                    // and the start-all form otherwise.
                    val anyRunning = videoTaskItemNew.taskState == 3 ||
                        (taskList?.any { it.url != videoTaskItemNew.url && it.taskState == 3 } ?: false)
                    if (anyRunning) {
                        textView.text = "全部暂停"
                        val res = resources
                        val drawableUp = res.getDrawable(AppR.drawable.ic_download_start)
                        findView<TextView>(R.id.tv_all_pause).setCompoundDrawablesWithIntrinsicBounds(
                            drawableUp,
                            null,
                            null,
                            null
                        )
                    } else {
                        textView.text = "全部开始"
                        val res = resources
                        val drawableUp = res.getDrawable(AppR.drawable.ic_download_pause)
                        findView<TextView>(R.id.tv_all_pause).setCompoundDrawablesWithIntrinsicBounds(
                            drawableUp,
                            null,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the exact listener objects that initViews added.
        FileTransferManager.getInstance().listeners.remove(downloadListener)
        FileTransferManager.getInstance().batchListeners.remove(taskListCallback)
    }

    //先从缓存中取视图，没有再查找并缓存
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(id: Int): T {
        // Views that findViewById cannot find are not cached, so they are looked up again on the
        // next call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
