/*
 * Binder interface for reading typed flag values by name. Each getter takes a name, a value of the
 * returned type and an int of initialization flags, and may throw RemoteException across the
 * process boundary.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface FlagProvider extends IInterface
{
    boolean getBooleanFlagValue(String string, boolean value, int initializationFlags)
            throws RemoteException;

    int getIntFlagValue(String string, int value, int initializationFlags)
            throws RemoteException;

    long getLongFlagValue(String string, long value, int initializationFlags)
            throws RemoteException;

    String getStringFlagValue(String string, String value, int initializationFlags)
            throws RemoteException;

    /**
     * Receives its argument wrapped in an IObjectWrapper.
     */
    void init(IObjectWrapper discoveryManagerBinder)
            throws RemoteException;
}
