/*
 * Binds search results into rows, and a non-empty getChname decides which kind of row each item
 * gets. That branch loads a 100x143dp poster and fills a "chname / country" type line, director,
 * actor and description, hiding each line whose value is empty. Otherwise the item is treated as
 * live: it loads a 100x70dp image, labels the type with the live string and lets EpgUtils fill the
 * description. Before either branch, the VIP badge is hidden and the 4K badge is placed from
 * getIs4K and the language badge's current visibility.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.misadex.DisplayUtil;
import com.misadex.EpgUtils;
import com.misadex.ImageLoader2;

public class SearchListAdapter extends BaseQuickAdapter<VodInfoData, BaseViewHolder> {

    public SearchListAdapter() {
        super(R.layout.item_search_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VodInfoData item) {
        // Views are looked up on every bind from ids in three R classes. Only the three badge
        // views are checked for null before use; the rest are used as found.
        ImageView iv_image = helper.itemView.findViewById(cn.jy.ad.sdk.R.id.iv_image);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_type = helper.itemView.findViewById(R.id.tv_type);
        TextView tv_director = helper.itemView.findViewById(R.id.tv_director);
        TextView tv_actor = helper.itemView.findViewById(R.id.tv_actor);
        TextView tv_desc = helper.itemView.findViewById(com.velrilio.adscope.R.id.tv_desc);
        TextView tvVipBadge = helper.itemView.findViewById(R.id.tv_vip_badge);
        TextView tv4KBadge = helper.itemView.findViewById(R.id.tv_4k_badge);
        TextView tvLanguageBadge = helper.itemView.findViewById(R.id.tv_language_badge);
        // A null or empty name is replaced by "" so a recycled row does not keep the previous
        // item's name.
        if (!TextUtils.isEmpty(item.getName()))
            tv_name.setText(item.getName());
        else
            tv_name.setText("");
        // The VIP badge is hidden for every item, whatever its data holds.
        if (tvVipBadge != null) {
            tvVipBadge.setVisibility(View.GONE);
        }
        if (tv4KBadge != null) {
            int is4KValue = item.getIs4K();
            // Language badge visibility comes from the view's current state, not from the item,
            // and nothing in this adapter sets it.
            boolean isLanguageVisible = tvLanguageBadge != null && tvLanguageBadge.getVisibility() == View.VISIBLE;
            // Any non-zero getIs4K shows the badge; only zero hides it.
            if (is4KValue != 0) {
                tv4KBadge.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv4KBadge.getLayoutParams();
                if (!isLanguageVisible) {
                    params.gravity = Gravity.TOP | Gravity.END;
                    params.topMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
                } else {
                    params.gravity = Gravity.TOP | Gravity.END;
                    // When the language badge is visible, the 4K badge is pushed below it. With
                    // dp_6 resolving to a px and dp_18 to b px, topMargin = a + b + 4 raw pixels;
                    // both branches use the same gravity.
                    params.topMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6)
                            + helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_18)
                            + 4;
                }
                // The params object is changed in place, so it must be set back for the view to
                // lay out again.
                tv4KBadge.setLayoutParams(params);
            } else {
                tv4KBadge.setVisibility(View.GONE);
            }
        }

        // A non-empty chname selects the poster branch, and an empty one selects the live branch
        // below.
        if (!TextUtils.isEmpty(item.getChname())) {
            //影片
            ImageLoader2.loadImage(iv_image, item.getPicurl(), DisplayUtil.dipToPx(100.0F), DisplayUtil.dipToPx(143.0F), true);

            // The type line joins chname and country with " / ", e.g. "Drama" and "US" give "Drama
            // / US". Chname is already non-empty here, so the string is never empty and the type
            // view ends up visible.
            StringBuffer type = new StringBuffer();
            if (!TextUtils.isEmpty(item.getChname())) {
                type.append(item.getChname());
            }
            if (!TextUtils.isEmpty(item.getCountry())) {
                type.append(" / ");
                type.append(item.getCountry());
            }

            if (!TextUtils.isEmpty(type.toString())) {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText(type.toString());
            } else {
                tv_type.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getDirector())) {
                tv_director.setVisibility(View.VISIBLE);
                // The director text is the localized director label with the director's name
                // appended directly after it.
                tv_director.setText(helper.itemView.getContext().getString(R.string.director) + item.getDirector());
            } else {
                tv_director.setVisibility(View.GONE);
                tv_director.setText("");
            }

            if (!TextUtils.isEmpty(item.getActor())) {
                tv_actor.setVisibility(View.VISIBLE);
                tv_actor.setText(helper.itemView.getContext().getString(R.string.actor) + item.getActor());
            } else {
                tv_actor.setVisibility(View.GONE);
                tv_actor.setText("");
            }

            if (!TextUtils.isEmpty(item.getDesc())) {
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText(item.getDesc());
            } else {
                tv_desc.setVisibility(View.GONE);
                tv_desc.setText("");
            }

        } else {
            //直播
            ImageLoader2.loadImage(iv_image, item.getPicurl(), DisplayUtil.dipToPx(100.0F), DisplayUtil.dipToPx(70.0F), true);
            // Live rows always show the type view with the localized live label.
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(helper.itemView.getContext().getString(R.string.live));
            // The channel id is turned into a string so EpgUtils can put program text into the
            // description view, using the adapter's inherited mContext.
            EpgUtils.getInstance().showProgram(tv_desc, String.valueOf(item.getId()), mContext);
            // Director and actor views are hidden but their text is not cleared; the description's
            // visibility is left to EpgUtils.
            tv_director.setVisibility(View.GONE);
            tv_actor.setVisibility(View.GONE);
        }

    }
}
