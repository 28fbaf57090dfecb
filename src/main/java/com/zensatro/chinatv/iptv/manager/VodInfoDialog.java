/*
 * Shows a bottom-anchored, screen-wide sheet with a title's name, director, actors and synopsis.
 * It closes through its close icon, the back key or a tap outside. show builds a CommonDialog and
 * fills the four TextViews in the view-holder callback, and empty or null strings get fallbacks
 * instead of being shown raw.
 */
package com.zensatro.chinatv.iptv.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zensatro.chinatv.iptv.widget.dialog.CommonDialog;
import com.velrilio.adscope.R;
import com.misadex.DisplayUtil;

public class VodInfoDialog extends CommonDialog {
    public Context context;
    public CommonDialog dialog;

    /**
     * context must be a FragmentActivity, and height goes unchanged to the builder. The text
     * arguments are captured by the bind lambda, so they are read when the view holder is bound,
     * not when show is called.
     */
    public void show(Context context, int height, String name, String director, String actors, String desc) {
        this.context = context;
        
        dialog = new CommonDialog.Builder((FragmentActivity) context)
                .setTag("UserVipHintDueTimerDialog")
                .setLayoutResId(com.metaldatabank.iccrelog.dnt.R.layout.dialog_vod_info)
                .setShowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCancelableOutside(true)
                .setDimAmount(0.4f)
                .setAnim(com.metaldatabank.iccrelog.dnt.R.style.CommonDialogDefaultAnimStyle)
                .setDialogWidth(DisplayUtil.getScreenWidth())
                .setDialogHeight(height)
                .setOnViewHolderBindListener(vh -> {
                    // 设置影片名称
                    TextView tvName = (TextView) vh.findView(com.metaldatabank.iccrelog.dnt.R.id.tv_name);
                    tvName.setText(!TextUtils.isEmpty(name) ? name : "");

                    // 设置导演信息
                    TextView tvDirector = (TextView) vh.findView(com.metaldatabank.iccrelog.dnt.R.id.tv_director);
                    // An empty director still shows the bare label; for example, null gives 导演：
                    // with nothing after it. The actors line below follows the same rule.
                    tvDirector.setText(!TextUtils.isEmpty(director) ? "导演：" + director : "导演：");

                    // 设置演员信息
                    TextView tvActors = (TextView) vh.findView(com.metaldatabank.iccrelog.dnt.R.id.tv_actor);
                    tvActors.setText(!TextUtils.isEmpty(actors) ? "演员：" + actors : "演员：");

                    // 设置简介
                    TextView tvDesc = (TextView) vh.findView(R.id.tv_desc);
                    // Only the synopsis is trimmed, and an empty or null one is replaced by the
                    // 暂无简介 placeholder.
                    tvDesc.setText(!TextUtils.isEmpty(desc) ? desc.trim() : "暂无简介");
                })
                .addOnClick(R.id.iv_close)
                .setOnClickListener((view, dialog) -> onCloseClicked(view, dialog))
                .create();
        dialog.show();
    }

    /**
     * Uses the stored field rather than the dialog parameter.
     */
    private void onCloseClicked(View view, CommonDialog dialog) {
        this.dialog.dismiss();
    }
}
