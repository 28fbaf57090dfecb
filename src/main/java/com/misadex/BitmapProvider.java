/*
 * Binder interface that loads a bitmap for a URI; the result may be null.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface BitmapProvider extends IInterface {
    @Nullable
    Bitmap loadBitmap(Uri uri) throws RemoteException;
}
