/*
 * Lists the imported channel groups in a two-column grid and lets the user open one, or select and
 * delete several. initViews fetches the groups from DataSourceRouter, and onResume calls it again
 * on every resume after the first. In browse mode a tap opens ImportChannelManageActivity with
 * that group; in edit mode a tap toggles the group's checked flag. Item flags, selectedCount,
 * selectedIds and the delete and select-all labels must move together, and the tap handler,
 * selectAll and deselectAll each update all of them.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ActivityNavigator
import com.misadex.DataSourceRouter
import com.misadex.EventTracker
import com.misadex.JsonResultCallback
import com.misadex.ActivityStatsTracker
import com.misadex.StatusBarUtils
import com.misadex.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.metaldatabank.iccrelog.dnt.R as DntR
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.TelneRiaApp
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroup
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroupData
import com.zensatro.chinatv.iptv.ui.adapter.ImportChannelGroupListAdapter
import com.zensatro.chinatv.iptv.widget.toast.CommonToast

/**
 * 导入源 activity
 * @property adapter ImportChannelGroupListAdapter?
 * @property editMode Boolean
 * @property selectedCount Int
 */
class ImportChannelGroupManageActivity : BaseNewActivity(), View.OnClickListener {

    private val TAG = "ImportChannelGroupManageActivity"

    /**
     * Created in initData; while it is null, selectAll and deselectAll return at once and the
     * fetch callbacks skip the grid update.
     */
    private var adapter: ImportChannelGroupListAdapter? = null

    /**
     * true：编辑模式  false：非编辑模式
     */
    private var editMode = false

    /**
     * 选择的个数
     */
    private var selectedCount = 0

    /**
     * 当前选中的id集合
     */
    private val selectedIds = HashSet<String>()

    /**
     * 当前的展示模式  true-编辑模式  false-非编辑模式
     */
    private var isEdit = true

    /**
     * Holds the same item objects handed to the adapter, so setting isChecked here changes what
     * the grid draws; tap positions index into it directly.
     */
    private var dataList = mutableListOf<ImportChannelGroup>()

    /**
     * Lets the first onResume pass without a fetch.
     */
    private var firstResume = true

    override fun getLayoutId(): Int = DntR.layout.activity_import_channel_group_manage

