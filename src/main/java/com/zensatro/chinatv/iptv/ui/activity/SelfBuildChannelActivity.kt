/*
 * Shows a fixed menu of four self-built channel entries. Each entry is a NotificationConfig that
 * holds display text and a target Activity class. initViews attaches a simple adapter over the
 * channels list and then fills that list through buildChannelList. Tapping a row starts that row's
 * activity. It then records selfchannel_bonclick with a module name, worked out by comparing the
 * target class against the four known classes.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misadex.ActivityNavigator
import com.misadex.EventTracker
import com.misadex.ActivityStatsTracker
import com.misadex.NotificationConfig
import com.misadex.StatusBarUtils
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.util.AdapterUtils
import com.zensatro.chinatv.iptv.widget.MeRowView

class SelfBuildChannelActivity : BaseNewActivity() {
    /**
     * Backing list for the adapter; filled once by buildChannelList and not changed after that.
     */
    private val channels = ArrayList<NotificationConfig>()
    private lateinit var adapter: RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder>

    override fun getLayoutId(): Int {
        return R.layout.activity_self_build_channel
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rv_list)
            .setLayoutManager(LinearLayoutManager(this));
        adapter = AdapterUtils.createSimpleAdapter(
            this,
            channels,
            R.layout.item_me_row,
            AdapterUtils.ItemBinder { position, holder, notificationConfig ->
                bindItem(
                    position,
                    holder,
                    notificationConfig
                )
            })
        findViewById<RecyclerView>(R.id.rv_list).setAdapter(adapter)
        buildChannelList()
    }

    /**
     * Each row is a MeRowView that shows the config's text. The click listener is set again on
     * every bind, so a recycled holder always opens the config it currently shows.
     */
    private fun bindItem(
        position: Int,
        holder: AdapterUtils.RecyclerViewHolder,
        notificationConfig: NotificationConfig
    ) {
        val mMeRow = holder.findView(R.id.me_row) as MeRowView
        mMeRow.setText(notificationConfig.text)
        holder.itemView.setOnClickListener {
            onChannelClick(
                notificationConfig,
                it
            )
        }
    }

    /**
     * Navigation happens first, then tracking. The target class is matched against the four known
     * classes to get the module name, and a class outside them is tracked with an empty name.
     * Tracking exceptions are swallowed, so analytics cannot break a click.
     */
    private fun onChannelClick(notificationConfig: NotificationConfig, v: View) {
        notificationConfig.skipActivity.let {
            ActivityNavigator.startActivity(
                this@SelfBuildChannelActivity,
                notificationConfig.skipActivity
            )

        }
        var moduleName = ""
        if (notificationConfig.skipActivity == SelfChannelImportActivity::class.java) {
            moduleName = "导入自建频道组"
        } else if (notificationConfig.skipActivity == ImportChannelGroupManageActivity::class.java) {
            moduleName = "引用自建管理"
        } else if (notificationConfig.skipActivity == SelfBuildChannelGroupListActivity::class.java) {
            moduleName = "发布自建管理"
        } else if (notificationConfig.skipActivity == SelfBuildChannelMeanActivity::class.java) {
            moduleName = "什么是自建频道组"
        }
        try {
            val keyValue: MutableMap<String, Any> =
                HashMap()
            keyValue["bon_name"] = moduleName
            EventTracker.trackEvent("selfchannel_bonclick", keyValue)
        } catch (e: Exception) {
        }
    }

    /**
     * Sets the status bar and navigation bar colors, and makes the back arrow close the screen.
     */
    override fun initData() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackClick(it)
        }
    }


    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Rows appear in the order they are added here. Each row's text is the same string that
     * onChannelClick reports as the module name for the same target class.
     */
    private fun buildChannelList() {
        val selfBuildChannelImport = NotificationConfig();
        selfBuildChannelImport.setText("导入自建频道组");
        selfBuildChannelImport.setSkipActivity(SelfChannelImportActivity::class.java);
        channels.add(selfBuildChannelImport);

        val importChannelGroupManage = NotificationConfig();
        importChannelGroupManage.setText("引用自建管理");
        importChannelGroupManage.setSkipActivity(ImportChannelGroupManageActivity::class.java);
        channels.add(importChannelGroupManage);

        val publishChannelManege = NotificationConfig();
        publishChannelManege.setText("发布自建管理");
        publishChannelManege.setSkipActivity(SelfBuildChannelGroupListActivity::class.java);
        channels.add(publishChannelManege);

        val aboutSelfBuildChannel = NotificationConfig();
        aboutSelfBuildChannel.setText("什么是自建频道组");
        aboutSelfBuildChannel.setSkipActivity(SelfBuildChannelMeanActivity::class.java);
        channels.add(aboutSelfBuildChannel);
    }

    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
    }

    /**
     * Activity start and stop are reported to the stats tracker, in pairs.
     */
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
