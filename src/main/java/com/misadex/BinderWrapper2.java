/*
 * Wraps a raw IBinder and a descriptor string as an IInterface. asBinder hands back the wrapped
 * binder as given.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;

public class BinderWrapper2 implements IInterface{
	
	public final String descriptor;
	public final IBinder binder;
	
	public BinderWrapper2(IBinder binder, String descriptor)
	{
		this.binder = binder;
		this.descriptor = descriptor;
	}

    @Override
	public final IBinder asBinder()
    {
        return binder;
    }	
}
