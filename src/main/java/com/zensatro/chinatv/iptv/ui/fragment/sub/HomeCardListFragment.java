/*
 * Shows one home tab's content as a vertical card list, fetched when the page is lazily loaded.
 * handlePageParams reads the tab from the arguments, and initViews wires a RecyclerView to a
 * HomeCardListAdapter. lazyLoad hides the list, spins a loading icon and asks DataSourceRouter for
 * the tab detail by page key. On success the adapter gets a horizontal row built from the first
 * section's cards, then the fetched sections. On failure or any exception the list stays hidden
 * and the error view shows.
 */
package com.zensatro.chinatv.iptv.ui.fragment.sub;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.model.bean.HomeTabData;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.ui.adapter.HomeCardListAdapter;
import com.misadex.JsonResultCallback;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;

import java.util.ArrayList;
import java.util.List;

public class HomeCardListFragment extends LazyFragment {

    public RecyclerView recyclerView;

    public HomeCardListAdapter cardAdapter;

    /**
     * Read from the arguments in handlePageParams; null when the bundle holds nothing under that
     * key.
     */
    public HomeTabData.HomeTab homeTab;

    public LinearLayout loadingLayout;
    
    public ImageView loadingImage;
    
    /**
     * Rebuilt by initLoadingAnimation on each startLoading call.
     */
    public AnimationSet loadingAnimation;

    @Override
    public void handlePageParams(Bundle arguments) {
        super.handlePageParams(arguments);
        homeTab = (HomeTabData.HomeTab) arguments.getSerializable("key_home_card_params");
    }

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_home_card_list;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        recyclerView = rootView.findViewById(R.id.rv_home_card_list);
        loadingLayout = rootView.findViewById(R.id.ll_loading);
        loadingImage = rootView.findViewById(R.id.iv_loading);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // False lets the list re-measure itself as rows are added.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        cardAdapter = new HomeCardListAdapter(getActivity());
        recyclerView.setAdapter(cardAdapter);
    }

    @Override
    public void lazyLoad() {
        // The list stays hidden while the request runs, leaving only the spinner visible.
        recyclerView.setVisibility(View.GONE);
        startLoading();
        // Both callbacks stop the spinner first, so it ends however the request finishes.
        DataSourceRouter.getInstance().fetchTabDetail(getPageKey(), new JsonResultCallback<TabDetailData>() {
            @Override
            public void onSuccess(TabDetailData data) {
                stopLoading();
                // Any failure while building the rows lands in the catch block and shows the error
                // view. This includes missing data or a null section.
                try{
                    // Prepends a horizontal row built from up to the first nine cards of the first section
                    List<TabDetailData.HomeDetail> cardDataList = new ArrayList<>();
                    TabDetailData.HomeDetail horizontalDetail = new TabDetailData.HomeDetail();
                    horizontalDetail.setViewType(3);
                    TabDetailData.HomeDetail.HorizontalData horizontalData = new TabDetailData.HomeDetail.HorizontalData();
                    List<TabDetailData.HomeDetail.HorizontalData.CardData> cardDataList1 = new ArrayList<>();
                    // This takes as many cards as the first section has, up to nine.
                    List<TabDetailData.HomeDetail.HorizontalData.CardData> firstCards = data.getData().isEmpty()
                            ? new ArrayList<TabDetailData.HomeDetail.HorizontalData.CardData>()
                            : data.getData().get(0).getData().getData();
                    // With twelve cards in the first section the loop takes nine, with four it
                    // takes four, and with no sections it takes none.
                    for(int i=0;i<Math.min(9, firstCards.size());i++){
                        TabDetailData.HomeDetail.HorizontalData.CardData cardData = firstCards.get(i);
                        cardDataList1.add(cardData);
                        // The same list is set on each pass, so the row ends up holding all the
                        // cards taken.
                        horizontalData.setData(cardDataList1);
                    }
                    horizontalDetail.setData(horizontalData);
                    horizontalDetail.setName("测试数据2");
                    // An empty first section leaves the row out, so no empty horizontal strip is
                    // shown.
                    if(!cardDataList1.isEmpty()){
                        cardDataList.add(horizontalDetail);
                    }

                    // The built row is handed to the adapter before the fetched sections.
                    cardAdapter.addAll(cardDataList);
                    cardAdapter.addAll(data.getData());
                    ViewUtils.show(recyclerView);
                    hideError();
                }catch (Throwable e){
                    showError();
                    ViewUtils.hide(recyclerView);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                stopLoading();
                ViewUtils.hide(recyclerView);
                showError();
            }
        });

    }

    /**
     * 开始loading
     */
    public final void startLoading() {
        // A new set is built on every call, so loadingAnimation is set before startAnimation uses
        // it.
        initLoadingAnimation();
        ViewUtils.show(loadingLayout);
        loadingImage.startAnimation(loadingAnimation);
    }

    /**
     * 结束loading
     */
    public final void stopLoading() {
        ViewUtils.hide(loadingLayout);
        // Clearing the animation stops the endless rotation started in startLoading.
        loadingImage.clearAnimation();
    }

    /**
     * 初始化loading动画
     */
    public final void initLoadingAnimation() {
        // Passing true makes the set's interpolator apply to the rotation it holds.
        loadingAnimation = new AnimationSet(true);
        // Turns from 0 to 359 degrees about the image's own centre.
        RotateAnimation animation_rotate = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // -1 is Animation.INFINITE: the rotation repeats until stopLoading clears it, one turn per
        // 1000 ms.
        animation_rotate.setRepeatCount(-1);
        animation_rotate.setStartOffset(0);
        animation_rotate.setDuration(1000);
        LinearInterpolator lir = new LinearInterpolator();
        // A linear interpolator keeps the speed constant, so each turn joins the next without
        // slowing.
        loadingAnimation.setInterpolator(lir);
        loadingAnimation.addAnimation(animation_rotate);
    }

}
