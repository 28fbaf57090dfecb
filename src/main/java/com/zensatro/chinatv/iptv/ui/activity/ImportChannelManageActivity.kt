/*
 * Shows the channels of one imported group in a vertical list. handlePageParams takes the group
 * from the launching bundle, initData builds the list and its adapter, and initViews fills the
 * adapter with the group's source list and registers a per-row switch listener. Each switch change
 * posts the group id and row position as JSON through DataSourceRouter and logs a tracking event.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misadex.DataSourceRouter
import com.misadex.EventTracker
import com.misadex.JsonResultCallback
import com.misadex.ActivityStatsTracker
import com.misadex.StatusBarUtils
import com.metaldatabank.iccrelog.dnt.R as DntR
import com.zensatro.chinatv.iptv.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.ImportChannelGroup
import com.zensatro.chinatv.iptv.ui.adapter.ImportChannelListAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class ImportChannelManageActivity : BaseNewActivity() {
    private val TAG = "ImportChannelManageActivity"
    /**
     * Must match the key ImportChannelGroupManageActivity uses when starting this screen.
     */
    private val KEY_DATA = "KEY_DATA"

    private var adapter: ImportChannelListAdapter? = null

    /**
     * Set only from the launch bundle; the switch handler reads it with !!.
     */
    var channelGroup: ImportChannelGroup? = null
        private set

    override fun getLayoutId(): Int = DntR.layout.activity_import_channel_manage

    override fun initViews() {
        // A null or empty source list leaves the adapter's current data in place.
        channelGroup?.source?.let {
            if (it.isNotEmpty()) {
                adapter?.setNewData(channelGroup?.source)
            }
        }
        adapter?.setOnSwitchChannelListener(object : ImportChannelListAdapter.OnSwitchChannelListener {
            override fun onSwitchChanged(isChecked: Boolean, position: Int) {
                try {
                    // The body carries the group id and the toggled row's position, so the third
                    // row of group g1 posts {"id":"g1","sort":2}; the new switch state is not
                    // sent.
                    val requestData = JSONObject().apply {
                        put("id", channelGroup!!.id)
                        put("sort", position)
                    }
                    val requestBody = RequestBody.create(
                        "application/json".toMediaTypeOrNull(),
                        requestData.toString()
                    )
                    // Both outcomes are ignored, so the switch gives no feedback when the request
                    // fails.
                    DataSourceRouter.getInstance()
                        .postBodyWithAnnotation(requestBody, object : JsonResultCallback<Any?> {
                            override fun onSuccess(data: Any?) {
                            }

                            override fun onFail(errCode: Int, errMsg: String?) {
                            }
                        })
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                // A separate try block, so the event is still logged when building or sending the
                // request throws.
                try {
                    val params: MutableMap<String, Any> = HashMap<String, Any>()
                    params["channel_id"] = channelGroup!!.id
                    params["bon_name"] = "屏蔽频道"
                    params["status"] = isChecked
                    EventTracker.trackEvent("Importdetails_bonclick", params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun initData() {
        StatusBarUtils.setStatusBarColor(this, DntR.color.color_141414)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.parseColor("#07111E")
        }
        findViewById<ImageView>(R.id.back).setOnClickListener(this::onBackClick)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        adapter = ImportChannelListAdapter()
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
        // A missing or wrongly typed entry makes this cast throw, and channelGroup is filled only
        // here.
        channelGroup = bundle.getSerializable(KEY_DATA) as ImportChannelGroup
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
}
