/*
 * Shows the feedback page: onCreate sets the layout and the bar colours, and initViews finds the
 * back and top views by id. Tapping back calls onBackClick, which finishes the activity.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.misadex.StatusBarUtils;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Unlike the ButterKnife-bound screens, these fields are filled by hand in initViews.
     */
    public ImageView backView;

    public RelativeLayout topView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs; otherwise findViewById returns null and
        // the setOnClickListener call fails.
        setContentView(R.layout.activity_feedback);
        // 设置状态栏和导航栏颜色
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }

    }

    @Override
    public void initViews() {
        super.initViews();


        backView = (ImageView) findViewById(R.id.back);
        topView = (RelativeLayout) findViewById(R.id.top_view);

        // This is a plain listener with no debouncing, so each tap calls onBackClick.
        backView.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    private void onBackClick(View v) {
        // 点击返回按钮时直接关闭页面
        finish();
    }
}
