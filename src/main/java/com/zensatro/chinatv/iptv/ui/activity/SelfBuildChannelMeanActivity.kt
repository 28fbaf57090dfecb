/*
 * Shows a static screen from activity_self_build_mean whose only wired control is a back arrow
 * that closes it; the status and navigation bars get the same colors as the group list screen, and
 * start and stop are reported to ActivityStatsTracker.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.R.id
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.misadex.ActivityStatsTracker
import com.misadex.StatusBarUtils
import java.util.LinkedHashMap

class SelfBuildChannelMeanActivity : BaseNewActivity() {

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutId(): Int {
        return R.layout.activity_self_build_mean
    }

    override fun initViews() {
    }

    override fun initData() {
        StatusBarUtils.setColor(this, R.color.color_141414)
        // navigationBarColor can only be set from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            /**底部导航栏颜色值 */
            window.navigationBarColor = Color.parseColor("#07111E")
        }

        findViewByIdCached<ImageView>(id.back).setOnClickListener {
            this@SelfBuildChannelMeanActivity.finish()
        }
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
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

    // Looks up a view by id, remembering views that were found
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewByIdCached(viewId: Int): T {
        // Only views that were found are stored, so a failed lookup is retried next time.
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
