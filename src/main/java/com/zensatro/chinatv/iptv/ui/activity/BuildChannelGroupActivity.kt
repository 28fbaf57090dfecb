/*
 * Lets the user type a channel group name and a block of name,url lines, checks them into a
 * channel list, lets them prune that list, and posts it to the server as a group. onSaveClick
 * parses the input on an IO coroutine, appends accepted entries to channelList, caps it at 100 and
 * switches the screen from the input panel to the list panel. Edit mode, entered through
 * onEditClick and left through cancel or delete, turns on selectMode so that item taps toggle
 * isChecked and keep selectedCount and the select-all and delete labels in step. onCreateClick
 * then sends the group name and the current channelList through uploadChannelGroup, and most
 * buttons also report a click event to EventTracker.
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
import com.misadex.ActivityNavigator
import com.misadex.DataSourceRouter
import com.misadex.EventTracker
import com.misadex.IoUtils
import com.misadex.JsonResultCallback
import com.misadex.ActivityStatsTracker
import com.misadex.StatusBarUtils
import com.misadex.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.ImportChannelSource
import com.zensatro.chinatv.iptv.ui.adapter.BuildChannelListAdapter
import com.zensatro.chinatv.iptv.util.Logger
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * @Description 创建频道组
 */
class BuildChannelGroupActivity : BaseNewActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_build_channel_group
    }

    override fun initViews() {}

    /**
     * Holds how many items in channelList have isChecked set. Only the item click listener,
     * selectAllChannels and deselectAllChannels write it, and the delete button label shows it.
     */
    private var selectedCount = 0   //选中的频道数
    private var channelAdapter: BuildChannelListAdapter? = null
    /**
     * Item taps do nothing unless this is true. Only applyEditMode sets it.
     */
    private var selectMode = false // 是否处于选择模式

    private val TAG = BuildChannelGroupActivity::class.java.simpleName
    /**
     * Kept across saves, so each successful check appends to it rather than replacing it.
     */
    private var channelList = mutableListOf<ImportChannelSource>() // 校验后的频道列表

    private var editMode=true //标记编辑模式
    /**
     * Launched work resumes on the main thread. The scope is cancelled in onDestroy.
     */
    private val uiScope = MainScope()
    override fun initData() {
        //沉浸式透明状态栏
        StatusBarUtils.setStatusBarColor(this,R.color.color_141414)
        //沉浸式底部导航
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#07111E")
        }
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackClick(it) }
        findViewById<Button>(R.id.btn_to_live).setOnClickListener { onToLiveClick(it) }
        findViewById<Button>(R.id.btn_add).setOnClickListener { onAddClick(it) }
        findViewById<Button>(R.id.btn_create).setOnClickListener { onCreateClick(it) }
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener { onEditClick(it) }
        findViewById<TextView>(R.id.tv_edit).setOnClickListener { onEditCancelClick(it) }
        findViewById<Button>(R.id.btn_delete).setOnClickListener { onDeleteClick(it) }
        findViewById<Button>(R.id.btn_select_all).setOnClickListener { onSelectAllClick(it) }
        channelAdapter = BuildChannelListAdapter()
        findViewById<RecyclerView>(R.id.rv_channel).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_channel).adapter = channelAdapter
        // The tapped position is used as an index into channelList, the same list handed to the
        // adapter in onSaveClick.
        channelAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val dataBean = channelList[position]
                if (selectMode) {
                    // 在选择模式下
                    if (!dataBean.isChecked) {
                        selectedCount++
                        dataBean.isChecked = true
                    } else {
                        dataBean.isChecked = false
                        selectedCount--
                    }
                    // Picks one of three label states. For example, with 5 channels, tapping 3
                    // gives 全选 and 删除(3) in orange; tapping the other 2 gives 取消全选 and 删除(5);
                    // unchecking all brings back the grey 删除.
                    if (selectedCount==0){
                        // 没有选中的频道
                        findViewById<Button>(R.id.btn_select_all).text = "全选"
                        findViewById<Button>(R.id.btn_delete).text = "删除"
                        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.gray4))
                    }else if (selectedCount==channelList.size){
                        // 全选

                        findViewById<Button>(R.id.btn_select_all).text = "取消全选"
                        findViewById<Button>(R.id.btn_delete).text = "删除(${selectedCount})"
                        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.color_FF8032))

                    } else {
                        findViewById<Button>(R.id.btn_select_all).text = "全选"
                        findViewById<Button>(R.id.btn_delete).text = "删除(${selectedCount})"
                        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.color_FF8032))
                    }
                    // The whole list is refreshed so that the tapped row redraws its checked
                    // state.
                    adapter!!.notifyDataSetChanged()
                }
            }
        })
        // Hides the error label as soon as the channel text starts to change, so a message from
        // the last failed check does not stay on screen.
        findViewById<EditText>(R.id.et_channel).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                ViewUtils.hide(findViewById<TextView>(R.id.tv_error))
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // This row runs the check-and-add step, while btn_create is the one that uploads.
        findViewById<LinearLayout>(R.id.ll_add_channel_group).setOnClickListener { onSaveClick(it) }
    }

    //返回
    private fun onBackClick(view: View) {
        finish()
    }

    //跳转首页
    private fun onToLiveClick(view: View) {
        val bundle = Bundle();
        // HomeActivity gets the isToLive flag in the bundle.
        bundle.putBoolean("isToLive",true);
        ActivityNavigator.startActivity(this, HomeActivity::class.java,true,bundle);
    }

    //继续添加
    private fun onAddClick(view: View) {
        // Returns to the input panel with an empty channel field. The group name and channelList
        // are kept, so the next save appends to the existing list.
        ViewUtils.show(findViewById<FrameLayout>(R.id.fl_channel_group_input))
        findViewById<EditText>(R.id.et_channel).setText(null)
        ViewUtils.hide(findViewById<FrameLayout>(R.id.fl_channel_group_edit), findViewById<ImageView>(R.id.iv_edit))
        findViewById<TextView>(R.id.tv_title).text = "创建频道组"
        try {
            val params = HashMap<String, Any>()
            // 继续添加
            params["bon_name"] = "继续添加"
            EventTracker.trackEvent("releasedetails__bonclick", params)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //保存
    private fun onCreateClick(view: View) {
        // The upload is only started here. Its result arrives later in the callback, so the event
        // below is tracked whether or not the upload succeeds.
        uploadChannelGroup()
        try {
            val params = HashMap<String, Any>()
            // 创建
            params["bon_name"] = "创建"
            EventTracker.trackEvent("releasedetails__bonclick", params)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //编辑频道
    private fun onEditClick(view: View) {
        // The edit bar is shown and ll_create hidden even when the list is empty. The early return
        // then skips setEditMode, so selection stays off.
        ViewUtils.show(findViewById<LinearLayout>(R.id.ll_edit))
        ViewUtils.hide(findViewById<LinearLayout>(R.id.ll_create))
        if (channelList.isEmpty()){
            return
        }
        setEditMode(true)
        try {
            val params = HashMap<String, Any>()
            // 编辑频道
            params["bon_name"] = "编辑频道"
            EventTracker.trackEvent("releasedetails__bonclick", params)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //取消
    private fun onEditCancelClick(view: View) {
        ViewUtils.hide(findViewById<LinearLayout>(R.id.ll_edit))
        ViewUtils.show(findViewById<LinearLayout>(R.id.ll_create))
        setEditMode(false)
    }

    //删除
    private fun onDeleteClick(view: View) {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would throw.
        val iterator = channelList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.isChecked) {
                iterator.remove()
            }
        }
        // setEditMode(false) then resets selectedCount and the labels and refreshes the adapter.
        // The success count label is hidden because it no longer matches the list size.
        ViewUtils.show(findViewById<LinearLayout>(R.id.ll_create))
        ViewUtils.hide(findViewById<TextView>(R.id.tv_add_success))
        setEditMode(false)
        try {
            val params = HashMap<String, Any>()
            // 删除
            params["bon_name"] = "删除"
            EventTracker.trackEvent("releasedetails__bonclick", params)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //全选
    private fun onSelectAllClick(view: View) {
        // The branch is chosen by the current label. Item taps and deselectAllChannels keep it at
        // 全选 unless every item is checked.
        if (findViewById<Button>(R.id.btn_select_all).text=="全选"){
            selectAllChannels()
            findViewById<Button>(R.id.btn_select_all).text = "取消全选"
        }else{
            deselectAllChannels()
            findViewById<Button>(R.id.btn_select_all).text = "全选"
        }

    }

    //检测并添加频道
    private fun onSaveClick(view: View) {

        // Both fields must be non-empty before any parsing starts. The progress bar is shown only
        // after these checks pass.
        if (findViewById<EditText>(R.id.et_channel_group_name).text.toString().isEmpty()) {
            CommonToast.showToast("请输入频道组名称")
            return
        }

        if (findViewById<EditText>(R.id.et_channel).text.toString().isEmpty()) {
            CommonToast.showToast("请输入频道")
            return
        }
        ViewUtils.show(findViewById<ProgressBar>(R.id.progressBar))
        uiScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // A full-width comma is turned into an ASCII one, so names typed with either
                // separator split the same way.
                val text = findViewById<EditText>(R.id.et_channel).text.toString().replace("，", ",")
                Logger.logDebug(TAG, "text: $text")
                // The text is split on the platform line separator, giving one candidate channel
                // per line.
                val lines = text.split(*arrayOf(System.lineSeparator()))
                Logger.logDebug(TAG, "lines: ${lines.size}")
                val list = ArrayList<ImportChannelSource>()
                for (line in lines) {
                    var nn = line.split(",")
                    var chn = ImportChannelSource()
                    if (nn.size > 1) {
                        chn.name = nn[0]
                        chn.url = nn[1]
                    }
                    list.add(chn)
                }
                list.forEach { item ->
                    Logger.logDebug(TAG, "item: $item")
                    // An entry with no url shows the error label, but the loop goes on. An entry
                    // whose url fails IoUtils.isMediaUrl is dropped without any message.
                    if (item.url.isNullOrEmpty()) {
                        withContext(Dispatchers.Main){
                            ViewUtils.show(findViewById<TextView>(R.id.tv_error))
                        }
                    } else if (IoUtils.isMediaUrl(item.url)) {
                        channelList.add(item)
                    }
                }
                //校验后判断频道数量，超过100提示，只保留前100个
                if (channelList.size > 100) {
                    withContext(Dispatchers.Main) {
                        CommonToast.showToast("频道数量不能超过100个,超过仅保留前100个频道")
                    }
                    channelList = channelList.subList(0, 100)
                }
                // If nothing passed the checks, the error label and a failure event are shown, and
                // the screen stays on the input panel.
                if (channelList.isEmpty()){
                    withContext(Dispatchers.Main) {
                        ViewUtils.show(findViewById<TextView>(R.id.tv_error))
                        try {
                            val params = HashMap<String, Any>()
                            //失败
                            params["inspect_type"] = "失败"
                            EventTracker.trackEvent("release_bonclick", params)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }else    {
                    // On success the input panel is swapped for the list panel, the adapter gets
                    // channelList, and the success label shows the channel count.
                    withContext(Dispatchers.Main) {
                        ViewUtils.hide(findViewById<FrameLayout>(R.id.fl_channel_group_input))
                        ViewUtils.show(findViewById<FrameLayout>(R.id.fl_channel_group_edit),findViewById<ImageView>(R.id.iv_edit))
                        findViewById<TextView>(R.id.tv_title).text = "已添加频道"
                        channelAdapter?.setNewData(channelList)
                        findViewById<TextView>(R.id.tv_add_success).text=getString(R.string.add_channel_success, channelList.size)
                        try {
                            val params = HashMap<String, Any>()
                            // 成功
                            params["inspect_type"] = "成功"
                            EventTracker.trackEvent("release_bonclick", params)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                Logger.logDebug(TAG, "validateList: $channelList")
            }
            // This runs on the main thread once the IO block returns, on both the success and the
            // failure path.
            ViewUtils.hide(findViewById<ProgressBar>(R.id.progressBar))
            try {
                val params = HashMap<String, Any>()
                // 检测并添加
                params["bon_name"] = "检测并添加"
                EventTracker.trackEvent("releasedetails__bonclick", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a body of the form {"name": group name, "sources": array}. The sources array is
     * parsed from channelList.toString(), so that string must be a valid JSON array text, or the
     * JSONArray constructor throws JSONException and no request is sent.
     */
    private fun uploadChannelGroup() {
        val params = JSONObject()
        params.put("name", findViewById<EditText>(R.id.et_channel_group_name).text.toString())
        val jsonArray=JSONArray(channelList.toString())
        Logger.logDebug(TAG,"jsonArray: $jsonArray")
        params.put("sources", jsonArray)
        val json = params.toString()
        val requestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
        // onSuccess shows the import-success panel and hides the edit icon. onFail shows the
        // server's message as a toast.
        DataSourceRouter.getInstance().postBodyForObjectG(requestBody, object : JsonResultCallback<Any> {
            override fun onSuccess(data: Any?) {
                ViewUtils.show(findViewById<LinearLayout>(R.id.ll_import_success))
                ViewUtils.hide(findViewById<ImageView>(R.id.iv_edit))
                try {
                    val params = HashMap<String, Any>()
                    // 去看看
                    params["performer_name"] = "去看看"
                    EventTracker.trackEvent("releasesuccess_bonclick", params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                CommonToast.showToast(errMsg)
            }
        })
    }

    /**
     * Switches the edit bar and the cancel text against the edit icon, then leaves the selection
     * state to applyEditMode.
     */
    private fun setEditMode(isEdit: Boolean) {
        if (isEdit) {
            ViewUtils.show(findViewById<LinearLayout>(R.id.ll_edit))
            ViewUtils.show(findViewById<TextView>(R.id.tv_edit))
            ViewUtils.hide(findViewById<ImageView>(R.id.iv_edit))
        } else {
            ViewUtils.hide(findViewById<LinearLayout>(R.id.ll_edit))
            ViewUtils.hide(findViewById<TextView>(R.id.tv_edit))
            ViewUtils.show(findViewById<ImageView>(R.id.iv_edit))
        }
        applyEditMode(isEdit)
    }

    /**
     * 应用编辑模式（进入/退出都用这个）
     */
    private fun applyEditMode(isEdit: Boolean) {
        // Leaving edit mode clears every check through deselectAllChannels, so selections from one
        // session do not carry into the next.
        editMode = isEdit
        if (isEdit) {
            // 进入编辑模式：开启选择
            selectMode = true
        } else {
            // 退出编辑模式：全部取消选中，清除选中计数
            selectMode = false
            deselectAllChannels()
        }
        // Passes the flag to the adapter and redraws all rows so they reflect the new mode.
        channelAdapter?.setEditMode(editMode)
        channelAdapter?.notifyDataSetChanged()
    }

    /**
     * 选中所有频道
     */
    private fun selectAllChannels() {
        // Returns without doing anything if the adapter has not yet been created in initData.
        channelAdapter?:return
        for (i in 0  until  channelList.size) {
            channelList[i].isChecked=true
        }
        channelAdapter!!.notifyDataSetChanged()
        // The count equals the list size because every item is now checked. The select-all label
        // is set by the caller.
        selectedCount=channelList.size
        findViewById<Button>(R.id.btn_delete).text = "删除(${selectedCount})"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.color_FF8032))
    }

    /**
     * 取消选中所有频道
     */
    private fun deselectAllChannels() {
        channelAdapter?:return
        for (i in 0 until channelList.size) {
            channelList[i].isChecked=false
        }
        channelAdapter!!.notifyDataSetChanged()
        findViewById<Button>(R.id.btn_select_all).text = "全选"
        findViewById<Button>(R.id.btn_delete).text = "删除"
        findViewById<Button>(R.id.btn_delete).setTextColor(resources.getColor(R.color.gray4))
        // The count is reset together with the labels, so the next tap starts counting from zero.
        selectedCount = 0
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
    }

    override fun onStart() {
        super.onStart()
        // Stats tracking is paired, with onStart reported here and onStop reported in the method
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

    override fun onDestroy() {
        // The scope is cancelled before super, so a save still in progress stops at its next
        // suspension point instead of touching the views of a destroyed activity.
        uiScope.cancel()
        super.onDestroy()
    }
}
