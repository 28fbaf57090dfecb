/*
 * Renders a ranked list of recommended cards, each with a rank number, a name and an optional
 * label tag. The caller sets currentPage before binding, and the value both offsets the rank by 9
 * per page and decides whether the top three rows get special colours. setCurrentPage does not
 * trigger a rebind, so a caller must notify the adapter after changing it.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.bean.Card;

public class SearchRecommendListAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {
    /**
     * Page index starting at 0. It is read in every convert call and used only for rank colour and
     * rank number.
     */
    public int currentPage;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public SearchRecommendListAdapter() {
        super(R.layout.item_search_recommend);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Card item) {
        TextView tv_num = helper.itemView.findViewById(R.id.tv_num);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_tag = helper.itemView.findViewById(R.id.tv_tag);

        // Only the first page colours positions 0, 1 and 2 in three distinct colours; every later
        // row, and every row on later pages, gets grey.
        if (currentPage < 1) {
            if (helper.getLayoutPosition() < 1) {
                tv_num.setTextColor(mContext.getResources().getColor(R.color.color_FF2F2F));
            } else if (helper.getLayoutPosition() < 2) {
                tv_num.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
            } else if (helper.getLayoutPosition() < 3) {
                tv_num.setTextColor(mContext.getResources().getColor(R.color.color_FFD52B));
            } else {
                tv_num.setTextColor(mContext.getResources().getColor(R.color.color_808080));
            }
        } else {
            tv_num.setTextColor(mContext.getResources().getColor(R.color.color_808080));
        }

        if (TextUtils.isEmpty(item.getLabel())) {
            tv_tag.setVisibility(View.GONE);
        } else {
            tv_tag.setVisibility(View.VISIBLE);
            // A label equal to the localized live string gets the blue text and live background.
            // Any other non-empty label gets orange text and the default tag background.
            if (item.getLabel().equals(mContext.getString(R.string.live))) {
                tv_tag.setTextColor(mContext.getResources().getColor(R.color.color_339CFF));
                tv_tag.setBackgroundResource(R.drawable.bg_search_recommend_tag_live);
            } else {
                tv_tag.setTextColor(mContext.getResources().getColor(R.color.color_FF8032));
                tv_tag.setBackgroundResource(R.drawable.bg_search_recommend_tag);
            }
            tv_tag.setText(item.getLabel());
        }

        tv_name.setText(item.getName());
        // rank = currentPage * 9 + layout position + 1. For example, page 2 at position 4 gives 18
        // + 4 + 1 = 23. Appending "" makes the value a String, so the CharSequence overload of
        // setText is used.
        tv_num.setText(currentPage * 9 + helper.getLayoutPosition() + 1 + "");
    }
}
