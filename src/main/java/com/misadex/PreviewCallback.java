/*
 * Receives camera preview frames or errors; BarcodeScanner implements it to feed its decode
 * thread.
 */
package com.misadex;

import com.journeyapps.barcodescanner.SourceData;

public interface PreviewCallback {
    public void onPreviewFrame(SourceData data);
    public void onPreviewError(Exception e);
}
