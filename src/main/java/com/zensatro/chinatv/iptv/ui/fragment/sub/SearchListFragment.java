/*
 * Shows paged search results for a keyword and opens the item the user taps. A sticky Keyword
 * event, delivered once the fragment registers with the event bus in onStart, resets paging to
 * page 1 and calls loadPage; the fragment becoming visible with a keyword already set does the
 * same. loadPage records the keyword in the search history and posts a JSON search request. Its
 * callback fills the adapter, switches between the loading, list and no-data views, and drives the
 * load-more footer; each load-more raises page and calls loadPage again. A sequence counter lets
 * only the newest request's reply take effect.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.metaldatabank.iccrelog.dnt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.SearchResultData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.adapter.SearchListAdapter;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.widget.CircleFooter;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.misadex.DisplayUtil;
import org.greenrobot.eventbus.Subscribe;
import com.misadex.ChannelUtils;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.misadex.AdState;
import com.misadex.AppDataCache;
import com.misadex.Keyword;
import com.misadex.ModuleDialogLauncher;
import com.misadex.EventBusUtils;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListFragment extends LazyFragment {

    /**
     * Sent unchanged as the "flag" field of every search request; nothing in this class changes it
     * from 0.
     */
    public int flag = 0;

    /**
     * Collects every item received for the current keyword across pages; it is cleared whenever
     * paging restarts at page 1.
     */
    public List<VodInfoData> videoList = new ArrayList<>();

    public String keyword = "";

    /**
     * 1-based page number sent with each request; load-more raises it and a failed later page
     * steps it back.
     */
    public int page = 1;

    /**
     * Page size sent to the server, and also the last-page test: a reply shorter than this
     * switches load-more off.
     */
    public int pageSize = 20;

    /**
     * Raised for each request; each callback compares its own captured value with this one to drop
     * replies that a newer request has superseded.
     */
    private int loadSeq = 0;

    @BindView(R.id.rv_list)
    public SafeRecyclerView rvList;

    @BindView(R.id.ll_loading)
    public LinearLayout llLoading;

    @BindView(R.id.refreshFooter)
    public CircleFooter refreshFooter;

    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;

    @BindView(R.id.e_iv_image)
    public ImageView ivImage;

    @BindView(R.id.tv_hint)
    public TextView tvHint;

    @BindView(R.id.ll_no_data)
    public LinearLayout llNoData;

    public SearchListAdapter adapter;

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_search_result_list;
    }

    /**
     * Because delivery is sticky, a Keyword posted before registration in onStart still arrives
     * once the fragment registers. Resetting the no-more-data state lets load-more work again
     * after an earlier keyword reached its last page.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(Keyword event) {
        this.keyword = event.getKeyword();
        this.page = 1;
        this.videoList.clear();
        if (srlRefresh != null) {
            srlRefresh.resetNoMoreData();
        }
        loadPage(keyword);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        // Pull-to-refresh is off, so the layout serves only its load-more footer.
        srlRefresh.setEnableRefresh( false );

        //初始化列表
        LinearLayoutManager managerGroup = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(managerGroup);

        // Puts 20 dp of spacing between result rows.
        rvList.addItemDecoration(new SimpleListItemSpacDecoration( DisplayUtil.dipToPx( 20.0F ) ));

        adapter = new SearchListAdapter();
        rvList.setAdapter(adapter);

        srlRefresh.setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ViewUtils.show( refreshFooter );
                // Asks for the next page; if that request fails, onFail steps page back so the
                // next load-more asks for the same page again.
                page++;
                loadPage(keyword);
            }
        } );

        adapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View phar, int i) {
                FavoriteVideoData s = new FavoriteVideoData();
                // Builds the FavoriteVideoData handed to the detail screen from the tapped item,
                // copying image and name only when they are non-empty.
                VodInfoData vodDetailFromNet = (VodInfoData) baseQuickAdapter.getItem(i);
                s.setId(vodDetailFromNet.getId());
                if (!TextUtils.isEmpty(vodDetailFromNet.getPicurl())) {
                    s.setImg(vodDetailFromNet.getPicurl());
                }
                if (!TextUtils.isEmpty(vodDetailFromNet.getName())) {
                    s.setName(vodDetailFromNet.getName());
                }
                // An item whose count text equals the live string resource is opened as a live
                // channel with type 1. Any other count text, including an empty one, goes to the
                // on-demand screen with type 2.
                final String template = vodDetailFromNet.getCountStr();
                if ( !TextUtils.isEmpty( template )) {
                    //直播
                    if (template.toString().equals(getString(R.string.live))) {
                        if (ChannelUtils.isLiveClickBlocked()) {
                            return;
                        }
                        // When ads are enabled or live is restricted, a module dialog is shown in
                        // place of the channel.
                        if (AdState.getInstance().adEnabled || ChannelUtils.isLiveRestricted()){
                            ModuleDialogLauncher.showHideModuleDialog( getHostActivity() , AdState.getInstance().adModule , getParentFragmentManager() );
                        } else {
                            //跳直播页面
                            s.setType(1);
                            // Tracking parameters for the channel click: an empty group name, the
                            // channel name and the search source resource.
                            Map<String, Object> params = new HashMap<>() ;
                            params.put("group_name" , "" ) ;
                            params.put("channel_name" , vodDetailFromNet.getName() ) ;
                            params.put("channelclick_source" , getString(R.string.search_source) ) ;
                            EventTracker.trackEvent( "channel_click" , params ) ;
                            LiveNewActivity.launch(getContext(), vodDetailFromNet.getId(), s);
                        }
                    } else  {
                        //点播
                        if ( AdState.getInstance().adShown){
                            ModuleDialogLauncher.showHideModuleDialog( getHostActivity() , AdState.getInstance().fallbackModule , getParentFragmentManager() );
                        }else{
                            //跳转点播页面
                            s.setType(2);
                            VodActivity.launch(getContext(), vodDetailFromNet.getId(), s, getString(R.string.search_source) , "" );
                        }
                    }
                } else {
                    // Same gate as the on-demand branch above: when an ad has been shown, the
                    // fallback module dialog opens instead of the player.
                    if (AdState.getInstance().adShown) {
                        ModuleDialogLauncher.showHideModuleDialog( getHostActivity() , AdState.getInstance().fallbackModule , getParentFragmentManager() );
                        return ;
                    } else {
                        //跳转点播页面
                        s.setType(2);
                        VodActivity.launch(getContext(), vodDetailFromNet.getId(), s, "搜索", "" );
                    }
                }
            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("SearchListFragment" , "setUserVisibleHint: " + isVisibleToUser ) ;
        // Each time the fragment becomes visible with a keyword set, it reloads from page 1, so
        // coming back here repeats the search instead of keeping the earlier results.
        if ( isVisibleToUser && !TextUtils.isEmpty( this.keyword ) ) {
            this.page = 1;
            this.videoList.clear();
            if (srlRefresh != null) {
                srlRefresh.resetNoMoreData();
            }
            loadPage(keyword);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the sticky Keyword before unregistering stops the next onStart registration
        // from replaying the old keyword and reloading.
        EventBusUtils.removeStickyEvent( Keyword.class ) ;
        EventBusUtils.unregister(this);
    }

    /**
     * Left empty; loading starts from the Keyword event or from a visibility change, not from the
     * lazy-load hook.
     */
    @Override
    public void lazyLoad() {

    }
    /*
     * 按关键词搜索，并加载当前页的结果
     * */
    public void loadPage( String keyword) {
        ViewUtils.hide( llNoData );
        // Moves the keyword to the front of the saved history, dropping an earlier copy, and trims
        // the list to 10 entries. For example, a 10-entry history without the keyword grows to 11
        // on insert, then loses its last entry, leaving 10. This runs on every call, so load-more
        // pages only move the same keyword to the front again.
        List<String> searchHistory = AppDataCache.getSearchHistory();
        //去重
        if( null != searchHistory ){
            if( searchHistory.contains( keyword ) ){
                searchHistory.remove( keyword ) ;
            }
            searchHistory.add( 0 , keyword );
            if( searchHistory.size() > 10 ){
                //删除最后一个
                searchHistory.remove( searchHistory.size() - 1 ) ;
            }
        }
        AppDataCache.setSearchHistory( searchHistory );
        // Only the first page hides the list behind the loading view; later pages keep the list
        // visible while the footer shows progress.
        if( this.page == 1 ){
            showLoading();
        }

        // Request fields: the keyword, the current page, the page size and flag.
        JSONObject post = new JSONObject();
        final RequestBody requestBody;
        try {
            post.put("word", keyword);
            post.put("page", page);
            post.put("pageSize", pageSize);
            post.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBody = RequestBody.create(MediaType.parse("application/json"), post.toString());
        // Example: searching A takes sequence 1 and searching B takes 2; if A's reply arrives
        // after B was sent, 1 differs from 2 and A's reply is ignored.
        final int requestSeq = ++loadSeq;

        DataSourceRouter.getInstance().postSearch(requestBody, new JsonResultCallback<SearchResultData>() {
            @Override
            public void onSuccess(SearchResultData configData) {
                if ( requestSeq != loadSeq ) {
                    return;
                }
                ViewUtils.hide( refreshFooter );
                showList(); //列表
                ViewUtils.hide( llNoData );
                if( null != srlRefresh ){
                    srlRefresh.finishLoadMore();
                }
                // Null data, a null list or an empty list means no results. On page 1 the no-data
                // view replaces the list; on later pages the footer is marked as having no more
                // data.
                if ( configData.getData() == null || null == configData.getData().getList() || configData.getData().getList().size() == 0 ) {
                    if( page == 1 ){
                        ViewUtils.show( llNoData );
                        ViewUtils.hide( rvList );
                    } else if( null != srlRefresh ){
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    ViewUtils.show( rvList );
                    videoList.addAll( configData.getData().getList() );
                    // Page 1 replaces the adapter contents and scrolls to the top, so a new
                    // keyword does not keep the old scroll position; later pages are appended.
                    if( page == 1 ){
                        adapter.setNewData( configData.getData().getList() );
                        rvList.scrollToPosition(0);
                    } else {
                        adapter.addData( configData.getData().getList() );
                        adapter.loadMoreComplete();
                    }
                    // Example: with pageSize 20, a page of 13 items counts as the last one and
                    // load-more is switched off. A full page of 20 leaves it on, and an empty next
                    // page then ends it.
                    if( configData.getData().getList().size() < pageSize ){
                        //数量已经不够一页，说明数据不够了，应该禁止继续刷新
                        adapter.loadMoreEnd();
                        srlRefresh.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if ( requestSeq != loadSeq ) {
                    return;
                }
                ViewUtils.hide( refreshFooter );
                showList(); //列表
                if( null != srlRefresh ){
                    srlRefresh.finishLoadMore();
                }
                // A failed later page steps back and leaves the results already shown in place.
                if( page > 1 ){
                    page--;
                    return;
                }
                // A failed first page shows the no-data view in place of the list.
                ViewUtils.show( llNoData );
                ViewUtils.hide( rvList );
                //加载网络失败
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called only for page 1; both callbacks hide it again through showList.
     */
    public final void showLoading(){
        ViewUtils.show( llLoading );
        ViewUtils.hide( rvList );
    }

    public final void showList(){
        ViewUtils.hide( llLoading );
        ViewUtils.show( rvList );
    }
}
