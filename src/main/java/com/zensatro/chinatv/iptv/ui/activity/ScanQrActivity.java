/*
 * Scans the camera feed for QR codes that hold JSON and routes to a TV search screen or another
 * device's login screen, depending on the fields. initViews sets up the decoder and camera, and
 * initListeners starts continuous decoding either at once or after the camera permission is
 * granted. The first decoded text sets handlingResult, pauses the camera and runs handleResult on
 * the UI thread. A rejected code reopens scanning after a delay. handlingResult and paused are
 * shared with the lifecycle callbacks, so the camera resumes only when no result is pending and
 * the activity is in the foreground.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码页面：解析二维码中的 ip/port/sessionId/jiliuTag 等信息。
 */
public class ScanQrActivity extends BaseActivity {

    public DecoratedBarcodeView barcodeView;
    /**
     * Set when a result is taken and cleared by startDecoding or resumeScan. While it is true,
     * further callbacks are dropped and onResume does not restart the camera.
     */
    public boolean handlingResult = false;
    /** True between onPause and the next onResume. */
    private boolean paused = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ScanQrActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qr;
    }

    @Override
    public void initViews() {
        barcodeView = findViewById(R.id.dbv_scanner);
        TextView backName = findViewById(R.id.tv_back);
        backName.setOnClickListener(this::onBackClick);
        setupScanner();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void initListeners() {
        checkPermission();
    }

    /**
     * Restricts decoding to QR codes read as UTF-8; the same format list is given both to the
     * factory and as the POSSIBLE_FORMATS hint.
     */
    public final void setupScanner() {
        if (barcodeView == null) {
            return;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        barcodeView.getBarcodeView().setDecoderFactory(
                new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE), hints, "UTF-8", 2));
        CameraSettings settings = new CameraSettings();
        settings.setRequestedCameraId(-1);
        settings.setAutoFocusEnabled(true);
        settings.setContinuousFocusEnabled(true);
        settings.setBarcodeSceneModeEnabled(true);
        settings.setExposureEnabled(true);
        settings.setMeteringEnabled(true);
        barcodeView.getBarcodeView().setCameraSettings(settings);
    }

    /**
     * Request code 2011 must match the check in onRequestPermissionsResult.
     */
    public final void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startDecoding();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2011);
        }
    }

    public final void startDecoding() {
        if (barcodeView == null) {
            return;
        }
        // Clears the flag so that a new session is not blocked by an earlier result.
        handlingResult = false;
        barcodeView.decodeContinuous(barcodeCallback);
        barcodeView.resume();
    }

    public final BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // decodeContinuous keeps calling back for each frame; the flag together with pause
            // lets only the first non-empty result through until scanning resumes.
            if (result == null || TextUtils.isEmpty(result.getText())) {
                return;
            }
            if (handlingResult) {
                return;
            }
            handlingResult = true;
            barcodeView.pause();
            // Posted to the UI thread because handleResult shows toasts and starts activities.
            runOnUiThread(() -> postResult(result));
        }

        private void postResult(BarcodeResult result) {
            handleResult(result.getText());
        }
    };

    public final void handleResult(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (isValidQr(json)) {
                String jiliuTag = json.optString("jiliuTag");
                if (!"jiliutag15160707".equalsIgnoreCase(jiliuTag)) {
                    CommonToast.showToast("无效二维码");
                    resumeScanDelayed();
                    return;
                }
                String ip = json.optString("ip");
                // A port that is missing or not positive becomes 28766. Non-type QRs only pass
                // isValidQr with port > 0, so this fallback applies to "tv_search" codes.
                int port = json.optInt("port", -1);
                if (port <= 0) {
                    port = 28766;
                }
                String sessionId = json.optString("sessionId");
                if (TextUtils.isEmpty(ip)) {
                    CommonToast.showToast("二维码信息不完整");
                    resumeScanDelayed();
                    return;
                }
                TvSearchInputActivity.start(this, ip, port, sessionId);
                finish();
            } else {
                String jiliuTag = json.optString("jiliuTag");
                if ("jiliutag15160707".equalsIgnoreCase(jiliuTag) && json.has("deviceId")) {
                    // Passes on the whole raw text, not the parsed fields.
                    OtherDeviceLoginActivity.launch(this, text);
                    finish();
                } else {
                    CommonToast.showToast("无效二维码");
                    resumeScanDelayed();
                }
            }
        } catch (JSONException e) {
            // Text that is not JSON ends here, and scanning restarts after the delay.
            CommonToast.showToast("二维码格式错误");
            resumeScanDelayed();
        }
    }

    public final boolean isValidQr(JSONObject json) {
        if ("tv_search".equals(json.optString("type"))) {
            return true;
        }
        int port = json.optInt("port", -1);
        String deviceId = json.optString("deviceId", "");
        String ip = json.optString("ip", "");
        return port > 0 && !TextUtils.isEmpty(ip) && TextUtils.isEmpty(deviceId);
    }

    public final void resumeScanDelayed() {
        if (barcodeView == null) {
            return;
        }
        // The camera stays paused and handlingResult stays true for 500 ms, so no other frame is
        // handled during that time.
        barcodeView.postDelayed(this::resumeScan, 500L);
    }

    private void resumeScan() {
        handlingResult = false;
        // If the activity is paused when the delay ends, only the flag is cleared; onResume then
        // restarts the camera because handlingResult is now false.
        if (!paused) {
            barcodeView.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2011) {
            // Denial, or an empty result array, shows the message and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDecoding();
            } else {
                CommonToast.showToast("需要相机权限才能扫码");
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Skips the restart while a result is pending, so coming back to the screen does not
        // reopen the camera in the middle of handling.
        if (barcodeView != null && !handlingResult) {
            barcodeView.resume();
        }
    }

    @Override
    public void onPause() {
        // Set before pausing, so that a pending resumeScan sees it and leaves the camera stopped.
        paused = true;
        if (barcodeView != null) {
            barcodeView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (barcodeView != null) {
            barcodeView.pause();
        }
        super.onDestroy();
    }


}
