/*
 * Lists DateInfo entries by their week text. Each row's background is chosen by comparing that
 * text with selectedDate and then with highlightedDate. Because the highlightedDate check runs
 * second, a non-empty value overrides the selection result. When both are empty, the background is
 * left as it was, including whatever a recycled row held.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DateInfo;

public class DateAdapter extends BaseQuickAdapter<DateInfo, BaseViewHolder> {

    /**
     * Matched against DateInfo.getWeek with equals, so it must hold exactly the string the row
     * displays. A null or empty value skips this check.
     */
    public String selectedDate;
    public String highlightedDate = "";

    public DateAdapter() {
        super(R.layout.item_review_date);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DateInfo item) {
        TextView tv_name =  helper.itemView.findViewById(R.id.tv_name);
        tv_name.setText(item.getWeek());
        long currentTimeStampSeconds = System.currentTimeMillis() / 1000;
        if (!TextUtils.isEmpty(selectedDate)) {
            if (selectedDate.equals(item.getWeek())) {
                tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_date_select));
            } else {
                tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_date));
            }
        }
        // Example: with selectedDate "A" and highlightedDate "B", row "A" first gets the selected
        // background and then the normal one. Row "B" ends up selected.
        if (!TextUtils.isEmpty(highlightedDate)) {
            if (highlightedDate.equals(item.getWeek())) {
                tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_date_select));
            } else {
                tv_name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_date));
            }
        }
    }
}
