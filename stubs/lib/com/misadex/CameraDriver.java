// Stand-in for zxing-android-embedded's CameraManager in the shape the tree's CameraController calls
// it (the tree's PreviewConfig, Size2 and PreviewCallback): the served
// com.journeyapps.barcodescanner.camera.CameraManager takes journeyapps' own DisplayConfiguration,
// Size and PreviewCallback. It drives android.hardware.Camera: opens the requested (else the first
// back-facing) camera, picks the preview size through the PreviewConfig, shows the preview on the
// surface, hands one preview frame per request as SourceData, and switches the torch.
package com.misadex;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.journeyapps.barcodescanner.camera.CameraSurface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CameraDriver {
    private final Context context;
    private CameraSettings settings = new CameraSettings();
    private PreviewConfig previewConfig;
    private Camera camera;
    private int cameraId = -1;
    private int rotation;
    private Size2 previewSize;
    private boolean previewing;

    public CameraDriver(Context context) {
        this.context = context;
    }

    public void setCameraSettings(CameraSettings settings) {
        this.settings = settings;
    }

    public void setPreviewConfig(PreviewConfig previewConfig) {
        this.previewConfig = previewConfig;
    }

    public void open() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            throw new RuntimeException("No camera");
        }
        // A requested id that is out of range falls back here to the first back-facing camera, or
        // to camera 0 if there is none. In zxing-android-embedded, an explicit request for a
        // camera that does not exist opens no camera, and CameraManager.open then throws "Failed
        // to open camera".
        int id = settings.getRequestedCameraId();
        if (id < 0 || id >= count) {
            id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
        }
        camera = Camera.open(id);
        if (camera == null) {
            throw new RuntimeException("Failed to open camera " + id);
        }
        cameraId = id;
    }

    public void configure() {
        if (camera == null) {
            throw new RuntimeException("Camera not open");
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        if (previewConfig != null) {
            switch (previewConfig.getRotation()) {
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
                default: break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            rotation = (info.orientation - degrees + 360) % 360;
        }
        // This stub sets only the preview size and the display orientation. It reads nothing from
        // CameraSettings here, whereas zxing-android-embedded's CameraManager also applies the
        // settings' focus, scene-mode and metering options when it configures the camera.
        Camera.Parameters parameters = camera.getParameters();
        List<Size2> sizes = new ArrayList<>();
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            sizes.add(new Size2(size.width, size.height));
        }
        Size2 best = null;
        if (previewConfig != null && !sizes.isEmpty()) {
            best = previewConfig.getBestPreviewSize(sizes, rotation % 180 != 0);
        }
        if (best == null) {
            Camera.Size current = parameters.getPreviewSize();
            best = new Size2(current.width, current.height);
        }
        parameters.setPreviewSize(best.width, best.height);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(rotation);
        previewSize = best;
    }

    public Size2 getPreviewSize() {
        if (previewSize == null) {
            return null;
        }
        return rotation % 180 != 0 ? previewSize.transpose() : previewSize;
    }

    public void setPreviewSurface(CameraSurface surface) throws IOException {
        surface.setPreview(camera);
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void requestPreviewFrame(final PreviewCallback callback) {
        Camera current = camera;
        if (current == null || !previewing) {
            return;
        }
        final int format = current.getParameters().getPreviewFormat();
        current.setOneShotPreviewCallback((data, cam) -> {
            Size2 size = previewSize;
            if (size == null || data == null) {
                callback.onPreviewError(new Exception("No preview frame"));
                return;
            }
            try {
                callback.onPreviewFrame(new SourceData(data, size.width, size.height, format, rotation));
            } catch (RuntimeException e) {
                callback.onPreviewError(e);
            }
        });
    }
}
