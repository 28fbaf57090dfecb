/*
 * launch stores the scanned text as an intent extra, initData reads it back into qrText, and
 * onConfirm posts it through DataSourceRouter.postBodyForStatus. The two widget fields and the
 * three click handlers are wired by OtherDeviceLoginActivity_ViewBinding, not in initViews.
 * Success shows a toast and closes the screen. Failure shows the server's message and lets the
 * user confirm again.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DataSourceRouter;
import com.misadex.JsonResultCallback;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Logs a TV in with this phone's account: the scanned code names the TV (deviceId); confirming
 * sends the code to the server, which hands the TV a session.
 */
public class OtherDeviceLoginActivity extends BaseNewActivity {
    private static final String EXTRA_QR_TEXT = "extra_qr_text";

    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;

    public String qrText = "";

    public static void launch(Context context, String qrText) {
        Intent intent = new Intent(context, OtherDeviceLoginActivity.class);
        intent.putExtra(EXTRA_QR_TEXT, qrText);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_device_login;
    }

    @Override
    public void initData() {
        String text = getIntent().getStringExtra(EXTRA_QR_TEXT);
        // A missing extra becomes an empty string, so the request body is never built from null.
        qrText = text == null ? "" : text;
    }

    @Override
    public void initViews() {
    }

    @OnClick({R.id.back, R.id.btn_cancel})
    public void onCancel() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // Disabled while the request runs. Only onFail enables it again, because success closes
        // the screen.
        btnConfirm.setEnabled(false);
        // The scanned text goes out unchanged as a JSON body, so it must already be the JSON the
        // server expects; nothing here parses or checks it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), qrText);
        DataSourceRouter.getInstance().postBodyForStatus(body, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                CommonToast.showToast(getString(R.string.other_device_login_done));
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                btnConfirm.setEnabled(true);
                CommonToast.showToast(msg);
            }
        });
    }
}
