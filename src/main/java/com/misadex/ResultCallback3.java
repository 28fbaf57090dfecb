/*
 * Callback interface that receives one ZXing ResultPoint per onResult call.
 */
package com.misadex;

import com.google.zxing.ResultPoint;

public interface ResultCallback3 {
    void onResult(ResultPoint result);
}
