/*
 * Binder interface with seven remote calls. getVersion returns an int, and the other six each pass
 * a string with an optional Bundle. Every call may throw RemoteException when the cross-process
 * call fails.
 */
package com.misadex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface ICallbackService extends IInterface {
	int getVersion() throws RemoteException;

	void sendCommand(String str, @Nullable Bundle bundle, int i) throws RemoteException;

	void dispatchBundle(String str, @Nullable Bundle bundle) throws RemoteException;

	void dispatchKeyedBundle(String str, String str2, @Nullable Bundle bundle) throws RemoteException;

	void logEvent(String str, @Nullable Bundle bundle) throws RemoteException;

	void reportEvent(String str, @Nullable Bundle bundle) throws RemoteException;

	void notifyEvent(String str, @Nullable Bundle bundle) throws RemoteException;
}
