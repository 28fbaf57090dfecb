/*
 * Client that binds to the Cast device controller service and tracks the application and device
 * state that service reports back. buildServiceBundle sends the device, flags, extras and a
 * freshly created callback listener. Status updates then flow through updateApplicationStatus and
 * updateDeviceStatus, which compare each value with the cached field and notify the CastListener
 * when it changed or when it is the first update since connecting. onPostInitHandler arms those
 * first-update flags and the update methods clear them. Pending results are kept in a map keyed by
 * request id and in two single-slot holders guarded by static locks, and each is completed with a
 * Status built from a service status code.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.cast.zzav;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BinderWrapper;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * CastClientImpl，与Cast设备控制服务通信的客户端
 */
public final class CastDeviceClient extends BaseServiceClient {

    public static final TaggedLogger LOG = new TaggedLogger("CastClientImpl");
    /** 设备控制服务的监听器 */
    public CastDeviceCallbacks serviceListener;
    /** 设备 */
    public final CastDevice castDevice;
    /** google端回调类 */
    public final Cast.CastListener castListener;
    /** 消息接收回调集合 */
    public final Map messageCallbacks;
    /** 标志 */
    public final long castFlags;
    /** 额外的数据包裹 */
    public final Bundle extraBundle;
    /** 应用元数据 */
    public ApplicationMetadata applicationMetadata;
    /** 是否为首次应用状态更新 */
    public boolean firstApplicationStatusUpdate;
    /** 是否为首次设备状态更新 */
    public boolean firstDeviceStatusUpdate;
    /** 应用状态 */
    public String applicationStatus;
    /** 上次的应用ID */
    public String lastApplicationId;
    /** 上次的会话ID */
    public String lastSessionId;
    /**
     * Set in onPostInitHandler on a success code and cleared by resetState.
     */
    public boolean applicationConnected;
    /**
     * Last volume the device reported; changes of 1e-7 or less are not stored.
     */
    public double volume;
    public boolean muted;
    /** 活动输入 */
    public int activeInputState;
    /** 待机 */
    public int standbyState;
    /** 设备的状态 */
    public zzav deviceStatus;
    /**
     * One-shot bundle handed out by consumePendingExtras and then cleared.
     */
    public Bundle pendingExtras;

