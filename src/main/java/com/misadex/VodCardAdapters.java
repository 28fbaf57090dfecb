/*
 * Builds RecyclerView adapters for video cards through AdapterUtils.createAdapter, each pairing
 * one item layout with a bind lambda and a click listener. The bind lambdas pick a poster URL,
 * load it with ImageLoader2, fill the text views and switch the 4K, VIP and language badges on or
 * off. The click listeners copy card fields into a FavoriteVideoData and open VodActivity. The two
 * filter adapters also send a "vod_click" tracking event. The home adapters read CardData; the
 * others read Card.
 */
package com.misadex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.zensatro.chinatv.iptv.model.bean.TabDetailData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.AdapterUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodCardAdapters {

    /**
     * Static and synchronized, so concurrent callers of the three synchronized factories serialize
     * on the VodCardAdapters class object; this only guards adapter construction, not later
     * binding.
     */
    public static synchronized RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createHomeVodAdapter(final Context mContext, List<TabDetailData.HomeDetail.HorizontalData.CardData> list) {
        return AdapterUtils.createAdapter(mContext, list, R.layout.item_simple_vod_card_vertical, (position, recyclerViewHolder, item) -> {
            ImageView iv_image = (ImageView) recyclerViewHolder.findView(cn.jy.ad.sdk.R.id.iv_image);
            TextView tv_name = (TextView) recyclerViewHolder.findView(R.id.tv_name);
            TextView tv_subname = (TextView) recyclerViewHolder.findView(R.id.tv_subname);
            TextView tvVipBadge = (TextView) recyclerViewHolder.findView(R.id.tv_vip_badge);
            TextView tv4KBadge = (TextView) recyclerViewHolder.findView(R.id.tv_4k_badge);
            // The poster URL prefers phonePostUrl, falls back to postUrl, and stays empty when
            // both are empty; for example a null phone URL with postUrl "a.jpg" loads "a.jpg".
            String postUrl = "";
            if (!TextUtils.isEmpty(item.getPhonePostUrl())) {
                postUrl = item.getPhonePostUrl();
            } else if (!TextUtils.isEmpty(item.getPostUrl())) {
                postUrl = item.getPostUrl();
            }

            ImageLoader2.loadImage(iv_image, postUrl, false);
            tv_name.setText(item.getName());

            // Every visibility is set in both branches because view holders are reused, so a
            // hidden subtitle from one item must not carry over to the next.
            if(!TextUtils.isEmpty(item.getDesc())){
                tv_subname.setText(item.getDesc());
                tv_subname.setVisibility(View.VISIBLE);
            }else{
                tv_subname.setVisibility(View.GONE);
            }

            // Badge views are null-checked before use, so binding continues when a lookup returns
            // null; the VIP badge is hidden in every case.
            if (tvVipBadge != null) {
                tvVipBadge.setVisibility(View.GONE);
            }

            if (tv4KBadge != null) {
                // Any non-zero is4K value, not only 1, shows the 4K badge.
                int is4K = item.getIs4K();
                if (is4K != 0) {
                    tv4KBadge.setVisibility(View.VISIBLE);
                } else {
                    tv4KBadge.setVisibility(View.GONE);
                }
            }

        }, new AdapterUtils.ItemClickListener<TabDetailData.HomeDetail.HorizontalData.CardData>() {
            @Override
            public void onItemClick(int position, TabDetailData.HomeDetail.HorizontalData.CardData data) {
                // Builds the data handed to VodActivity with the same poster fallback as the bind
                // lambda, so the detail screen gets the same image as the card.
                FavoriteVideoData favoriteVideoData = new FavoriteVideoData();
                // contentId is parsed as an int for the favorite id but as a long for the launch
                // call below, so it must be a decimal number that fits in an int; the launch call
                // parses it even when it is empty, and that throws NumberFormatException with
                // nothing here catching it.
                if (!TextUtils.isEmpty(data.getContentId())) {
                    favoriteVideoData.setId(Integer.parseInt(data.getContentId()));
                }

                String postUrl = "";
                if (!TextUtils.isEmpty(data.getPhonePostUrl())) {
                    postUrl = data.getPhonePostUrl();
                } else if (!TextUtils.isEmpty(data.getPostUrl())) {
                    postUrl = data.getPostUrl();
                }

                favoriteVideoData.setImg(postUrl);
                if (!TextUtils.isEmpty(data.getName())) {
                    favoriteVideoData.setName(data.getName());
                }
                // The type is copied from the card, unlike the filter adapters, which always set
                // type 2.
                favoriteVideoData.setType(data.getType());
                VodActivity.launch(mContext, Long.parseLong(data.getContentId()), favoriteVideoData, "home", data.getName());
            }
        });
    }

    /**
     * Same click behaviour as createHomeVodAdapter, but binds the "_new" layout with views
     * suffixed 1, and loads a rounded poster with radius 8 passed as given.
     */
    public static synchronized RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createHomeVodNewAdapter(final Context mContext, List<TabDetailData.HomeDetail.HorizontalData.CardData> list) {
        return AdapterUtils.createAdapter(mContext, list, R.layout.item_simple_vod_card_vertical_new, (position, recyclerViewHolder, item) -> {
            ImageView iv_image = (ImageView) recyclerViewHolder.findView(R.id.iv_image1);
            TextView tv_name = (TextView) recyclerViewHolder.findView(R.id.tv_name1);
            TextView tv_subname = (TextView) recyclerViewHolder.findView(R.id.tv_subname1);
            TextView tvVipBadge = (TextView) recyclerViewHolder.findView(R.id.tv_vip_badge);
            TextView tv4KBadge = (TextView) recyclerViewHolder.findView(R.id.tv_4k_badge);
            String postUrl = "";
            if (!TextUtils.isEmpty(item.getPhonePostUrl())) {
                postUrl = item.getPhonePostUrl();
            } else if (!TextUtils.isEmpty(item.getPostUrl())) {
                postUrl = item.getPostUrl();
            }

            ImageLoader2.loadRoundedImage(iv_image, postUrl, 8, true);
            // The name text is still set even though the view is hidden right after, so it holds
            // the current item's name if it is shown later.
            tv_name.setText(item.getName());
            tv_name.setVisibility(View.GONE);
            tv_subname.setVisibility(View.GONE);

            if (tvVipBadge != null) {
                tvVipBadge.setVisibility(View.GONE);
            }

            if (tv4KBadge != null) {
                int is4K = item.getIs4K();
                if (is4K != 0) {
                    tv4KBadge.setVisibility(View.VISIBLE);
                } else {
                    tv4KBadge.setVisibility(View.GONE);
                }
            }

        }, new AdapterUtils.ItemClickListener<TabDetailData.HomeDetail.HorizontalData.CardData>() {
            @Override
            public void onItemClick(int position, TabDetailData.HomeDetail.HorizontalData.CardData data) {
                FavoriteVideoData favoriteVideoData = new FavoriteVideoData();
                if (!TextUtils.isEmpty(data.getContentId())) {
                    favoriteVideoData.setId(Integer.parseInt(data.getContentId()));
                }

                String postUrl = "";
                if (!TextUtils.isEmpty(data.getPhonePostUrl())) {
                    postUrl = data.getPhonePostUrl();
                } else if (!TextUtils.isEmpty(data.getPostUrl())) {
                    postUrl = data.getPostUrl();
                }

                favoriteVideoData.setImg(postUrl);
                if (!TextUtils.isEmpty(data.getName())) {
                    favoriteVideoData.setName(data.getName());
                }
                favoriteVideoData.setType(data.getType());
                VodActivity.launch(mContext, Long.parseLong(data.getContentId()), favoriteVideoData, "home", data.getName());
            }
        });
    }

    /**
     * The caller supplies the click listener, so this adapter does no navigation or tracking of
     * its own; it is passed through untyped to createAdapter.
     */
    public static synchronized RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createCardAdapter(final Context mContext, List<Card> list, AdapterUtils.ItemClickListener onRecyclerViewItemClickListener) {
        return AdapterUtils.createAdapter(mContext, list, R.layout.item_simple_vod_card_vertical_new, (position, recyclerViewHolder, item) -> {
            ImageView iv_image = (ImageView) recyclerViewHolder.findView(R.id.iv_image1);
            TextView tv_name = (TextView) recyclerViewHolder.findView(R.id.tv_name1);
            TextView tv_subname = (TextView) recyclerViewHolder.findView(R.id.tv_subname1);
            TextView tv4KBadge = (TextView) recyclerViewHolder.findView(R.id.tv_4k_badge);
            // When img is empty, the empty string is passed to the loader so the view is reset.
            if (!TextUtils.isEmpty(item.getImg())) {
                ImageLoader2.loadRoundedImage(iv_image, item.getImg(), 8, false);
            } else {
                ImageLoader2.loadRoundedImage(iv_image, "", 8, false);
            }
            tv_name.setText(item.getName());
            tv_name.setVisibility(View.GONE);
            tv_subname.setVisibility(View.GONE);

            if (tv4KBadge != null) {
                int is4K = item.getIs4K();
                if (is4K != 0) {
                    tv4KBadge.setVisibility(View.VISIBLE);
                } else {
                    tv4KBadge.setVisibility(View.GONE);
                }
            }

        }, onRecyclerViewItemClickListener);
    }

    /**
     * Not synchronized, unlike the three factories above. Each bind skips null items entirely, so
     * a null entry leaves a reused row showing its previous content.
     */
    public static RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createFilterContentAdapter(final Context mContext, List<Card> list, final String tabName, final String groupName) {
        return AdapterUtils.createAdapter(mContext, list, R.layout.item_filter_content_list, (position, recyclerViewHolder, item) -> {
                if (item == null) {
                    return;
                }

                ImageView mImagePic = (ImageView) recyclerViewHolder.findView(R.id.mImagePic);
                // The corner radius is converted from 8dp to pixels here, while the card adapters
                // above pass 8 unconverted.
                ImageLoader2.loadRoundedImage(mImagePic, item.getImg(), DisplayUtil.dipToPx(8.0F), true);

                RelativeLayout rl_score = (RelativeLayout) recyclerViewHolder.findView(R.id.rl_score);
                TextView tv_score = (TextView) recyclerViewHolder.findView(R.id.tv_score);
                TextView tv_info = (TextView) recyclerViewHolder.findView(R.id.tv_info);
                TextView tv_name = (TextView) recyclerViewHolder.findView(R.id.tv_name);
                TextView tvLanguageBadge = (TextView) recyclerViewHolder.findView(R.id.tv_language_badge);
                TextView tvVipBadge = (TextView) recyclerViewHolder.findView(R.id.tv_vip_badge);
                TextView tv4KBadge = (TextView) recyclerViewHolder.findView(R.id.tv_4k_badge);

                // The score block is always hidden; tv_score is looked up but never written.
                rl_score.setVisibility(View.GONE);
                tv_info.setText(item.getCountStr());
                tv_name.setText(item.getName());

                if (tvLanguageBadge != null) {
                    // The language badge shows only when the item's language exactly matches one
                    // of the two cantonese string resources; TextUtils.equals treats a null
                    // language as matching neither.
                    if (TextUtils.equals(mContext.getString(R.string.cantonese), item.getLanguage()) ||
                            TextUtils.equals(mContext.getString(R.string.cantonese2), item.getLanguage())) {
                        tvLanguageBadge.setVisibility(View.VISIBLE);
                    } else {
                        tvLanguageBadge.setVisibility(View.GONE);
                    }
                }

                if (tvVipBadge != null) {
                    tvVipBadge.setVisibility(View.GONE);
                }

                if (tv4KBadge != null) {
                    int is4K = item.getIs4K();
                    if (is4K != 0) {
                        tv4KBadge.setVisibility(View.VISIBLE);
                    } else {
                        tv4KBadge.setVisibility(View.GONE);
                    }
                }

        }, new AdapterUtils.ItemClickListener<Card>() {
            @Override
            public void onItemClick(int position, Card data) {
                try{
                    FavoriteVideoData favoriteVideoData = new FavoriteVideoData();
                    // The numeric id from Card is used directly, so there is no string parsing on
                    // this path.
                    favoriteVideoData.setId(data.getId());
                    if (!TextUtils.isEmpty(data.getImg())) {
                        favoriteVideoData.setImg(data.getImg());
                    }
                    if (!TextUtils.isEmpty(data.getName())) {
                        favoriteVideoData.setName(data.getName());
                    }
                    favoriteVideoData.setType(2);
                    // The launch source is the localized vod_home string and the extra argument is
                    // the tab name given to the factory.
                    VodActivity.launch(mContext, data.getId(), favoriteVideoData, mContext.getString(R.string.vod_home), tabName);

                    // Tracking runs only after a successful launch, because an exception from the
                    // launch call jumps to the catch and skips the event.
                    Map<String, Object> params = new HashMap<>();
                    params.put("group_name", groupName);
                    params.put("content_name", data.getName());
                    params.put("tab_name", tabName);
                    params.put("t_tag", data.getLabel());
                    params.put("c_tag", data.getCountStr());
                    // p_tag is always sent as an empty string.
                    params.put("p_tag", "");
                    EventTracker.trackEvent("vod_click", params);
                }catch (Throwable e){
                }
            }
        });
    }

    /**
     * Same binding and click handling as createFilterContentAdapter, plus a rank image when charts
     * is true and a 4K badge whose position depends on whether the language badge is shown.
     */
    public static RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> createFilterLevelAdapter(final Context mContext, final boolean charts, List<Card> list, final String tabName, final String groupName) {
        return AdapterUtils.createAdapter(mContext, list, R.layout.item_filter_content_level_list, (position, recyclerViewHolder, item) -> {
                if (item == null) {
                    return;
                }

                ImageView mImagePic = (ImageView) recyclerViewHolder.findView(R.id.mImagePic);
                ImageView iv_sort = (ImageView) recyclerViewHolder.findView(R.id.iv_sort);
                ImageLoader2.loadRoundedImage(mImagePic, item.getImg(), DisplayUtil.dipToPx(8.0F), true);

                RelativeLayout rl_score = (RelativeLayout) recyclerViewHolder.findView(R.id.rl_score);
                TextView tv_score = (TextView) recyclerViewHolder.findView(R.id.tv_score);
                TextView tv_info = (TextView) recyclerViewHolder.findView(R.id.tv_info);
                TextView tv_name = (TextView) recyclerViewHolder.findView(R.id.tv_name);
                TextView tvLanguageBadge = (TextView) recyclerViewHolder.findView(R.id.tv_language_badge);
                TextView tvVipBadge = (TextView) recyclerViewHolder.findView(R.id.tv_vip_badge);
                TextView tv4KBadge = (TextView) recyclerViewHolder.findView(R.id.tv_4k_badge);

                rl_score.setVisibility(View.GONE);
                tv_info.setText(item.getCountStr());
                tv_name.setText(item.getName());
                // This stays false when the language badge view is null, so the 4K badge then
                // takes the top position.
                boolean isLanguageVisible = false;

                if (tvLanguageBadge != null) {
                    if (TextUtils.equals(mContext.getString(R.string.cantonese), item.getLanguage()) ||
                            TextUtils.equals(mContext.getString(R.string.cantonese2), item.getLanguage())) {
                        tvLanguageBadge.setVisibility(View.VISIBLE);
                        isLanguageVisible = true;
                    } else {
                        tvLanguageBadge.setVisibility(View.GONE);
                        isLanguageVisible = false;
                    }
                }

                if (tvVipBadge != null) {
                    tvVipBadge.setVisibility(View.GONE);
                }

                if (tv4KBadge != null) {
                    int is4K = item.getIs4K();
                    if (is4K != 0) {
                        tv4KBadge.setVisibility(View.VISIBLE);
                        // Place the 4K badge at the top, or below the language badge when that one is shown
                        RelativeLayout.LayoutParams params=  (RelativeLayout.LayoutParams) tv4KBadge.getLayoutParams();
                        if (!isLanguageVisible) {
                            // Rules are removed as well as added because the layout params belong
                            // to a reused view; without the removal, a BELOW rule from an earlier
                            // item with a language badge would remain in place.
                            params.removeRule(RelativeLayout.BELOW);
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.ALIGN_PARENT_END);
                            // The top margin in this branch is taken from the dp_6 dimension in
                            // pixels, while the other branch uses a raw 4 pixels without density
                            // scaling.
                            params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);
                        } else {
                            params.addRule(RelativeLayout.BELOW, R.id.tv_language_badge);
                            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.addRule(RelativeLayout.ALIGN_PARENT_END);
                            params.topMargin = 4;
                        }
                        // Setting the params again makes the view apply the changed rules and
                        // margin.
                        tv4KBadge.setLayoutParams(params);
                    } else {
                        tv4KBadge.setVisibility(View.GONE);
                    }
                }

                // iv_sort is used without a null check, so the level layout must contain it.
                if (charts) {
                    iv_sort.setVisibility(View.VISIBLE);
                    // Rank badge drawables ic_card_hot0..ic_card_hot9
                    int sortResId = mContext.getResources().getIdentifier("ic_card_hot" + (position + 1) % 10, "drawable", mContext.getPackageName());
                    iv_sort.setImageResource(sortResId);
                } else {
                    iv_sort.setVisibility(View.GONE);
                }
        }, new AdapterUtils.ItemClickListener<Card>() {
            @Override
            public void onItemClick(int position, Card data) {
                try{
                    FavoriteVideoData favoriteVideoData = new FavoriteVideoData();
                    favoriteVideoData.setId(data.getId());
                    if (!TextUtils.isEmpty(data.getImg())) {
                        favoriteVideoData.setImg(data.getImg());
                    }
                    if (!TextUtils.isEmpty(data.getName())) {
                        favoriteVideoData.setName(data.getName());
                    }
                    // The click handler matches createFilterContentAdapter field for field,
                    // including the fixed type 2 and the vod_click event.
                    favoriteVideoData.setType(2);
                    VodActivity.launch(mContext, data.getId(), favoriteVideoData, mContext.getString(R.string.vod_home), tabName);

                    Map<String, Object> params = new HashMap<>();
                    params.put("group_name", groupName);
                    params.put("content_name", data.getName());
                    params.put("tab_name", tabName);
                    params.put("t_tag", data.getLabel());
                    params.put("c_tag", data.getCountStr());
                    params.put("p_tag", "");
                    EventTracker.trackEvent("vod_click", params);
                }catch (Throwable e){
                }
            }
        });
    }
}
