package com.misadex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    void onResultBundle(Bundle bundle) throws RemoteException;
}
