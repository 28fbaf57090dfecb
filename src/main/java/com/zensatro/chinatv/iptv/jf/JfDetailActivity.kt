/*
 * Shows the list of point-change records. initViews asks the view model to load the list and
 * observes detailListEvent, and each emission goes to onListChanged. onListChanged either shows
 * the empty-state group or passes the records to JfDetailAdapter. initData makes the status bar
 * translucent, wires the back button and attaches the adapter.
 */
package com.zensatro.chinatv.iptv.jf

import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.misadex.SystemBarUtils
import com.misadex.ifElse
import com.misadex.setVisible
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.JfDetailBean

class JfDetailActivity : BaseNewActivity() {

   /**
    * Falls back to false when the activity has no intent or the "from" extra is absent.
    */
   private val fromFlag by lazy { intent?.getBooleanExtra("from",false)?: false  }
    override fun getLayoutId(): Int {
        return R.layout.activity_jf_detail
    }
    private val viewModel by viewModels<JfViewModule>()

    private  val backView by lazy { findViewById<ImageView>(R.id.back) }
    private val tvDetail by lazy { findViewById<RecyclerView>(R.id.rv_jfmx) }

    private val emptyView by lazy { findViewById<Group>(R.id.empty_view) }
    private val adapter= JfDetailAdapter()
    override fun initData() {
        SystemBarUtils.makeStatusBarTranslucent(this)
        SystemBarUtils.setLightStatusBar(this,false)

        backView.setOnClickListener {
            onBackClick(it)
        }

        tvDetail.adapter = adapter

        HashMap<String, String>().apply {
            put("points_source",fromFlag.ifElse("积分兑换弹窗","我的页面")?:"我的页面")
            put("points_page_name","积分明细")
        }
    }

   private fun onBackClick(view:View){
       finish()
    }

    override fun initViews() {
          viewModel.loadJfDetailList()
        // The observer follows this activity's lifecycle, so emissions only reach onListChanged
        // while the screen is active.
        viewModel.detailListEvent.observe(this){
            onListChanged(it)
        }
    }

    private fun onListChanged(it: List<JfDetailBean>) {
        // On an empty list the adapter keeps whatever rows it held before, and only the empty view
        // is shown.
        if (it.isEmpty()){
            emptyView .setVisible(true)
            return
        }
        emptyView .setVisible(false)
        // Replaces all rows with the new list after the empty view is hidden.
        adapter.setNewData(it)

    }
}
