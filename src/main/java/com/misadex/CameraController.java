/*
 * Drives one camera from the main thread by queuing work on a shared camera thread, in the order
 * open, configure, then startPreview, with torch changes and preview frame requests in between and
 * close at the end. The main thread owns the open flag, which gates each public call. The queued
 * Runnables call the driver and report back through the callback handler: a camera error message
 * when a step throws, a preview-size message after configuring, and a closed message after
 * closing. previewDisabled turns false on open and true only once closing has run, or at once if
 * the camera was never open.
 */
package com.misadex;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.Util;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.journeyapps.barcodescanner.camera.CameraSurface;

/**
 * Manages a camera and related operations on the camera thread.
 */
public class CameraController {
    public static final String LOG_TAG = CameraController.class.getSimpleName();

    /**
     * 相机管理
     */
    public CameraDriver cameraManager;

    /**
     * 是否已打开相机
     */
    public boolean open = false;

    /**
     * 预览窗口
     */
    public CameraSurface previewSurface;

    public PreviewConfig displayConfiguration;

    /**
     * 相机配置
     */
    public CameraSettings cameraSettings = new CameraSettings();

    /**
     * 相机未打开或已关闭时为 true
     */
    public boolean previewDisabled = true;

    /**
     * Created in the constructor on the main thread, so posts to it run on that thread's looper.
     */
    public Handler mainHandler;

    /**
     * 相机操作线程
     */
    public CameraThread cameraThread;

    /**
     * Receives the error, preview-size and closed messages; when null, those reports are dropped.
     */
    public Handler callbackHandler;

    public CameraController(Context context) {
        Util.validateMainThread();
        this.cameraThread = CameraThread.getInstance();
        this.cameraManager = new CameraDriver(context);
        // The driver holds the same CameraSettings object as this controller until
        // setCameraSettings replaces both.
        this.cameraManager.setCameraSettings(this.cameraSettings);
        this.mainHandler = new Handler();
    }

    public void setConfiguration(PreviewConfig configuration) {
        this.displayConfiguration = configuration;
        this.cameraManager.setPreviewConfig(configuration);
    }

    public PreviewConfig getConfiguration() {
        return this.displayConfiguration;
    }

    public void setCallbackHandler(Handler readyHandler) {
        this.callbackHandler = readyHandler;
    }

    public void setPreviewSurface(CameraSurface previewSurface) {
        this.previewSurface = previewSurface;
    }

    public void setCameraSettings(CameraSettings cameraSettings) {
        // Changes are ignored while the camera is open, so they take effect only before open or
        // after close.
        if (!this.open) {
            this.cameraSettings = cameraSettings;
            this.cameraManager.setCameraSettings(cameraSettings);
        }
    }

    public final Size2 getCameraSource() {
        return this.cameraManager.getPreviewSize();
    }

    /**
     * Open the camera.
     */
    public void open() {
        Util.validateMainThread();
        // The flags change here at once, before the open task runs, so ensureOpen passes for
        // configure or startPreview called right after this.
        this.open = true;
        this.previewDisabled = false;

        this.cameraThread.enqueueOpen(this.openCameraTask);
    }

    /**
     * Configure the camera.
     */
    public void configure() {
        Util.validateMainThread();
        // Throws IllegalStateException unless open() was called and close() has not been called
        // since.
        ensureOpen();

        this.cameraThread.enqueue(this.configureCameraTask);
    }

    /**
     * Start the preview.
     */
    public void startPreview() {
        Util.validateMainThread();
        ensureOpen();

        this.cameraThread.enqueue(this.startPreviewTask);
    }

    /**
     * Turn the torch on/off.
     *
     * @param on true to turn on torch
     */
    public void setTorch(final boolean on) {
        Util.validateMainThread();
        if (!this.open)
            return;

        this.cameraThread.enqueue(() -> applyTorch(on));
    }

    private void applyTorch(boolean on) {
        this.cameraManager.setTorch(on);
    }

    public void close() {
        Util.validateMainThread();
        // When open, previewDisabled stays false until closeCameraTask runs on the camera thread;
        // when already closed it is set here. Either way open turns false at once, so later torch
        // and frame requests are dropped.
        if (this.open) {
            this.cameraThread.enqueue(this.closeCameraTask);
        } else {
            this.previewDisabled = true;
        }
        this.open = false;
    }

    public boolean isPreviewDisabled() {
        return previewDisabled;
    }

    /**
     * Requests the next preview frame.
     *
     * @param callback the callback
     */
    public void requestPreviewFrame(final PreviewCallback callback) {
        // Posting to the main handler makes the open check below read the flag on the main thread,
        // even when this is called from another thread.
        mainHandler.post(() -> requestPreviewFrameInternal(callback));
    }

    private void requestPreviewFrameInternal(final PreviewCallback callback) {
        if (!this.open) {
            Log.d(LOG_TAG, "Camera is closed, not requesting preview");
            return;
        }

        this.cameraThread.enqueue(() -> requestPreviewFrameOnCamera(callback));
    }

    private void requestPreviewFrameOnCamera(final PreviewCallback callback) {
        this.cameraManager.requestPreviewFrame(callback);
    }

    public final void ensureOpen() {
        if (!this.open) {
            throw new IllegalStateException("CameraInstance is not open");
        }
    }

    public final void postError(Exception exception) {
        if (this.callbackHandler == null)
            return;

        // Sends the exception as the message object under zxing_camera_error.
        this.callbackHandler.obtainMessage(R.id.zxing_camera_error, exception).sendToTarget();
    }

    public Runnable openCameraTask = new Runnable() {
        @Override
        public void run() {
            try {
                Log.d(LOG_TAG, "Opening camera");
                cameraManager.open();
            } catch (Exception e) {
                postError(e);
                Log.e(LOG_TAG, "Failed to open camera", e);
            }
        }
    };

    public Runnable configureCameraTask = new Runnable() {
        @Override
        public void run() {
            try {
                Log.d(LOG_TAG, "Configuring camera");
                cameraManager.configure();
                if (callbackHandler != null) {
                    // Reports the preview size the driver settled on during configure.
                    callbackHandler.obtainMessage(R.id.zxing_prewiew_size_ready, getCameraSource())
                            .sendToTarget();
                }
            } catch (Exception e) {
                postError(e);
                Log.e(LOG_TAG, "Failed to configure camera", e);
            }
        }
    };

    public Runnable startPreviewTask = new Runnable() {
        @Override
        public void run() {
            try {
                Log.d(LOG_TAG, "Starting preview");
                // The field is read when this task runs, so setPreviewSurface must happen before
                // the task is reached on the camera thread.
                cameraManager.setPreviewSurface(previewSurface);
                cameraManager.startPreview();
            } catch (Exception e) {
                postError(e);
                Log.e(LOG_TAG, "Failed to start preview", e);
            }
        }
    };

    public Runnable closeCameraTask = new Runnable() {
        @Override
        public void run() {
            try {
                Log.d(LOG_TAG, "Closing camera");
                cameraManager.stopPreview();
                cameraManager.close();
            } catch (Exception e) {
                // Close failures are only logged, not posted as errors; the state reset, closed
                // message and camera thread notice below still run.
                Log.e(LOG_TAG, "Failed to close camera", e);
            }
            previewDisabled = true;
            if (callbackHandler != null) {
                callbackHandler.sendEmptyMessage(R.id.zxing_camera_closed);
            }
            cameraThread.onCameraClosed();
        }
    };
}