    public final AtomicLong atomicLong;
    /**
     * Results waiting for a service reply, keyed by request id; access is synchronized on the map
     * itself.
     */
    public final Map pendingResults;
    /**
     * Single pending application-connection result, guarded by launchLock.
     */
    public ResultHolder2 applicationResult;
    /**
     * Single pending status-code result, guarded by stopLock.
     */
    public ResultHolder2 pendingStatusResult;
    /**
     * Static, so the lock is shared by every client instance in the process.
     */
    public static final Object stopLock = new Object();
    public static final Object launchLock = new Object();

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        // After the base handling, message receivers are dropped so none survive a failed
        // connection.
        super.onConnectionFailed(connectionResult);
        removeAllMessageCallbacks();
    }


    /**
     * 根据设备回传的应用状态更新本地状态，状态变化或首次更新时回调onApplicationStatusChanged
     *
     * @param castDeviceClient 客户端
     * @param statusUpdate     设备回传的应用状态
     */
    public static void updateApplicationStatus(CastDeviceClient castDeviceClient, zza statusUpdate) {
        String status = statusUpdate.OooO();
        boolean z = false;
        // The new status replaces the cached one only when it differs, and that difference is what
        // marks the update as changed.
        if (!StringUtil.areEqual(status, castDeviceClient.applicationStatus)) {
            castDeviceClient.applicationStatus = status;
            z = true;
        }
        LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(z), Boolean.valueOf(castDeviceClient.firstApplicationStatusUpdate));
        Cast.CastListener castListener = castDeviceClient.castListener;
        // The first update after connecting fires even when the status is unchanged, so a listener
        // always learns the initial status.
        if (castListener != null && (z || castDeviceClient.firstApplicationStatusUpdate)) {
            castListener.onApplicationStatusChanged();
        }
        // Cleared after the first update, so later unchanged statuses stay silent.
        castDeviceClient.firstApplicationStatusUpdate = false;
    }

    /**
     * 根据设备回传的设备状态更新本地状态，状态变化或首次更新时回调相应的监听方法
     *
     * @param castDeviceClient   客户端
     * @param deviceStatusUpdate 设备回传的设备状态
     */
    public static void updateDeviceStatus(CastDeviceClient castDeviceClient, zzab deviceStatusUpdate) {
        ApplicationMetadata metadata = deviceStatusUpdate.OooOOO();
        boolean z = true;
        // A metadata change notifies right away and does not depend on the first-update flag.
        if (!StringUtil.areEqual(metadata, castDeviceClient.applicationMetadata)) {
            castDeviceClient.applicationMetadata = metadata;
            if (castDeviceClient.castListener != null) {
                castDeviceClient.castListener.onApplicationMetadataChanged(metadata);
            }
        }
        double newVolume = deviceStatusUpdate.OooOO0();
        // A NaN or near-equal volume keeps the cached value; for example, cached 0.5 against a new
        // 0.5000000001 counts as no change.
        if (Double.isNaN(newVolume) || Math.abs(newVolume - castDeviceClient.volume) <= 1.0E-7d) {
            z = false;
        } else {
            castDeviceClient.volume = newVolume;
        }
        boolean newMuted = deviceStatusUpdate.OooOOOo();
        // A mute change also sets the flag, so onVolumeChanged reports volume and mute together.
        if (newMuted != castDeviceClient.muted) {
            castDeviceClient.muted = newMuted;
            z = true;
        }
        Double.isNaN(deviceStatusUpdate.OooO());
        LOG.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(z), Boolean.valueOf(castDeviceClient.firstDeviceStatusUpdate));
        Cast.CastListener castListener = castDeviceClient.castListener;
        if (castListener != null && (z || castDeviceClient.firstDeviceStatusUpdate)) {
            castListener.onVolumeChanged();
        }
        // The flag is recomputed here, so the active-input callback does not inherit the volume
        // result.
        int newActiveInputState = deviceStatusUpdate.OooOO0O();
        if (newActiveInputState != castDeviceClient.activeInputState) {
            castDeviceClient.activeInputState = newActiveInputState;
            z = true;
        } else {
            z = false;
        }
        LOG.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(z), Boolean.valueOf(castDeviceClient.firstDeviceStatusUpdate));
        Cast.CastListener castListener2 = castDeviceClient.castListener;
        if (castListener2 != null && (z || castDeviceClient.firstDeviceStatusUpdate)) {
            castListener2.onActiveInputStateChanged(castDeviceClient.activeInputState);
        }
        // Same pattern for standby: the flag is recomputed and the callback fires on change or on
        // the first update.
        int newStandbyState = deviceStatusUpdate.OooOO0o();
        if (newStandbyState != castDeviceClient.standbyState) {
            castDeviceClient.standbyState = newStandbyState;
            z = true;
        } else {
            z = false;
        }
        LOG.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(z), Boolean.valueOf(castDeviceClient.firstDeviceStatusUpdate));
        Cast.CastListener castListener3 = castDeviceClient.castListener;
        if (castListener3 != null && (z || castDeviceClient.firstDeviceStatusUpdate)) {
            castListener3.onStandbyStateChanged(castDeviceClient.standbyState);
        }
        // The device status is replaced without any listener callback.
        if (!StringUtil.areEqual(castDeviceClient.deviceStatus, deviceStatusUpdate.OooOOOO())) {
            castDeviceClient.deviceStatus = deviceStatusUpdate.OooOOOO();
        }
        // Cleared only after all three callbacks, so each one fires once on the first update.
        castDeviceClient.firstDeviceStatusUpdate = false;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastDeviceController");
        // Returns the local object when the binder lives in the same process; otherwise it wraps
        // the binder in a proxy.
        return queryLocalInterface instanceof CastDeviceController ? (CastDeviceController) queryLocalInterface : new CastDeviceController(iBinder);
    }

    @Override
    public final int getMinApkVersion() {
        return 12800000;
    }

    @Override
    public final String getServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final String getInterfaceDescriptor() {
        // The same descriptor string that createServiceInterface queries.
        return "com.google.android.gms.cast.internal.ICastDeviceController";
    }

    @Override
    public final Bundle consumePendingExtras() {
        // Returns the one-shot extras and clears them; otherwise the base supplies its own.
        Bundle bundle = this.pendingExtras;
        if (bundle != null) {
            this.pendingExtras = null;
            return bundle;
        }
        return super.consumePendingExtras();
    }

    @Override
    public final Bundle buildServiceBundle() {
        Bundle bundle = new Bundle();
        LOG.debug("getRemoteService(): mLastApplicationId=%s, mLastSessionId=%s", this.lastApplicationId, this.lastSessionId);
        this.castDevice.putInBundle(bundle);
        bundle.putLong("com.google.android.gms.cast.EXTRA_CAST_FLAGS", this.castFlags);
        Bundle bundle2 = this.extraBundle;
        if (bundle2 != null) {
            // Caller extras are added after the flags, so a key with the same name overrides them;
            // the listener entry is written afterwards and cannot be overridden.
            bundle.putAll(bundle2);
        }
        // Each build creates a new listener and stores it, and disconnect later detaches that same
        // instance.
        this.serviceListener = new CastDeviceCallbacks(this);
        bundle.putParcelable("listener", new BinderWrapper(this.serviceListener));
        String str = this.lastApplicationId;
        // The session id is sent only together with an application id.
        if (str != null) {
            bundle.putString("last_application_id", str);
            String str2 = this.lastSessionId;
            if (str2 != null) {
                bundle.putString("last_session_id", str2);
            }
        }
        return bundle;
    }

    public final void completePendingResult(final long requestId, final int statusCode) {
        ResultHolder2 pendingResult = null;
        synchronized (this.pendingResults) {
            // Removing the entry under the lock means each request id completes at most once; an
            // unknown id completes nothing.
            final ResultHolder2 resultHolder2 = (ResultHolder2) this.pendingResults.remove(requestId);
            pendingResult = resultHolder2;
        }
        if (pendingResult != null) {
            // The result is delivered outside the lock.
            pendingResult.setResult(new Status(statusCode));
        }
    }

    public final void completeStatusResult(final int statusCode) {
        synchronized (stopLock) {
            final ResultHolder2 pendingStatusResult = this.pendingStatusResult;
            if (pendingStatusResult != null) {
                pendingStatusResult.setResult(new Status(statusCode));
                // The slot is emptied after completion, so a repeated call has no effect.
                this.pendingStatusResult = null;
            }
        }
    }

    public final double getVolumeIncrement() {
        Preconditions.checkNotNull(this.castDevice, "device should not be null");
        // The step depends on device capabilities: capability 2048 gives 0.02; capability 4
        // without 1 gives 0.05 for one specific model name and 0.02 otherwise; every other device
        // gets 0.05.
        if (this.castDevice.hasCapability(2048)) {
            return 0.02d;
        }
        if (this.castDevice.hasCapability(4) && !this.castDevice.hasCapability(1)) {
            if ("Chromecast Audio".equals(this.castDevice.getModelName())) {
                return 0.05d;
            }
            return 0.02d;
        }
        return 0.05d;
    }

    //重置状态
    public final void resetState() {
        this.applicationConnected = false;
        // -1 is never a reported state, so the first real value, for example 0, counts as a
        // change.
        this.activeInputState = -1;
        this.standbyState = -1;
        this.applicationMetadata = null;
        this.applicationStatus = null;
        this.volume = 0.0d;
        getVolumeIncrement();
        this.muted = false;
        this.deviceStatus = null;
    }

    public final void completeApplicationResult(final int statusCode) {
        synchronized (launchLock) {
            final ResultHolder2 applicationResult = this.applicationResult;
            if (applicationResult != null) {
                // Only the status is filled in; the metadata, the strings and the flag stay empty.
                applicationResult.setResult(new ApplicationConnectionResult(new Status(statusCode), null, null, null, false));
                this.applicationResult = null;
            }
        }
    }

    @Override
    public final void onPostInitHandler(int n, final IBinder binder, Bundle pendingExtras, final int n2) {
        LOG.debug("in onPostInitHandler; statusCode=%d", n);
        // Codes 0 and 2300 both count as connected and arm the first-update callbacks.
        if (n == 0 || n == 2300) {
            this.applicationConnected = true;
            this.firstApplicationStatusUpdate = true;
            this.firstDeviceStatusUpdate = true;
        } else {
            this.applicationConnected = false;
        }
        // 2300 is passed to the base as 0, and the EXTRA_APP_NO_LONGER_RUNNING flag is left in
        // pendingExtras, so the base sees success and the flag reaches consumePendingExtras.
        if (n == 2300) {
            (this.pendingExtras = new Bundle()).putBoolean("com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING", true);
            n = 0;
        }
        super.onPostInitHandler(n, binder, pendingExtras, n2);
    }

    @Override
    public final void disconnect() {
        LOG.debug("disconnect(); ServiceListener=%s, isConnected=%b", this.serviceListener, isConnected());
        final CastDeviceCallbacks serviceListener = this.serviceListener;
        // The field is cleared first, so a second disconnect short-circuits.
        this.serviceListener = null;
        if (serviceListener == null || serviceListener.detachController() == null) {
            LOG.debug("already disposed, so short-circuiting");
            return;
        }
        this.removeAllMessageCallbacks();
        try {
            ((CastDeviceController) this.getService()).disconnect();
        } catch (final RemoteException | IllegalStateException e) {
            LOG.error(e, "Error while disconnecting the controller interface");
        } finally {
            super.disconnect();
        }
    }

    public final void removeAllMessageCallbacks() {
        LOG.debug("removing all MessageReceivedCallbacks");
        synchronized (this.messageCallbacks) {
            this.messageCallbacks.clear();
        }
    }

    public CastDeviceClient(Context context, Looper looper, ClientSettings clientSettings, CastDevice castDevice, long j, Cast.CastListener castListener, Bundle bundle, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The service id and callbacks are handed to the base; resetState then sets the -1
        // sentinels before any update arrives.
        super(context, looper, 10, clientSettings, connectionCallbacks, connectionFailedListener);
        this.castDevice = castDevice;
        this.castListener = castListener;
        this.castFlags = j;
        this.extraBundle = bundle;
        this.messageCallbacks = new HashMap();
        this.atomicLong = new AtomicLong(0L);
        this.pendingResults = new HashMap();
        this.resetState();
        getVolumeIncrement();
    }
}
