/*
 * Remote call run against the bound Cast client. It registers the request's listener with the
 * device controller service, asks the service for the current status, and completes the task with
 * null. The listener is registered before the status is requested, so the status reply can reach
 * it.
 */
package com.misadex;

import android.os.RemoteException;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * 向设备控制服务注册监听并发出请求的远程调用
 */
public final class RemoteRequestExecutor implements RemoteCall {

    /**
     * 会话请求参数
     */
    public final CastRequest sessionRequest;

    @Override
    public final void accept(final Object execute, final Object complete) throws RemoteException {
        final CastRequest sessionRequest = this.sessionRequest;
        final RemoteServiceClient client = (CastClientHandle) execute;
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) complete;
        ((CastDeviceController) client.getService()).register(sessionRequest.listener);
        ((CastDeviceController) client.getService()).requestStatus();
        // The task completes as soon as both calls return and does not wait for the status to
        // arrive; a RemoteException propagates to the caller instead.
        taskCompletionSource.setResult(null);
    }

    public RemoteRequestExecutor(final CastRequest sessionRequest) {
        this.sessionRequest = sessionRequest;
    }
}