    override fun initViews() {
        // Each result first clears the selection, so a refetch never leaves stale counts or ids
        // behind.
        DataSourceRouter.getInstance().fetchImportChannelGroups(object : JsonResultCallback<ImportChannelGroupData> {
            override fun onSuccess(data: ImportChannelGroupData) {
                deselectAll()
                // The enter-edit icon is shown only outside edit mode, because setEditMode hides
                // it while editing.
                if (data.sources != null && data.sources.size > 0) {
                    ViewUtils.hide(findViewById(R.id.ll_no_data))
                    ViewUtils.show(findViewById(R.id.rv_list))
                    if (!editMode) ViewUtils.show(findViewById(R.id.iv_edit))
                    dataList = data.sources
                    adapter?.setNewData(data.sources)
                } else {
                    // Emptying the list keeps the edit-icon guard in onClick and the select-all
                    // count in step with the empty grid.
                    if (dataList.size > 0) dataList.clear()
                    ViewUtils.show(findViewById(R.id.ll_no_data))
                    ViewUtils.hide(findViewById(R.id.rv_list), findViewById(R.id.iv_edit))
                }
            }

            // A failed fetch looks the same as an empty result; the error code and message are not
            // used.
            override fun onFail(errCode: Int, errMsg: String?) {
                if (dataList.size > 0) dataList.clear()
                ViewUtils.show(findViewById(R.id.ll_no_data))
                ViewUtils.hide(findViewById(R.id.rv_list), findViewById(R.id.iv_edit))
            }

        })
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume) initViews()
        firstResume = false
    }

    override fun initData() {
        StatusBarUtils.setStatusBarColor(this, DntR.color.color_141414)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#07111E")
        }
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_edit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener(this)
        findViewById<Button>(R.id.btn_delete).setOnClickListener(this)
        findViewById<Button>(R.id.btn_select_all).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = GridLayoutManager(this, 2)
        adapter = ImportChannelGroupListAdapter()
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        // Taps are resolved against dataList, not the adapter's own list, so both must keep the
        // same order.
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val dataBean: ImportChannelGroup = dataList[position] as ImportChannelGroup
                // In edit mode a tap flips the item's checked flag and moves selectedCount and
                // selectedIds with it.
                if (editMode) {
                    val isSelect = dataBean.isChecked
                    if (!isSelect) {
                        selectedCount++
                        dataBean.isChecked = true
                        selectedIds.add(dataBean.id)
                    } else {
                        dataBean.isChecked = false
                        selectedCount--
                        selectedIds.remove(dataBean.id)
                    }
                    // Labels follow the count: with three groups, checking all three shows 取消全选
                    // and 删除(3); unchecking one gives 全选 and 删除(2); reaching zero restores plain
                    // 删除 in gray.
                    if (selectedCount == 0) {
                        findViewById<Button>(R.id.btn_select_all).text = "全选"
                        findViewById<Button>(R.id.btn_delete).text = "删除"
                        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(DntR.color.gray4))
                    } else {
                        if (selectedCount == dataList.size) {
                            findViewById<Button>(R.id.btn_select_all).text = "取消全选"
                        } else {
                            findViewById<Button>(R.id.btn_select_all).text = "全选"
                        }
                        findViewById<Button>(R.id.btn_delete).text = "删除($selectedCount)"
                        findViewById<Button>(R.id.btn_delete)
                            .setTextColor(resources.getColor(DntR.color.color_FF8032))
                    }
                    // Here adapter is the listener's parameter, the adapter that reported the tap,
                    // not the field; the full refresh redraws the changed check mark.
                    adapter!!.notifyDataSetChanged()
                } else {
                    // Outside edit mode the group is serialized under KEY_DATA, the key
                    // ImportChannelManageActivity reads in handlePageParams, and the screen is
                    // started from the application context.
                    val args = Bundle()
                    args.putSerializable("KEY_DATA", dataBean)
                    ActivityNavigator.startActivity(
                        TelneRiaApp.getApp(),
                        ImportChannelManageActivity::class.java,
                        args
                    )
                    // Tracking has its own try block, so an exception there is only printed and
                    // does not escape the click handler.
                    try {
                        val params: MutableMap<String, Any> = HashMap<String, Any>()
                        params["bon_name"] = "频道组详情"
                        params["channel_id"] = dataBean.id
                        EventTracker.trackEvent("importmanage_bonclick", params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * 编辑模式切换
     * @param isEdit Boolean
     */
    fun setEditMode(isEdit: Boolean) {
        // Only toolbar visibility is handled here; the mode flags and item state change in
        // applyEditMode.
        if (isEdit) {
            // 开启编辑模式
            // 显示编辑模式的布局
            ViewUtils.show(findViewById(R.id.ll_edit))
            //显示编辑模式下tv_edit按钮
            ViewUtils.show(findViewById(R.id.tv_edit))
            //隐藏进入编辑模式的按钮
            ViewUtils.hide(findViewById(R.id.iv_edit))
        } else {
            //隐藏编辑模式的布局
            ViewUtils.hide(findViewById(R.id.ll_edit))
            //隐藏编辑模式下tv_edit按钮
            ViewUtils.hide(findViewById(R.id.tv_edit))
            //显示进入编辑模式的按钮
            ViewUtils.show(findViewById(R.id.iv_edit))
        }
        applyEditMode(isEdit)
        selectedIds.clear()
    }

    /**
     * 应用编辑模式
     * @param isEdit Boolean
     */
    fun applyEditMode(isEdit: Boolean) {
        // isEdit and editMode always end up equal, and the tap handler reads editMode. Leaving
        // edit mode also unchecks every item through deselectAll.
        this.isEdit = isEdit
        if (this.isEdit) {
            // 开启编辑模式，并更新界面（适配器编辑模式）
            editMode = true
        } else {
            // 关闭编辑模式，并更新界面（适配器非编辑模式）
            editMode = false
            deselectAll()
        }
        adapter?.setEditMode(this.isEdit)
        adapter?.notifyDataSetChanged()
    }

    /**
     * 全选
     */
    fun selectAll() {
        if (adapter == null) {
            return
        }
        // Checks every item and sets the count to the list size, so five groups give 删除(5).
        for (i in 0 until dataList.size) {
            dataList[i].isChecked = true
        }
        adapter!!.notifyDataSetChanged()
        selectedCount = dataList.size
        findViewById<Button>(R.id.btn_delete).text = "删除($selectedCount)"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(DntR.color.color_FF8032))

        // selectedIds is a set, so selecting all twice adds no duplicate ids. The select-all label
        // itself is set by the caller in onClick.
        for (i in 0 until dataList.size) {
            selectedIds.add(dataList[i].id)
        }
    }

    /**
     * 全不选
     */
    fun deselectAll() {
        if (adapter == null) {
            return
        }
        // Resets item flags, both labels, the count and the id set together, so later taps count
        // from zero.
        for (i in 0 until dataList.size) {
            dataList[i].isChecked = false
        }
        adapter!!.notifyDataSetChanged()
        findViewById<Button>(R.id.btn_delete).text = "删除"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(DntR.color.gray4))
        findViewById<Button>(R.id.btn_select_all).text = "全选"
        selectedCount = 0

        selectedIds.clear()
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
    }

    override fun onStart() {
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

    override fun onClick(p0: View?) {
        // Clicks are matched by view id: tv_edit leaves edit mode and iv_edit enters it.
        when (p0?.id) {
            DntR.id.back -> {
                finish()
            }
            DntR.id.tv_edit -> {
                setEditMode(false)
            }
            DntR.id.iv_edit -> {
                // Edit mode is never entered when there are no groups to select.
                if (dataList.isEmpty()) {
                    return
                }
                setEditMode(true)
            }
            DntR.id.btn_delete -> {
                // With nothing selected the click does nothing and logs no event.
                if (selectedIds.size == 0) return
                // Joins the ids with commas in the set's iteration order, so ids a, b and c become
                // a,b,c with no trailing comma.
                val ids = StringBuilder()
                for (i in 0 until selectedIds.size) {
                    ids.append(selectedIds.elementAt(i))
                    if (i != selectedIds.size - 1) {
                        ids.append(",")
                    }
                }
                DataSourceRouter.getInstance()
                    .deleteById(ids.toString(), object : JsonResultCallback<Any?> {
                        // Only a non-null result counts as success: it shows a toast, leaves edit
                        // mode and refetches. A null result or a failure changes nothing on
                        // screen.
                        override fun onSuccess(data: Any?) {
                            if (data != null) {
                                CommonToast.showToast("删除成功")
                                setEditMode(false)
                                initViews()
                            }
                        }

                        override fun onFail(errCode: Int, errMsg: String?) {
                        }
                    })

                // Logged as soon as the request is sent, before its outcome is known, with the
                // joined id string.
                try {
                    val params: MutableMap<String, Any> = HashMap<String, Any>()
                    params["bon_name"] = "删除频道组"
                    params["channel_id"] = ids.toString()
                    EventTracker.trackEvent("importmanage_bonclick", params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            DntR.id.btn_select_all -> {
                // The current label text decides the action, so labels set elsewhere must stay
                // exactly 全选 and 取消全选.
                if (findViewById<Button>(R.id.btn_select_all).text == "全选") {
                    selectAll()
                    findViewById<Button>(R.id.btn_select_all).text = "取消全选"
                } else {
                    deselectAll()
                    findViewById<Button>(R.id.btn_select_all).text = "全选"
                }
            }
        }
    }
}
