/*
 * Receives cast device controller callbacks and hands each one to the nb0 session it was built
 * with. Some events run at once through static nb0 methods that take the session. Others are
 * wrapped in a task object that holds this listener and the event data, and that task is passed to
 * post on the object returned by nb0.OoooOo0(session). The session field is the only state, and
 * every callback shares it. Binary messages and the deprecated status callback are only logged.
 */
package com.misadex;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.common.api.Status;

/**
 * 投屏设备控制回调，将各事件转交给 nb0 处理
 */
@VisibleForTesting
public final class CastListener2 extends CastDeviceControllerListenerStub {
    /**
     * Set once in the constructor and passed to nb0's static methods by every callback.
     */
    public final nb0 session;

    public CastListener2(nb0 session) {
        this.session = session;
    }

    @Override
    public final void onVolumeChanged(int transferredBytes) {
        nb0.OoooOo0(session).post(new ListenerNotifyTask(this, transferredBytes));
    }

    @Override
    public final void onMuteChanged(int n) {
        // nb0.Oooo00o always runs first. The dispatch task is posted only when nb0.OoooOoO returns
        // non-null.
        nb0.Oooo00o(session, n);
        nb0 castSession = session;
        if (nb0.OoooOoO(castSession) != null) {
            nb0.OoooOo0(castSession).post(new DispatchRunnable(this, n));
        }
    }

    @Override
    public final void onStandbyChanged(int n) {
        nb0.Oooo00o(session, n);
    }

    @Override
    public final void onBinaryMessage(String channel, byte[] istrms) {
        // Only the channel and the byte count are logged, and the payload is dropped.
        nb0.Ooooo00().OooO00o("IGNORING: Receive (type=binary, ns=%s) <%d bytes>", new Object[]{channel, istrms.length});
    }

    @Override
    public final void onTextMessage(String channel, String istrms) {
        // The full text is logged before the task carrying the channel and text is posted.
        nb0.Ooooo00().OooO00o("Receive (type=text, ns=%s) %s", channel, istrms);
        nb0.OoooOo0(session).post(new CastMessageTask(this, channel, istrms));
    }

    @Override
    public final void onVolumeUpdated(String mode, double volume, boolean muted) {
        nb0.Ooooo00().OooO00o("Deprecated callback: \"onStatusReceived\"");
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata appGalleryAppInfo, String sessionId, String statusText, boolean info) {
        nb0.OooooOO(session, appGalleryAppInfo);
        nb0.OooooOo(session, sessionId);
        // The metadata and session id are stored on the session first. They are then wrapped with
        // status code 0, the status text and the flag into an ApplicationResult.
        nb0.Oooo000(session, new ApplicationResult(new Status(0), appGalleryAppInfo, sessionId, statusText, info));
    }

    @Override
    public final void onRequestStatus(String callback, long crashSave, int callbackId) {
        nb0.Oooo00O(session, crashSave, callbackId);
    }

    @Override
    public final void onDisconnected(int n) {
        nb0.Oooo00o(session, n);
    }

    @Override
    public final void onErrorCode(int errorCode) {
        nb0.OoooOo0(session).post(new CastVolumeTask(this, errorCode));
    }

    @Override
    public final void onDeviceStatus(zzab deviceStatus) {
        nb0.OoooOo0(session).post(new CastMetadataTask(this, deviceStatus));
    }

    @Override
    public final void onStatusCode(int statusCode) {
        nb0.OooOooo(session, statusCode);
    }

    @Override
    public final void onRequestFailed(int n) {
        nb0.OoooOo0(session).post(new ListenerNotifyTask2(this, n));
    }

    @Override
    public final void onRequestCompleted(String savePath, long requestId) {
        // Goes through the same nb0.Oooo00O path as onRequestStatus, passing the request id and a
        // fixed 0 as the last argument.
        nb0.Oooo00O(session, requestId, 0);
    }

    @Override
    public final void onApplicationStatus(zza state) {
        nb0.OoooOo0(session).post(new DispatchTask(this, state));
    }
}
