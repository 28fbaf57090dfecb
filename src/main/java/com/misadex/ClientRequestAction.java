/*
 * On accept, casts its arguments to qt0 and id1, wraps the stored n10 together with the id1 in a
 * new aa0, and passes that to o000O0o0 on the result of OooOoOO cast to ut0.
 */
package com.misadex;

import android.os.RemoteException;

/* 远程调用：用客户端与任务结果源构造回调，交给远程服务接口 */
public final class ClientRequestAction implements ee0 {
    public final n10 client;

    public ClientRequestAction(n10 castRemoteDisplayClient) {
        this.client = castRemoteDisplayClient;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        n10 castRemoteDisplayClient = this.client;
        eh0 castDeviceSession = (qt0) obj;
        id1 taskCompletionSource = (id1) obj2;
        aa0 connectionStatusCallback = new aa0(castRemoteDisplayClient, taskCompletionSource);
        ((ut0) castDeviceSession.OooOoOO()).o000O0o0(connectionStatusCallback);
    }
}
