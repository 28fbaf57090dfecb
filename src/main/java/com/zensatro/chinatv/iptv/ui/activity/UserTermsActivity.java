/*
 * Shows the user agreement text in a scrolling TextView under a fixed title, reading it from a
 * bundled asset, and reports how long the page was on screen. onCreate sets the layout and bar
 * colours. initViews finds the views and makes back finish the activity. initListeners fills in
 * the text. startTime is reset on each resume and read on each pause, so each pause sends one
 * page_view event whose duration covers only the latest visible stretch.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.misadex.EventTracker;
import com.misadex.ChannelUtils;
import com.misadex.ResourceUtils;
import com.misadex.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户协议
 */
public class UserTermsActivity extends BaseActivity {
    public TextView titleView;
    public TextView contentView;
    public RelativeLayout topView;
    public long startTime;
    public long endTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        startTime = System.currentTimeMillis();
        StatusBarUtils.setColor(this, R.color.color_141414);
        //设置底部虚拟按键颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#07111E"));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView = findViewById(R.id.txt_title_web);
        contentView = findViewById(R.id.privacy_content);
        titleView.setText("用户协议");
        topView = findViewById(R.id.top_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        String fileName = "zh_user.txt";
        String content = ResourceUtils.readAsset(fileName);
        if (ChannelUtils.shouldStripContact() && content != null) {
            // replaceAll takes a regular expression. It removes the numbered e-mail contact line
            // together with any trailing whitespace and its newline, but only when the channel
            // check asks for it and the asset text is not null.
            content = content.replaceAll("（1）发送邮件至：contact@mail.example\\s*\n", "");
        }
        contentView.setText(content);
        // Lets the text scroll inside the TextView itself.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // Any exception from building or sending the event is swallowed, so tracking cannot break
        // onPause.
        try {
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("page_name", "用户协议");
            // Milliseconds are rounded up to whole seconds: 2500 ms gives 2.5 and then 3, and any
            // stretch above zero counts as at least one second.
            parmas.put("duration", (int) Math.ceil((endTime - startTime) / 1000f));
            EventTracker.trackEvent("page_view", parmas);
        } catch (Exception e) {
        }
    }
}
