/*
 * Declares the callbacks a binder peer calls to report cast device events: volume, mute and
 * standby changes, namespaced text and binary messages, application connection and status, request
 * outcomes, disconnection and error codes. As with any IInterface method, each one may throw
 * RemoteException when the call crosses a process boundary.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;

public interface CastDeviceListener extends IInterface {

    void onVolumeChanged(int volume) throws RemoteException;

    /**
     * Mute here, and standby below, arrive as int values rather than booleans, so the implementer
     * decides how each number maps to a state.
     */
    void onMuteChanged(int muted) throws RemoteException;

    void onStandbyChanged(int isActive) throws RemoteException;

    void onBinaryMessage(String namespace, byte[] data) throws RemoteException;

    void onTextMessage(String namespace, String message) throws RemoteException;

    void onVolumeUpdated(String namespace, double volume, boolean muted) throws RemoteException;

    void onApplicationConnected(
            ApplicationMetadata metadata, String statusText, String sessionId, boolean wasLaunched) throws RemoteException;

    void onRequestStatus(String namespace, long requestId, int statusCode) throws RemoteException;

    void onDisconnected(int reasonCode) throws RemoteException;

    void onErrorCode(int reason) throws RemoteException;

    void onDeviceStatus(zzab status) throws RemoteException;

    void onStatusCode(int statusCode) throws RemoteException;

    void onRequestFailed(int statusCode) throws RemoteException;

    void onRequestCompleted(String namespace, long requestId) throws RemoteException;

    void onApplicationStatus(zza status) throws RemoteException;
}
