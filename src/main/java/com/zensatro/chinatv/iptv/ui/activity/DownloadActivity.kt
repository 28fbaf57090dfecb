/*
 * Shows downloaded videos with one row for each group name, and lets the user select rows and
 * delete every task in them. Tasks come from FileTransferManager through a callback. onItemsLoaded
 * groups them on the IO dispatcher and writes the result into items, which is the list the adapter
 * shows and the one that click positions index into. isSelecting decides whether a row click
 * toggles that row's checked flag or opens DownloadDetailsActivity. selectedCount is kept in step
 * with the checked flags and drives the labels of the delete and select-all buttons.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeffmony.downloader.model.VideoTaskItem
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.R.id
import com.zensatro.chinatv.iptv.TelneRiaApp
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.DownloadData
import com.zensatro.chinatv.iptv.ui.adapter.DownloadListAdapter
import com.zensatro.chinatv.iptv.util.Logger
import com.misadex.ActivityNavigator
import com.misadex.FileTransferManager
import com.misadex.StatusBarUtils
import com.misadex.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadActivity : BaseNewActivity() {
    /**
     * Created in initData. While it is still null, selectAll and deselectAll return without doing
     * anything, and onItemsLoaded dereferences it with !!.
     */
    private var adapter: DownloadListAdapter ?= null
    private val TAG = "DownloadActivity"
    /**
     * Makes onResume skip the reload on the first resume and reload the list on every later one,
     * for example when returning from the details screen.
     */
    private var isFirstResume = true
    private var isEditMode = true
    /**
     * Row positions from clicks index straight into this list, so it must hold the same groups in
     * the same order as the adapter's data.
     */
    private var items: MutableList<DownloadData> ?= null
    private var isSelecting = false
    /**
     * Counts the checked groups. The click handler, selectAll and deselectAll keep it equal to the
     * number of checked flags; with two of three groups checked, the delete button reads 删除(2).
     */
    private var selectedCount = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_download
    }

    override fun initViews() {
        Logger.logDebug(TAG, "initData: ")
        fetchDownloadItems()
    }


    /**
     * Any exception thrown by the request is swallowed, and the list already shown stays as it is.
     */
    fun fetchDownloadItems() {
        try {
            FileTransferManager.getInstance().fetchDownloadItems { taskItems ->
                onItemsLoaded(taskItems)
            }
        }catch(e:Exception){
            // 读取下载列表失败时忽略
        }
    }

    /**
     * Toggles between the empty-state view and the list before grouping. For tasks with group
     * names A, A, B, the result is two rows: A holds two tasks and B holds one.
     */
    private fun onItemsLoaded(tasks: List<VideoTaskItem>) {
            if (tasks.isEmpty()) {
                ViewUtils.show(findViewById<LinearLayout>(id.ll_no_data))
                ViewUtils.hide(findViewById<RecyclerView>(id.rv_list),
                    findViewById<TextView>(id.tv_edit))
            } else {
                ViewUtils.show(findViewById<RecyclerView>(id.rv_list),findViewById<TextView>(id.tv_edit))
                ViewUtils.hide(findViewById<LinearLayout>(id.ll_no_data))
                Logger.logDebug(TAG, "fetchDownloadItems:1 ")
                Logger.logDebug(TAG, "fetchDownloadItems: ${tasks}")
                //在主线程启动协程
                GlobalScope.launch(Dispatchers.Main) {
                    val loaded = mutableListOf<DownloadData>()
                    // 在子线程中处理数据
                    withContext(Dispatchers.IO) {
                        // 按照 groupName 分组
                        val groupedTasks = tasks.groupBy { it.groupName }
                        groupedTasks.forEach { (groupName, taskList) ->
                            val data = DownloadData()
                            data.name=groupName
                            // The cover and creation time come from the first task of each group;
                            // groupBy never produces an empty list, so index 0 always exists.
                            data.picUrl=taskList[0].coverUrl
                            data.picLocalUrl=taskList[0].coverPath
                            data.list=taskList
                            data.createTime=taskList[0].createTime
                            loaded.add(data)
                            }
                    }
                    withContext(Dispatchers.Main) {
                        if(items==null){
                            items= mutableListOf()
                        }
                        // Cleared before the new groups are added so that a reload rebuilds the
                        // groups instead of appending duplicates to those from the previous load.
                        if(items?.size?:0>0){
                            items?.clear()
                        }
                        items?.addAll(loaded)
                        findViewById<RecyclerView>(id.rv_list).adapter=adapter
                        adapter!!.setNewData(items)
                        // The rebuilt groups are new objects with no checks, so the count and
                        // labels from before the reload are reset to match them.
                        deselectAll()
                    }
                    Logger.logDebug(TAG, "onDownloadInfos: "+items!!.size)

                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on return picks up downloads that finished or were removed while this screen
        // was hidden.
        if (!isFirstResume) {
            initViews()
        }
        isFirstResume = false
    }

    /**
     * Styles the bars, wires the buttons and creates the adapter that onItemsLoaded later fills.
     */
    override fun initData() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
        findViewById<ImageView>(id.back).setOnClickListener { view -> onBackClick(view) }
        findViewById<TextView>(id.tv_edit).setOnClickListener { view -> onEditClick(view) }
        findViewById<Button>(id.btn_select_all).setOnClickListener { view -> onSelectAllClick(view) }
        findViewById<Button>(id.btn_delete).setOnClickListener { view -> onDeleteClick(view) }

        findViewById<RecyclerView>(id.rv_list).layoutManager=LinearLayoutManager(this)
        adapter = DownloadListAdapter()
        findViewById<RecyclerView>(id.rv_list).adapter=adapter
        //点击逻辑
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                Logger.logDebug(TAG, "onItemClick: $position")
                val downloadData = items!![position]
                //选择删除
                if (isSelecting) {
                    // Flips this row's flag and moves selectedCount with it, so the count never
                    // drifts from the flags.
                    val isSelect = downloadData.isChecked()
                    if(!isSelect) {
                        selectedCount++
                        downloadData.isChecked = true
                    }else {
                        downloadData.setChecked(false)
                        selectedCount--
                    }
                    if(selectedCount==0){
                        findViewById<Button>(id.btn_select_all).text ="全选"
                        findViewById<Button>(id.btn_delete).text = "删除"
                        findViewById<Button>(id.btn_delete).setTextColor(resources.getColor(R.color.gray4))
                    }else{
                        // When every group is checked, the select-all button shows 取消全选, so its
                        // next press deselects everything in onSelectAllClick.
                        if(selectedCount==items!!.size)
                        {
                            findViewById<Button>(id.btn_select_all).text ="取消全选"
                        }else    findViewById<Button>(id.btn_select_all).text ="全选"
                        findViewById<Button>(id.btn_delete).text = "删除($selectedCount)"
                        findViewById<Button>(id.btn_delete).setTextColor(resources.getColor(R.color.color_FF8032))

                    }
                    // Redraws every row so the changed check state becomes visible.
                    adapter!!.notifyDataSetChanged()
                } else {
                    //详情跳转
                    val bundle = Bundle().apply {
                        // The whole group, including its task list, is passed as a Serializable
                        // under the key download_data.
                        putSerializable("download_data", downloadData)
                    }
                    ActivityNavigator.startActivity(
                        TelneRiaApp.getApp(),
                        DownloadDetailsActivity::class.java,
                        bundle
                    )                }
            }
        })
    }

    private fun onBackClick(v: View){
        finish()
    }

    private fun onEditClick(v: View) {
        // The toggle's text doubles as the mode state: 编辑 turns edit mode on, 取消 turns it off, and
        // any other text does nothing.
        if(findViewById<TextView>(id.tv_edit).text=="编辑"){
            setEditMode(true)
        }else  if(findViewById<TextView>(id.tv_edit).text=="取消"){
            setEditMode(false)
        }
    }

    private fun onSelectAllClick(v: View) {
        // Chooses by the button's current label, which is why every selection path rewrites that
        // label.
        if (findViewById<Button>(id.btn_select_all).text=="全选") {
            selectAll()
            findViewById<Button>(id.btn_select_all).text="取消全选"
        } else {
            deselectAll()
            findViewById<Button>(id.btn_select_all).text="全选"
        }

    }

    /**
     * For each checked group, every task in its list is passed to deleteTask with true. The screen
     * then leaves edit mode and reloads, so the removed groups disappear from the list.
     */
    private fun onDeleteClick(v: View) {
        for (item in items!!) {
            if (item.isChecked) {
                for (itembean in item.list!!) {
                    FileTransferManager.getInstance().deleteTask(itembean,true)
                    Logger.logDebug(
                        TAG,
                        "deleteVideoTask: ${itembean.title}"
                    )
                }
            }
        }
        setEditMode(false)
        fetchDownloadItems()
    }


    /**
     * Shows or hides the bottom edit bar and sets the toggle's label, then applyEditMode updates
     * the selection state and the adapter.
     */
    fun setEditMode(enabled: Boolean) {
        if(enabled){
            ViewUtils.show(findViewById<LinearLayout>(id.ll_edit))
            findViewById<TextView>(id.tv_edit).text="取消"
        }else{
            ViewUtils.hide(findViewById<LinearLayout>(id.ll_edit))
            findViewById<TextView>(id.tv_edit).text="编辑"
        }
        applyEditMode(enabled)
    }

    /**
     * Turning edit mode off also clears every selection, so no checked rows carry over into the
     * next edit session.
     */
    fun applyEditMode(enabled: Boolean) {
        isEditMode = enabled
        if(enabled){
            isSelecting=true
        }else{
            isSelecting=false
            deselectAll()
        }
        adapter?.setEditMode(isEditMode)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Sets selectedCount to the list size, so four groups give 删除(4). The select-all label is left
     * for onSelectAllClick to set.
     */
    fun selectAll() {
        if(adapter==null){
            return
        }
        for (i in items!!.indices) {
            items!![i].isChecked = true
        }
        adapter!!.notifyDataSetChanged()
        selectedCount=items!!.size
        findViewById<Button>(id.btn_delete).text = "删除($selectedCount)"
        findViewById<Button>(id.btn_delete).setTextColor(resources.getColor(R.color.color_FF8032))
    }

    /**
     * Clears every flag and resets the count and both button labels; onItemsLoaded and
     * applyEditMode both rely on this full reset.
     */
    fun deselectAll() {
        if(adapter==null){
            return
        }
        for (i in items!!.indices) {
            items?.get(i)?.setChecked(false)
        }
        adapter!!.notifyDataSetChanged()
        findViewById<Button>(id.btn_delete).text="删除"
        findViewById<Button>(id.btn_delete).setTextColor(resources.getColor(R.color.gray4))
        findViewById<Button>(id.btn_select_all).text="全选"
        selectedCount=0
    }

    /**
     * This override and the lifecycle overrides below only defer to the base class.
     */
    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }
}
