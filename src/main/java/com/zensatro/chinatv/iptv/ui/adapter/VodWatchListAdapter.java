/*
 * Binds FavoriteVideoData items into content cards that reuse the filter list's layout, filling in
 * a rounded cover, the count string as the info line, and the name.
 */
package com.zensatro.chinatv.iptv.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.misadex.ImageLoader2;
import com.misadex.DisplayUtil;

public class VodWatchListAdapter extends BaseQuickAdapter<FavoriteVideoData, BaseViewHolder>  {

    public VodWatchListAdapter() {
        super(R.layout.item_filter_content_list);
    }

    @Override
    public void convert(BaseViewHolder helper, FavoriteVideoData item) {
        ImageView ivImage = helper.getView(R.id.mImagePic);
        // The cover is loaded with 8 dp rounded corners, converted to pixels.
        ImageLoader2.loadRounded(ivImage, item.getImg(), DisplayUtil.dipToPx(8f), true);

        //隐藏评分
        RelativeLayout rlScore = helper.getView(R.id.rl_score);
        // The shared layout has a score area that this list never fills, so it is hidden on every
        // bind.
        rlScore.setVisibility(View.GONE);

        //节目信息
        helper.setText(R.id.tv_info,item.getCountStr());
        //节目名称
        helper.setText(R.id.tv_name,item.getName());
    }
}
