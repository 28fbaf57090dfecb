/*
 * Shows the saved quick-register account as a QR code, or an empty-state text when no account or
 * password is saved. initViews decides which of the two views is visible. The QR bitmap is built
 * only after the image view has been posted to, so that its width can be used as the size. Time
 * between onResume and onPause is reported as a page_view event.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.misadex.QrCodeUtils;
import com.misadex.QuickRegisterUtil;
import com.misadex.StatusBarUtils;
import com.misadex.EventTracker;
import com.misadex.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息页面
 */
public class DeviceInfoActivity extends BaseNewActivity {


    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.iv_qr_code)
    public ImageView ivQrCode;
    /**
     * Bound as a plain View, because only its visibility is changed.
     */
    @BindView(R.id.fl_qr_container)
    public View flQrContainer;
    @BindView(R.id.tv_empty_tips)
    public TextView tvEmptyTips;

    public long startTime;
    public long endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void initData() {
        startTime = System.currentTimeMillis();
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#07111E"));
        }
    }

    @Override
    public void initViews() {
        // 从保存的账号密码生成二维码
        String savedAccount = QuickRegisterUtil.getSavedAccount();
        String savedPassword = QuickRegisterUtil.getSavedPassword();
        
        // Both the account and the password must be non-empty; if either one is empty, the empty
        // tip is shown instead.
        if (!TextUtils.isEmpty(savedAccount) && !TextUtils.isEmpty(savedPassword)) {
            // 有账号密码，显示二维码
            ViewUtils.show(flQrContainer);
            ViewUtils.hide(tvEmptyTips);
            
            // The text is built once here and captured by the posted lambda, which runs later on
            // the UI thread.
            String qrContent = QuickRegisterUtil.buildAccountText(savedAccount, savedPassword);
            
            // 等待ImageView布局完成后再生成二维码
            ivQrCode.post(() -> generateQrCode(qrContent));
        } else {
            // 没有账号密码，显示缺省文字
            ViewUtils.hide(flQrContainer);
            ViewUtils.show(tvEmptyTips);
        }
    }
    
    /**
     * 生成二维码
     */
    private void generateQrCode(String qrContent) {
        // 获取ImageView的实际宽度，如果未布局则使用默认值
        int width = ivQrCode.getWidth() > 0 ? ivQrCode.getWidth() : 500;
        // Only one size value is passed to createQrBitmap. For example, a view laid out at 720 px
        // wide gives 720, while a width of 0 gives 500.
        Bitmap qrBitmap = QrCodeUtils.createQrBitmap(qrContent, width);
        ivQrCode.setImageBitmap(qrBitmap);
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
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
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("page_name", getString(R.string.device_info));
            // Elapsed milliseconds are divided as a float and rounded up, so 4001 ms is reported
            // as 5 seconds.
            params.put("duration", (int)Math.ceil((endTime-startTime)/1000f));
            EventTracker.trackEvent("page_view", params);
        } catch (Exception e) {
            // 统计失败不影响正常功能
        }
    }
}
