package com.misadex;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class FetchBitmapProxy extends BinderProxy implements BitmapProvider {
    public FetchBitmapProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
    }

    @Override // com.misadex.BitmapProvider
    public final Bitmap loadBitmap(Uri uri) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeParcelable(data, uri);
        Parcel reply = transact(1, data);
        Bitmap bitmap = (Bitmap) ParcelHelper.readParcelable(reply, Bitmap.CREATOR);
        reply.recycle();
        return bitmap;
    }
}
