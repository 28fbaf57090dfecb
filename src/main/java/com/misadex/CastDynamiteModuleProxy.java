package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.Map;

/**
 * 远程服务代理（Binder代理）
 */
public final class CastDynamiteModuleProxy extends BinderProxy implements CastDynamiteModule {
    public CastDynamiteModuleProxy(IBinder paramIBinder) {
        super(paramIBinder, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule");
    }

    @Override
    public final RemoteServiceInterface createRemoteService(DiscoveryManagerBinder paramDiscoveryManagerBinder, CastOptions paramCastOptions, RemoteCastService paramRemoteCastService, Map paramMap) throws RemoteException {
        Parcel parcel1 = obtainParcel();
        ParcelWriter.writeStrongInterface(parcel1, paramDiscoveryManagerBinder);
        ParcelWriter.writeParcelable(parcel1, paramCastOptions);
        ParcelWriter.writeStrongInterface(parcel1, paramRemoteCastService);
        parcel1.writeMap(paramMap);
        Parcel parcel2 = transactAndReadReply(1, parcel1);
        RemoteServiceInterface remoteServiceInterface = RemoteServiceStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return remoteServiceInterface;
    }

    @Override
    public final CastListener createCastListener(CastOptions paramCastOptions, DiscoveryManagerBinder paramDiscoveryManagerBinder, IApplicationLauncher paramIApplicationLauncher) throws RemoteException {
        Parcel parcel1 = obtainParcel();
        ParcelWriter.writeParcelable(parcel1, paramCastOptions);
        ParcelWriter.writeStrongInterface(parcel1, paramDiscoveryManagerBinder);
        ParcelWriter.writeStrongInterface(parcel1, paramIApplicationLauncher);
        Parcel parcel2 = transactAndReadReply(3, parcel1);
        CastListener castListener = CastListenerStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return castListener;
    }

    @Override
    public final ISessionInterface createSession(String paramString1, String paramString2, SessionCallback paramSessionCallback) throws RemoteException {
        Parcel parcel1 = obtainParcel();
        parcel1.writeString(paramString1);
        parcel1.writeString(paramString2);
        ParcelWriter.writeStrongInterface(parcel1, paramSessionCallback);
        Parcel parcel2 = transactAndReadReply(2, parcel1);
        ISessionInterface iSessionInterface = SessionStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return iSessionInterface;
    }

    @Override
    public final RemoteSessionService createRemoteSessionService(DiscoveryManagerBinder paramDiscoveryManagerBinder1, DiscoveryManagerBinder paramDiscoveryManagerBinder2, DiscoveryManagerBinder paramDiscoveryManagerBinder3) throws RemoteException {
        Parcel parcel1 = obtainParcel();
        ParcelWriter.writeStrongInterface(parcel1, paramDiscoveryManagerBinder1);
        ParcelWriter.writeStrongInterface(parcel1, paramDiscoveryManagerBinder2);
        ParcelWriter.writeStrongInterface(parcel1, paramDiscoveryManagerBinder3);
        Parcel parcel2 = transactAndReadReply(5, parcel1);
        RemoteSessionService remoteSessionService = ReconnectionServiceStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return remoteSessionService;
    }

    @Override
    public final BitmapProvider createBitmapProvider(DiscoveryManagerBinder paramDiscoveryManagerBinder, BitmapConfig paramBitmapConfig, int paramInt1, int paramInt2, boolean paramBoolean1, long paramLong, int paramInt3, int paramInt4, int paramInt5) throws RemoteException {
        Parcel parcel1 = obtainParcel();
        ParcelWriter.writeStrongInterface(parcel1, paramDiscoveryManagerBinder);
        ParcelWriter.writeStrongInterface(parcel1, paramBitmapConfig);
        parcel1.writeInt(paramInt1);
        parcel1.writeInt(paramInt2);
        parcel1.writeInt(0);
        parcel1.writeLong(2097152L);
        parcel1.writeInt(5);
        parcel1.writeInt(333);
        parcel1.writeInt(10000);
        Parcel parcel2 = transactAndReadReply(6, parcel1);
        BitmapProvider bitmapProvider = BitmapTaskStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return bitmapProvider;
    }
}
