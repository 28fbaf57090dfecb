/*
 * Decodes barcodes from camera preview frames on a background HandlerThread and reports the
 * results to resultHandler. start2 creates the thread and its handler, sets running, and asks for
 * the first frame. previewCallback posts each frame to decodeHandler. handlerCallback then decodes
 * it and requests the next frame, so frames are pulled one after another. pauseLock guards running
 * and the decode handler between the frame callbacks and stop. Each decode sends a succeeded or
 * failed message, then a possible-result-points message.
 */
package com.misadex;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.SourceData;
import com.journeyapps.barcodescanner.Util;

import java.util.List;

public class BarcodeScanner {
    public static final String TAG = BarcodeScanner.class.getSimpleName();
    public CameraController cameraManager;
    public PointCollector decoder;
    public Handler resultHandler;
    public Rect cropRect;
    /**
     * Gates whether frame callbacks post work to the decode thread; it is read and cleared under
     * pauseLock.
     */
    public boolean running = false;
    public Handler decodeHandler;
    public HandlerThread decodeThread;

    public BarcodeScanner(CameraController cameraManager, PointCollector decoder, Handler resultHandler) {
        // Construction, start2 and stop all require the main thread.
        Util.validateMainThread();
        this.cameraManager = cameraManager;
        this.decoder = decoder;
        this.resultHandler = resultHandler;
    }

    public void setDecoder(PointCollector decoder) {
        this.decoder = decoder;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void start2() {
        Util.validateMainThread();
        decodeThread = new HandlerThread(TAG);
        decodeThread.start();
        // Binding to the decode thread's looper makes handlerCallback, and therefore decode, run
        // off the main thread.
        decodeHandler = new Handler(decodeThread.getLooper(), handlerCallback);
        running = true;
        // This first request starts the loop; decode and preview errors each request the following
        // frame.
        requestPreview();
    }

    public void stop() {
        Util.validateMainThread();
        // Holding the lock means a frame callback either posts before the queue is cleared or sees
        // running false and posts nothing, so no message lands on the quit looper.
        synchronized (pauseLock) {
            running = false;
            // Drops frames that were queued but not yet decoded.
            decodeHandler.removeCallbacksAndMessages(null);
            decodeThread.quit();
        }

    }

    public final void requestPreview() {
        cameraManager.requestPreviewFrame(previewCallback);
    }

    /**
     * With no crop rect this returns null, so decode skips the decoder and reports a failure.
     */
    public LuminanceSource buildLuminanceSource(SourceData data) {
        if (cropRect == null) {
            return null;
        }

        return data.createSource();
    }

    public final Object pauseLock = new Object();

    public final PreviewCallback previewCallback = new PreviewCallback() {

        @Override
        public void onPreviewFrame(SourceData data) {
            synchronized (pauseLock) {
                if (running) {
                    decodeHandler.obtainMessage(R.id.zxing_decode, data).sendToTarget();
                }
            }
        }

        @Override
        public void onPreviewError(Exception error) {
            synchronized (pauseLock) {
                if (running) {
                    decodeHandler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
                }
            }
        }
    };
    public final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == R.id.zxing_decode) {
                // The obj here is the SourceData that onPreviewFrame attached.
                decode((SourceData) message.obj);
            } else if (message.what == R.id.zxing_preview_failed) {
                // After a preview error nothing is decoded; the scanner just asks for another
                // frame.
                requestPreview();
            }
            return true;
        }
    };

    public final void decode(SourceData sourceData) {
        long start = System.currentTimeMillis();
        Result rawResult = null;
        // The crop is set on the frame before the luminance source is built from it.
        sourceData.setCropRect(cropRect);

        LuminanceSource source = buildLuminanceSource(sourceData);
        if (source != null) {
            rawResult = decoder.decode(source);
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode in " + (end - start) + " ms");
            if (resultHandler != null) {
                BarcodeResult result = new BarcodeResult(rawResult, sourceData);
                Message message = Message.obtain(resultHandler, R.id.zxing_decode_succeeded, result);
                Bundle bundle = new Bundle();
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (resultHandler != null) {
                Message message = Message.obtain(resultHandler, R.id.zxing_decode_failed);
                message.sendToTarget();
            }
        }

        if (resultHandler != null) {
            // Points are sent after both success and failure; the raw List cast retypes the
            // transformed list for the message.
            List<ResultPoint> points = (List<ResultPoint>) (List) BarcodeResult.transformResultPoints(decoder.getPoints(), sourceData);
            Message message = Message.obtain(resultHandler, R.id.zxing_possible_result_points, points);
            message.sendToTarget();
        }

        // Requesting the next frame after every decode keeps frames flowing until stop.
        requestPreview();
    }
}
