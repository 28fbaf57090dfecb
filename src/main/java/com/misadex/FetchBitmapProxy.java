/*
 * Client-side binder proxy for a remote bitmap fetch interface named by the descriptor string.
 * loadBitmap writes the Uri into a request parcel, sends transaction code 1 and reads a Bitmap
 * from the reply.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class FetchBitmapProxy extends zza implements BitmapProvider {
    public FetchBitmapProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
    }

    @Override // com.misadex.BitmapProvider
    public final Bitmap loadBitmap(Uri uri) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, uri);
        Parcel reply = zzb(1, data);
        Bitmap bitmap = (Bitmap) zzc.zza(reply, Bitmap.CREATOR);
        // The reply is recycled only after the Bitmap has been read out of it. If zzb throws, no
        // reply is returned to recycle.
        reply.recycle();
        return bitmap;
    }
}
