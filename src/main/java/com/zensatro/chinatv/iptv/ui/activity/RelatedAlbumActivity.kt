/*
 * Shows a three-column grid of videos, either an actor's album or a paged card list named by a
 * title, chosen by the type string read from the launch bundle. handlePageParams fills albumId,
 * title and type, and these must be set before loadData runs, since they pick the request and the
 * header text. For the actor type a single fetchAlbum response replaces the list. For other types
 * fetchCardListPage is called with page and pageSize, and load-more (turned on only for "label")
 * raises page and calls loadData again. The cards list follows the adapter's items so that a
 * tapped position can be turned back into a Card, which opens VodActivity.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misadex.DataSourceRouter
import com.misadex.EventTracker
import com.misadex.JsonResultCallback
import com.misadex.ActivityStatsTracker
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.misadex.StatusBarUtils
import com.misadex.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.AlbumData
import com.zensatro.chinatv.iptv.model.bean.Card
import com.zensatro.chinatv.iptv.model.bean.CardListData
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData
import com.zensatro.chinatv.iptv.ui.adapter.FilterContentListAdapter
import com.zensatro.chinatv.iptv.ui.detail.VodActivity
import com.zensatro.chinatv.iptv.widget.CircleFooter

class RelatedAlbumActivity : BaseNewActivity() {

    private val keyId = "KEY_ID"
    private val keyTitle = "KEY_TITLE"
    private val keyType = "KEY_TYPE"
    private var albumId = 0
    private var title = ""
    private var type = ""
    /**
     * One-based page for the card-list request; onLoadMore raises it before each fetch and onFail
     * lowers it again, so a failed page is asked for again on the next load-more.
     */
    var page = 1
    /**
     * 21 items fill seven rows of the three-column grid; a response shorter than this is treated
     * as the last page.
     */
    var pageSize = 21
        private set
    private lateinit var adapter: FilterContentListAdapter
    /**
     * Follows the adapter's items so onItemClick can map a grid position to a Card: replaced whole
     * on the actor path, appended to on the card-list path.
     */
    private var cards: MutableList<Card> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_related_album
    }

    override fun initViews() {
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_list).setLayoutManager(layoutManager)
        adapter = FilterContentListAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        findViewById<RecyclerView>(R.id.rv_list).setAdapter(adapter)
        //合集的数据来源
        loadData()
    }

    /**
     * Opens VodActivity with the tapped card's id and a fixed source label. On actor pages it also
     * records pcontent_click with the content name and the performer, which is the page title.
     * Tracking errors are caught and printed, so they cannot stop the navigation that has already
     * started.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val card = cards[position]
        VodActivity.launch(
            this@RelatedAlbumActivity,
            card.id,
            FavoriteVideoData(),
            "演员相关影片",
            ""
        )
        //埋点--演员详情入口-影片点击
        try {
            if (type == "actor") {
                val keyValue: MutableMap<String, Any> =
                    HashMap()
                keyValue["content_name"] = card.name
                keyValue["performer_name"] = title
                EventTracker.trackEvent("pcontent_click", keyValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends one request chosen by type. Actor pages fetch the whole album by albumId, while other
     * pages fetch one page of cards by title. Results arrive through callbacks that update cards
     * and the adapter.
     */
    fun loadData() {
        if (type == "actor") {
            DataSourceRouter.getInstance().fetchAlbum(
                albumId,
                object : JsonResultCallback<AlbumData> {
                    override fun onSuccess(data: AlbumData?) {
                        cards = data!!.actorCollections
                        adapter.setNewData(data.actorCollections)
                    }

                    override fun onFail(errCode: Int, errMsg: String?) {}
                })
        } else {
            DataSourceRouter.getInstance().fetchCardListPage(
                title,
                page,
                pageSize,
                object : JsonResultCallback<CardListData> {
                    override fun onSuccess(data: CardListData?) {
                        // Stop the footer spinner and the refresh layout's load-more state before
                        // the data is applied, so the UI is reset even on the last page.
                        ViewUtils.stopFooterLoading(findViewById<CircleFooter>(R.id.rv_footer))
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

                        this@RelatedAlbumActivity.cards.addAll(data!!.list)

                        // Page 1 replaces the adapter's items. A later page, for example page 2,
                        // is appended, and the adapter is told that load-more has finished.
                        if (page == 1) {
                            adapter.setNewData(data.list)
                        } else {
                            adapter.addData(data.list)
                            adapter.loadMoreComplete()
                        }

                        // Example: with pageSize 21, a response of 15 items marks the end, so both
                        // the adapter and the refresh layout are told there is no more data and
                        // load-more stops firing.
                        if (data.list.size < pageSize) {
                            adapter.loadMoreEnd()
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                        }
                    }

                    override fun onFail(errCode: Int, errMsg: String?) {
                        // Undo the increment from onLoadMore so the same page is requested again;
                        // page is never taken below 1.
                        if (page > 1) {
                            page -= 1
                        }
                        ViewUtils.stopFooterLoading(findViewById<CircleFooter>(R.id.rv_footer))
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                })
        }
    }

    override fun initData() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            onBackClick(it)
        }

        // Actor pages add a suffix to the performer's name in the header; other pages show the
        // title as given.
        if (type == "actor") {
            findViewById<TextView>(R.id.tv_title).setText(title + "影片")
        } else {
            findViewById<TextView>(R.id.tv_title).setText(title)
        }

        // Only label pages are paged; an actor album comes back in a single response.
        if (type == "label") {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        }

        // Each load-more moves to the next page, shows the footer spinner, and fetches through
        // loadData; page is already raised when the request is built.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page += 1
                ViewUtils.startFooterLoading(findViewById<CircleFooter>(R.id.rv_footer))
                loadData()
            }
        })

    }


    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Reads the launch values under the three keys; the !! means a missing title or type throws
     * here.
     */
    override fun handlePageParams(bundle: Bundle) {
        super.handlePageParams(bundle)
        albumId = bundle.getInt(keyId)
        title = bundle.getString(keyTitle)!!
        type = bundle.getString(keyType)!!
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
