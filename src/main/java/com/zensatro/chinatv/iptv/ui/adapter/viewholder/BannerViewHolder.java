/*
 * Sets up an UltraViewPager carousel once in the constructor, with a scale page transform,
 * infinite looping, dp-based margins and clipping off so pages may draw past their bounds. Each
 * bind gives the pager a new BannerPagerAdapter over the item's banner list, a listener that only
 * logs scroll offsets and a click listener that does nothing. After the adapter is set, the pager
 * moves to item 1 after an 80 ms delay. Any throwable raised during bind is caught and ignored.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.model.pagedata.BannerInfo;
import com.zensatro.chinatv.iptv.model.pagedata.BannerItem;
import com.zensatro.chinatv.iptv.ui.adapter.BannerPagerAdapter;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;
import com.zensatro.chinatv.iptv.widget.ultraviewpager.UltraViewPager;
import com.zensatro.chinatv.iptv.widget.ultraviewpager.transformer.ScaleTransformer;
import com.misadex.DisplayUtil;

import java.util.List;

public class BannerViewHolder extends BaseHomeCardViewHolder {

    public UltraViewPager viewPager;

    /**
     * Tag used for the scroll debug logs.
     */
    public String logTag = "BannerViewHolder";

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.view_pager);
        // These settings are made once per holder, not on each bind.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAutoMeasureHeight(false);
        viewPager.setPageTransformer(false, new ScaleTransformer(1F));
        viewPager.setInfiniteLoop(true);
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        viewPager.setPageRatio(0,1);
        // Each page gets 7.5 dp left and right margins, and the pager 30 dp scroll margins on both
        // sides; all values are converted to pixels.
        viewPager.setItemMargin(DisplayUtil.dipToPx(7.5f), 0, DisplayUtil.dipToPx(7.5f), 0);
        viewPager.setInfiniteRatio(1);
        viewPager.setScrollMargin(DisplayUtil.dipToPx(30f),DisplayUtil.dipToPx(30f));
    }

    @Override
    public void bind(AbsMultiListItem itemData) {
        // Items of any other type leave the pager untouched.
        if (itemData instanceof BannerItem) {
            try {
                List<BannerInfo> bannerInfoList = ((BannerItem) itemData).getBannerInfoList();
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Logs position and offsets on every scroll callback.
                        TelneRiaLogger.debug(logTag, "onPageScrolled-----> position:" + position + ",positionOffset:" + positionOffset + ",positionOffsetPixels:" + positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // A new adapter is built on every bind, replacing the previous one.
                BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(context, bannerInfoList);
                bannerPagerAdapter.setOnBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(View view, int position) {
                    }
                });
                viewPager.setAdapter(bannerPagerAdapter);
                // Runs 80 ms after bind on the pager's queue and selects item 1.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(1);
                    }
                }, 80L);
            } catch (Throwable ignored) {

            }
        }
    }
}
