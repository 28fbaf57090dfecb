/*
 * Client-side Binder proxy for the ICastDynamiteModule interface named in the constructor: each
 * method builds a request parcel from zza(), writes its arguments in a fixed order, sends it
 * through zzb with a transaction code, reads one strong binder from the reply and wraps it with
 * the matching stub's asInterface. The reply parcel is recycled after the binder is read, so
 * nothing may use it afterwards. Argument order, types and codes must match the remote
 * implementation exactly, or the other side reads the wrong fields.
 */
package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.framework.CastOptions;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;
import java.util.Map;

/**
 * 远程服务代理（Binder代理）
 */
public final class CastDynamiteModuleProxy extends zza implements CastDynamiteModule {
    public CastDynamiteModuleProxy(IBinder paramIBinder) {
        // This descriptor string identifies the remote interface and must equal the one the
        // service side declares.
        super(paramIBinder, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule");
    }

    @Override
    public final RemoteServiceInterface createRemoteService(IObjectWrapper paramDiscoveryManagerBinder, CastOptions paramCastOptions, RemoteCastService paramRemoteCastService, Map paramMap) throws RemoteException {
        Parcel parcel1 = zza();
        zzc.zzf(parcel1, paramDiscoveryManagerBinder);
        zzc.zzd(parcel1, paramCastOptions);
        zzc.zzf(parcel1, paramRemoteCastService);
        parcel1.writeMap(paramMap);
        // Transaction code 1; createSession uses 2, createCastListener 3,
        // createRemoteSessionService 5 and createBitmapProvider 6, so the codes do not follow
        // method order.
        Parcel parcel2 = zzb(1, parcel1);
        RemoteServiceInterface remoteServiceInterface = RemoteServiceStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return remoteServiceInterface;
    }

    @Override
    public final CastListener createCastListener(CastOptions paramCastOptions, IObjectWrapper paramDiscoveryManagerBinder, IApplicationLauncher paramIApplicationLauncher) throws RemoteException {
        Parcel parcel1 = zza();
        zzc.zzd(parcel1, paramCastOptions);
        zzc.zzf(parcel1, paramDiscoveryManagerBinder);
        zzc.zzf(parcel1, paramIApplicationLauncher);
        Parcel parcel2 = zzb(3, parcel1);
        CastListener castListener = CastListenerStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return castListener;
    }

    @Override
    public final ISessionInterface createSession(String paramString1, String paramString2, SessionCallback paramSessionCallback) throws RemoteException {
        Parcel parcel1 = zza();
        // The two strings are written in argument order; swapping them would swap their meaning on
        // the remote side.
        parcel1.writeString(paramString1);
        parcel1.writeString(paramString2);
        zzc.zzf(parcel1, paramSessionCallback);
        Parcel parcel2 = zzb(2, parcel1);
        ISessionInterface iSessionInterface = SessionStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return iSessionInterface;
    }

    @Override
    public final RemoteSessionService createRemoteSessionService(IObjectWrapper paramDiscoveryManagerBinder1, IObjectWrapper paramDiscoveryManagerBinder2, IObjectWrapper paramDiscoveryManagerBinder3) throws RemoteException {
        Parcel parcel1 = zza();
        zzc.zzf(parcel1, paramDiscoveryManagerBinder1);
        zzc.zzf(parcel1, paramDiscoveryManagerBinder2);
        zzc.zzf(parcel1, paramDiscoveryManagerBinder3);
        Parcel parcel2 = zzb(5, parcel1);
        RemoteSessionService remoteSessionService = ReconnectionServiceStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return remoteSessionService;
    }

    @Override
    public final BitmapProvider createBitmapProvider(IObjectWrapper paramDiscoveryManagerBinder, BitmapConfig paramBitmapConfig, int paramInt1, int paramInt2, boolean paramBoolean1, long paramLong, int paramInt3, int paramInt4, int paramInt5) throws RemoteException {
        Parcel parcel1 = zza();
        zzc.zzf(parcel1, paramDiscoveryManagerBinder);
        zzc.zzf(parcel1, paramBitmapConfig);
        parcel1.writeInt(paramInt1);
        parcel1.writeInt(paramInt2);
        // After the two int arguments the request carries fixed literal values, an int, a long and
        // three ints, in that sequence; their types and order must match what the remote side
        // reads for code 6.
        parcel1.writeInt(0);
        parcel1.writeLong(2097152L);
        parcel1.writeInt(5);
        parcel1.writeInt(333);
        parcel1.writeInt(10000);
        Parcel parcel2 = zzb(6, parcel1);
        BitmapProvider bitmapProvider = BitmapTaskStub.asInterface(parcel2.readStrongBinder());
        parcel2.recycle();
        return bitmapProvider;
    }
}
