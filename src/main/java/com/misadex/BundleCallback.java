/*
 * Cast internal callback that receives a Bundle and may throw RemoteException.
 */
package com.misadex;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.cast.internal.zzag;

public interface BundleCallback extends zzag {
    void zzb(Bundle bundle) throws RemoteException;
}
