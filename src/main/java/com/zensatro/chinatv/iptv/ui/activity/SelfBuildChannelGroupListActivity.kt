/*
 * Shows the user's self-built channel groups in a two-column grid and lets them open a group,
 * create one, or enter an edit mode where groups are checked and deleted. initViews fetches the
 * list through DataSourceRouter and switches between the grid and a no-data panel. initData wires
 * every button and creates the adapter, which must exist before fetched data can reach the grid.
 * Check state lives in each group's isChecked, while selectedCount tracks how many are checked and
 * drives the delete and select-all labels. setEditMode swaps the visible controls and calls
 * updateEditState, which clears all checks when leaving edit mode.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.R.id
import com.zensatro.chinatv.iptv.TelneRiaApp
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroup
import com.zensatro.chinatv.iptv.model.bean.SelfBuildChannelGroupData
import com.zensatro.chinatv.iptv.ui.adapter.SelfBuildChannelGroupListAdapter
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import com.misadex.ActivityStatsTracker
import com.misadex.ActivityNavigator
import com.misadex.DataSourceRouter
import com.misadex.EventTracker
import com.misadex.JsonResultCallback
import com.misadex.StatusBarUtils
import com.misadex.ViewUtils
import java.util.HashMap
import java.util.LinkedHashMap

class SelfBuildChannelGroupListActivity : BaseNewActivity() {

    /**
     * Per-activity cache used by findViewByIdCached, keyed by view id.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private var adapter: SelfBuildChannelGroupListAdapter? = null
    private val TAG = "BuildChannelGroupActivity"

    /**
     * Shared list behind the grid; item clicks index into it by adapter position, so it has to
     * match the data last handed to the adapter.
     */
    private var channelGroups: MutableList<SelfBuildChannelGroup> = mutableListOf()
    /**
     * updateEditState always sets isEdit and editMode together; editMode is what item clicks
     * consult.
     */
    private var isEdit = true
    private var editMode = false
    /**
     * Rebuilt from the checked groups on every delete click.
     */
    private val selectedIds = mutableListOf<String>()

    /**
     * Lets onResume skip a refetch on its first call only.
     */
    private var firstResume = true

    override fun getLayoutId(): Int {
        return R.layout.activity_channel_group_list
    }

    /**
     * Also called again after a successful delete and on every later resume, so it serves as the
     * screen's refresh.
     */
    override fun initViews() {
        DataSourceRouter.getInstance()
            .fetchSelfBuildChannelGroups(object :
                JsonResultCallback<SelfBuildChannelGroupData> {
                override fun onSuccess(data: SelfBuildChannelGroupData) {
                    // Clears checks on the current list and resets the counter and labels before
                    // the list is replaced; the fetched items' own isChecked values are not
                    // touched here.
                    deselectAll()
                    val sources = data.sources
                    // A null list gives the same empty state as an empty one, but channelGroups
                    // keeps its previous contents.
                    if (sources == null) {
                        ViewUtils.show(findViewByIdCached<LinearLayout>(id.ll_no_data))
                        ViewUtils.hide(
                            findViewByIdCached<RecyclerView>(id.rv_channel_group),
                            findViewByIdCached<ImageView>(id.iv_edit)
                        )
                        return
                    }
                    // Unchecked cast; the fetched list object itself becomes the shared list.
                    channelGroups = sources as MutableList<SelfBuildChannelGroup>
                    if (channelGroups.isEmpty()) {
                        ViewUtils.show(findViewByIdCached<LinearLayout>(id.ll_no_data))
                        ViewUtils.hide(
                            findViewByIdCached<RecyclerView>(id.rv_channel_group),
                            findViewByIdCached<ImageView>(id.iv_edit)
                        )
                    } else {
                        ViewUtils.hide(findViewByIdCached<LinearLayout>(id.ll_no_data))
                        ViewUtils.show(
                            findViewByIdCached<RecyclerView>(id.rv_channel_group),
                            findViewByIdCached<ImageView>(id.iv_edit)
                        )
                        // Skipped while adapter is still null, i.e. before initData has created
                        // it.
                        adapter?.setNewData(channelGroups)
                    }
                }

                // Any failure shows the empty state rather than an error.
                override fun onFail(errCode: Int, errMsg: String?) {
                    ViewUtils.show(findViewByIdCached<LinearLayout>(id.ll_no_data))
                    ViewUtils.hide(
                        findViewByIdCached<RecyclerView>(id.rv_channel_group),
                        findViewByIdCached<ImageView>(id.iv_edit)
                    )
                }
            })

    }

    override fun initData() {
        StatusBarUtils.setColor(this, R.color.color_141414)
        // navigationBarColor can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            /**底部导航栏颜色值 */
            window.navigationBarColor = Color.parseColor("#07111E")
        }

        findViewByIdCached<ImageView>(id.back).setOnClickListener {
            this@SelfBuildChannelGroupListActivity.finish()
        }

        findViewByIdCached<Button>(id.btn_create).setOnClickListener {

            // The created group shows up on return through onResume's refetch.
            ActivityNavigator.startActivity(
                this@SelfBuildChannelGroupListActivity,
                BuildChannelGroupActivity::class.java
            )

            // Tracking errors are caught and printed so they never interrupt the click.
            try {
                val eventHashMap = HashMap<String, Any>()
                eventHashMap["bon_name"] = "创建频道组"
                EventTracker.trackEvent("releasemanag_bonclick", eventHashMap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The edit panel appears and the create button hides even with no groups, but edit mode
        // itself is entered only when the list is non-empty.
        findViewByIdCached<ImageView>(id.iv_edit).setOnClickListener {
            ViewUtils.show(findViewByIdCached<LinearLayout>(id.ll_edit))
            ViewUtils.hide(findViewByIdCached<Button>(id.btn_create))

            if (channelGroups.isEmpty()) return@setOnClickListener

            setEditMode(true)
        }

        findViewByIdCached<TextView>(id.tv_edit).setOnClickListener {
            ViewUtils.hide(findViewByIdCached<LinearLayout>(id.ll_edit))
            ViewUtils.show(findViewByIdCached<Button>(id.btn_create))
            setEditMode(false)
        }

        // Collects the ids of checked groups and joins them with commas, e.g. checked ids a, b and
        // c give "a,b,c", which is then posted.
        findViewByIdCached<Button>(id.btn_delete).setOnClickListener {
            if (selectedIds.size > 0)
                selectedIds.clear()

            channelGroups.indices.forEach { i ->
                val checkBean = channelGroups[i]
                if (checkBean.isChecked) {
                    selectedIds.add(checkBean.id)
                }
            }

            var idStr = StringBuilder()
            selectedIds.indices.forEach { index ->
                idStr.append(selectedIds[index])
                // Puts a comma after every id but the last.
                if (index != selectedIds.size - 1) {
                    idStr.append(",")
                }
            }

            DataSourceRouter.getInstance()
                .postStringAction(idStr.toString(), object : JsonResultCallback<Any?> {

                    override fun onSuccess(data: Any?) {
                        // Refetches first, then leaves edit mode, which also clears the checks.
                        initViews()
                        setEditMode(false)

                        try {
                            val eventHashMap = HashMap<String, Any>()
                            eventHashMap["bon_name"] = "删除频道组"
                            eventHashMap["channel_id"] = "$idStr"
                            EventTracker.trackEvent("releasemanag_bonclick", eventHashMap)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Shows a toast and leaves edit mode without refetching.
                    override fun onFail(code: Int, message: String?) {
                        CommonToast.showToast("删除失败")
                        setEditMode(false)
                    }
                })
        }

        findViewByIdCached<Button>(id.btn_select_all).setOnClickListener {
            // The current state is read from the button's own label, which flips between the two
            // texts on each click.
            if (findViewByIdCached<Button>(id.btn_select_all).text == "全选") {
                selectAll()
                findViewByIdCached<Button>(id.btn_select_all).text = "取消全选"
            } else {
                deselectAll()
                findViewByIdCached<Button>(id.btn_select_all).text = "全选"
            }
        }

        adapter = SelfBuildChannelGroupListAdapter()
        findViewByIdCached<RecyclerView>(id.rv_channel_group).layoutManager =
            GridLayoutManager(this, 2)
        findViewByIdCached<RecyclerView>(id.rv_channel_group).adapter = adapter
        // Outside edit mode a click opens the group editor; inside it, a click toggles the group's
        // check.
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val dataBean = channelGroups[position]

                // The editor is started from the application context and gets the group id under
                // "key_group_id".
                if (!editMode) {
                    //点击进入频道组详情编辑界面
                    ActivityNavigator.startActivity(
                        TelneRiaApp.getApp(),
                        EditChannelGroupActivity::class.java,
                        Bundle().apply { putString("key_group_id", dataBean.id) }
                    )

                    try {
                        val eventHashMap = HashMap<String, Any>()
                        eventHashMap["bon_name"] = "频道组详情"
                        eventHashMap["channel_id"] = dataBean.id
                        EventTracker.trackEvent("releasemanag_bonclick", eventHashMap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    //编辑模式
                    val isSelect = dataBean.isChecked
                    // Flips the check and moves selectedCount by one. With 3 groups and 2 checked
                    // the delete label reads "删除(2)" with the select-all text; checking the third
                    // makes the count equal the list size, so the button switches to the
                    // deselect-all text.
                    if (!isSelect) {
                        selectedCount++
                        dataBean.isChecked = true
                    } else {
                        dataBean.isChecked = false
                        selectedCount--
                    }

                    // Back at zero, the delete label loses its count and returns to gray.
                    if (selectedCount == 0) {
                        findViewByIdCached<Button>(id.btn_select_all).text = "全选"
                        findViewByIdCached<Button>(id.btn_delete).text = "删除"
                        findViewByIdCached<Button>(id.btn_delete).setTextColor(resources.getColor(R.color.gray4))
                    } else {
                        if (selectedCount == channelGroups.size) {
                            findViewByIdCached<Button>(id.btn_select_all).text = "取消全选"
                        } else {
                            findViewByIdCached<Button>(id.btn_select_all).text = "全选"
                        }

                        findViewByIdCached<Button>(id.btn_delete).text = "删除($selectedCount)"
                        findViewByIdCached<Button>(id.btn_delete).setTextColor(resources.getColor(R.color.color_FF8032))
                    }

                    // Full redraw so the item's check mark reflects the change.
                    adapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
    }

    override fun onResume() {
        super.onResume()

        // Every resume after the first refetches, so changes made in the create or editor screens
        // appear on return.
        if (!firstResume) {
            initViews()
        }

        firstResume = false
    }

    override fun onStart() {
        super.onStart()
        // Paired with the onStop call below.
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
     * Entering shows the edit panel and done text and hides the edit icon and create button;
     * leaving does the reverse, then the state is updated.
     */
    fun setEditMode(isEdit: Boolean) {
        if (isEdit) {
            ViewUtils.show(findViewByIdCached<LinearLayout>(id.ll_edit))
            ViewUtils.show(findViewByIdCached<TextView>(id.tv_edit))
            ViewUtils.hide(findViewByIdCached<ImageView>(id.iv_edit))
            ViewUtils.hide(findViewByIdCached<Button>(id.btn_create))
        } else {
            ViewUtils.hide(findViewByIdCached<LinearLayout>(id.ll_edit))
            ViewUtils.hide(findViewByIdCached<TextView>(id.tv_edit))
            ViewUtils.show(findViewByIdCached<ImageView>(id.iv_edit))
            ViewUtils.show(findViewByIdCached<Button>(id.btn_create))
        }

        updateEditState(isEdit)

    }

    /**
     * On exit, deselectAll clears every check before the adapter is told the mode.
     */
    fun updateEditState(isEdit: Boolean) {
        this.isEdit = isEdit
        if (isEdit) {
            editMode = true
        } else {
            editMode = false
            deselectAll()
        }
        adapter?.setEditMode(this.isEdit)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Count of checked groups: selectAll sets it to the list size, deselectAll to zero, and each
     * edit-mode item click moves it by one.
     */
    private var selectedCount = 0

    fun selectAll() {
        // Returns without changing the count or labels while the adapter is null.
        if (adapter == null) return
        for (i in channelGroups.indices) {
            channelGroups[i].isChecked = true
        }

        adapter!!.notifyDataSetChanged()
        // e.g. 5 groups make the count 5 and the delete label show 5.
        selectedCount = channelGroups.size
        findViewByIdCached<Button>(id.btn_delete).text = "删除($selectedCount)"
        findViewByIdCached<Button>(id.btn_delete).setTextColor(resources.getColor(R.color.color_FF8032))
    }

    fun deselectAll() {
        if (adapter == null) return
        for (i in channelGroups.indices) {
            channelGroups[i].isChecked = false
        }

        adapter!!.notifyDataSetChanged()

        findViewByIdCached<Button>(id.btn_delete).text = "删除"
        findViewByIdCached<Button>(id.btn_delete).setTextColor(resources.getColor(R.color.gray4))
        selectedCount = 0
        findViewByIdCached<Button>(id.btn_select_all).text = "全选"
    }

    // Looks up a view by id, remembering views that were found
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewByIdCached(viewId: Int): T {
        // Only views that were found are stored, so a failed lookup is tried again on the next
        // call.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as T
    }
}
