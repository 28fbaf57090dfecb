/*
 * Fills a home-page carousel from a BannerItem, dropping entries with jump type 100 when invite
 * features are hidden, and hides the carousel when nothing remains. The filtered bannerInfos list
 * is shared state: titles, subtitles, image loading, the play label and click handling all index
 * into it by position, so it is rebuilt before the carousel is configured. Clicks route by jump
 * type: 100 opens the invite flow (through login when signed out), 101 opens an ad creative in the
 * host activity, and any other type opens the video detail page for jumpId.
 */
package com.zensatro.chinatv.iptv.ui.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dale.banner.Banner;
import com.dale.banner.loader.ImageLoader;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;
import com.zensatro.chinatv.iptv.model.pagedata.BannerInfo;
import com.zensatro.chinatv.iptv.model.pagedata.BannerItem;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.activity.InviteVipActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.misadex.ImageLoader2;
import com.misadex.LoginNavigator;
import com.misadex.ChannelUtils;
import com.misadex.AdJumpHelper;
import com.misadex.AppSettings;
import com.misadex.EventTracker;
import com.misadex.BannerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerNewViewHolder extends BaseHomeCardViewHolder {

    /**
     * Banners kept for the current bind; carousel positions index into this list, which is cleared
     * and refilled on each bind.
     */
    public List<BannerInfo> bannerInfos = new ArrayList<>();

    public Banner banner;

    /**
     * Parallel to bannerInfos: entry i holds the name or subtitle of banner i.
     */
    public List<String> bannerNames = new ArrayList<>();
    public List<String> bannerSubNames = new ArrayList<>();

    public BannerNewViewHolder(@NonNull View itemView) {
        super(itemView);
        banner = itemView.findViewById(R.id.banner);
    }

    @Override
    public void bind(AbsMultiListItem itemData) {
        // Items of any other type leave the carousel untouched.
        if (!(itemData instanceof BannerItem)) {
            return;
        }
        BannerItem homeDetail = (BannerItem) itemData;
        if (homeDetail == null || homeDetail.getBannerInfoList() == null) {
            return;
        }

        // 按条件过滤 jumpType 为 100 的项
        bannerInfos.clear();
        // Type 100 entries are skipped only while ChannelUtils.isInviteHidden() is true; e.g.
        // types [100, 101, 5] become [101, 5] then, and stay whole otherwise.
        for (BannerInfo b : homeDetail.getBannerInfoList()) {
            if (ChannelUtils.isInviteHidden() && b.getJumpType() == 100) {
                continue;
            }
            bannerInfos.add(b);
        }
        // With no banners left, the whole carousel is hidden and none of the setup below runs.
        if (bannerInfos.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);

        // Cleared so a rebind does not append to earlier titles, which would shift them out of
        // line with bannerInfos.
        bannerNames.clear();
        bannerSubNames.clear();
        for (int i = 0; i < bannerInfos.size(); i++) {
            bannerNames.add(bannerInfos.get(i).getName());
        }

        for (int i = 0; i < bannerInfos.size(); i++) {
            bannerSubNames.add(bannerInfos.get(i).getSubName());
        }

        // The BannerInfo objects themselves are passed in as image paths, which GlideImageLoader
        // casts back, followed by names and subtitles in the same order.
        banner.OooOo0O(5);
        banner.OooOoo0(new GlideImageLoader());
        banner.OooOoo(bannerInfos);
        banner.OooOoO0(bannerNames);
        banner.OooOo(bannerSubNames);

        banner.OooOooO(6);
        banner.Oooo00O(true);
        banner.OooOOoo(true);
        banner.OooOoOO(5000);

        // Called only after all the settings above; the play label is looked up after it.
        banner.Oooo00o();
        // The label sits inside the carousel's own layout and may be null; updatePlayState checks
        // for that.
        final TextView tvPlay = banner.findViewById(R.id.banner_play_text);

        // 选中变化：更新标题/副标题/播放文字
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            private void updatePlayText(TextView tvPlay, final int position) {
                updatePlayState(tvPlay, position);
            }

            @Override
            public void onPageSelected(final int position) {
                // Posted to the banner's queue, so the label update runs after this callback
                // returns.
                banner.post(() -> {
                    updatePlayText(tvPlay, position);
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 绑定时设置一次
        banner.post(() -> resetPlayText(tvPlay));

        // 点击跳转
        banner.OooOooo(new BannerItemClickListener() {
            /**
             * banner跳转到相关页面
             */
            @Override
            public void onItemClick(int position) {
                // Tracking sits in its own try block, so an exception while building or sending
                // the event does not stop the navigation below.
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("content_name", bannerInfos.get(position).getName());
                    params.put("tab_name", homeDetail.getTabName());
                    EventTracker.trackEvent("banner_click", params);
                } catch (Exception e) {
                }

                // This local shadows the banner field for the rest of the method.
                BannerInfo banner = bannerInfos.get(position);
                if (banner.getJumpType() == 100) {
                    // VIP 引导
                    if (!AppSettings.getInstance().isLoggedIn()) {
                        // Signed-out users go to login, tagged with a source page and entry label,
                        // instead of the invite page.
                        LoginNavigator.INSTANCE.toLogin("影视", "邀请好友得会员", context);
                    } else {
                        context.startActivity(new Intent(context, InviteVipActivity.class));
                    }
                    return;
                }
                if (banner.getJumpType() == 101) {
                    // The holder's context may be wrapped; if no Activity is found or the creative
                    // is null, the click does nothing.
                    Activity host = unwrapActivity(BannerNewViewHolder.this.context);
                    if (host != null && banner.getAdCreative() != null) {
                        AdJumpHelper.openAdTarget(host, banner.getAdCreative(), "专题Banner广告");
                    }
                    return;
                }
                // Any other jump type treats jumpId as a numeric video id and opens it with an
                // empty FavoriteVideoData, the source "banner" and the current tab name.
                VodActivity.launch(context, Long.parseLong(banner.getJumpId()), new FavoriteVideoData(), "banner", homeDetail.getTabName());
            }
        });
    }

    /**
     * Sets the title area and label for the first page when a bind happens.
     */
    private void resetPlayText(TextView tvPlay) {
        // 初次渲染简单设置
        updatePlayState(tvPlay, 0);
    }

    public final void updatePlayState(TextView tvPlay, int position) {
        // Positions outside the list are ignored, which covers every call on an empty list.
        if (position < 0 || position >= bannerInfos.size()) return;
        boolean isCmsAd = bannerInfos.get(position).getJumpType() == 101;
        // 根据当前 banner 类型控制标题、副标题和播放区域的可见性
        View bannerTitle = banner.findViewById(R.id.bannerTitle);
        View bannerSubTitle = banner.findViewById(R.id.bannerSubTitle);
        View playLayout = banner.findViewById(R.id.play_layout);

        // Type 101 (ad) banners hide title, subtitle and play area; every other type shows them,
        // and any view missing from the layout is skipped.
        int visibility = isCmsAd ? View.GONE : View.VISIBLE;
        if (bannerTitle != null) bannerTitle.setVisibility(visibility);
        if (bannerSubTitle != null) bannerSubTitle.setVisibility(visibility);
        if (playLayout != null) playLayout.setVisibility(visibility);

        // 更新播放文字
        if (tvPlay == null) return;
        // For ads the label stays as it was, since its area is hidden; type 100 shows the detail
        // text and all other types the play text.
        if (!isCmsAd) {
            if (bannerInfos.get(position).getJumpType() == 100) {
                tvPlay.setText(R.string.sport_header_view_detail);
            } else {
                tvPlay.setText(R.string.banner_play);
            }
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets an Activity; a chain
     * ending in a non-wrapper base, as with an Application context, yields null.
     */
    public static Activity unwrapActivity(Context ctx) {
        Context c = ctx;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * The carousel hands back each object given to OooOoo as the path, so every path here is a
     * BannerInfo.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast requires each path to be a BannerInfo; its image is loaded as a backdrop.
            ImageLoader2.loadBackdropImage(imageView, ((BannerInfo) path).getImage(), false, true);
        }

        @Override
        public ImageView createImageView(Context context, Object path) {
            ImageView view = new ImageView(context);
            // Each page view is made clickable when created.
            view.setClickable(true);
            return view;
        }
    }
}
