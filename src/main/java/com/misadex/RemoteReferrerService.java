/*
 * Binder interface for fetching an install-referrer Bundle. Stub.asInterface turns an IBinder into
 * this interface, and Proxy2 sends the request bundle over the binder and decodes the Bundle
 * reply.
 */
package com.misadex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class Stub extends InterfaceBinder2 implements RemoteReferrerService {
        public static RemoteReferrerService asInterface(IBinder binder) {
            // A null binder returns null instead of a proxy.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            // A local object that already implements this interface is used directly; any other
            // binder is wrapped in a Proxy2.
            return (iInterface instanceof RemoteReferrerService) ? (RemoteReferrerService) iInterface : new Proxy2(binder);
        }

        public static class Proxy2 extends BinderProxyBase implements RemoteReferrerService {
            public Proxy2(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel obtainParcel = obtainParcel();
                ParcelUtils.writeParcelable(obtainParcel, bundle);
                Parcel transactAndReadReply = transactAndReadReply(obtainParcel);
                Bundle bundle2 = ParcelUtils.readParcelable(transactAndReadReply, Bundle.CREATOR);
                // The reply parcel is recycled once the bundle has been read from it.
                transactAndReadReply.recycle();
                return bundle2;
            }
        }
    }
}
