/*
 * Client.invoke receives a target object and a TaskCompletionSource, and may throw
 * RemoteException.
 */
package com.misadex;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public interface RemoteService {
    interface Client {
        void invoke(Object target, TaskCompletionSource completion) throws RemoteException;
    }
}
