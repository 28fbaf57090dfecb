/*
 * Binds a Card to one filter-result cell. It loads the cover with 8 dp rounded corners, hides the
 * score block, fills the info and name text, and decides which corner badges appear. The language
 * badge appears only for the two Cantonese strings. That result then decides where the 4K badge
 * sits, so the language check must run before the 4K layout step. The VIP badge is always hidden.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.Card;
import com.misadex.ImageLoader2;
import com.misadex.DisplayUtil;

public class FilterContentListAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {

    public FilterContentListAdapter() {
        super(R.layout.item_filter_content_list);
    }

    @Override
    public void convert(BaseViewHolder helper, Card item) {
        ImageView coverImage = helper.getView(R.id.mImagePic);
        ImageLoader2.loadImage(coverImage, item.getImg(), DisplayUtil.dipToPx(8.0F), true);
        // The score block is hidden on every bind, so a recycled cell never shows it.
        helper.getView(R.id.rl_score).setVisibility(View.GONE);
        helper.setText(R.id.tv_info,
                item.getCountStr());
        helper.setText(R.id.tv_name, item.getName());
        // Records whether the language badge is visible for this item, because the 4K badge
        // placement further down depends on it.
        boolean showLanguage = false;
        TextView tvLanguageBadge = helper.getView(R.id.tv_language_badge);
        // TextUtils.equals treats null safely, so a null language matches neither string and the
        // badge stays hidden.
        if (TextUtils.equals(helper.itemView.getContext().getString(R.string.cantonese), item.getLanguage())
                || TextUtils.equals(helper.itemView.getContext().getString(R.string.cantonese2), item.getLanguage())) {
            showLanguage = true;
            tvLanguageBadge.setVisibility(View.VISIBLE);
        } else {
            tvLanguageBadge.setVisibility(View.GONE);
        }
        TextView tvVipBadge = helper.getView(R.id.tv_vip_badge);
        // 不显示VIP标签
        if (tvVipBadge != null){
            tvVipBadge.setVisibility(View.GONE);
        }

        // 4K标签
        TextView tv4k = helper.getView(R.id.tv_4k_badge);
        // The null checks let the same bind code run against a layout that lacks the VIP or 4K
        // badge view.
        if (tv4k != null) {
            int is4k = item.getIs4K();
            // Any value other than 0 counts as 4K.
            if (is4k == 0) {
                tv4k.setVisibility(View.GONE);
            } else {
                tv4k.setVisibility(View.VISIBLE);
                // The cast assumes the badge's parent is a RelativeLayout. The params are changed
                // in place and applied again at the end.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv4k.getLayoutParams();
                if (showLanguage) {
                    // With the language badge showing, the 4K badge stacks below it at the end
                    // edge, with a 4 px top margin (raw pixels, not dp).
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_language_badge);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    layoutParams.topMargin = 4;
                } else {
                    // Each branch removes the rule the other branch adds, because a recycled cell
                    // keeps the rules from its previous item.
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    layoutParams.topMargin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_6);
                }
                // Setting the params again makes the view lay out with the changed rules.
                tv4k.setLayoutParams(layoutParams);
            }
        }
    }
}
