/*
 * ApiMethodImpl keyed by an ApiClient2.Key that holds an ApiRegistry.Factory; when executed, it
 * looks up a consumer for that factory and hands it the client and the completion source.
 */
package com.misadex;

import android.os.RemoteException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoteMethodCall extends ApiMethodImpl
{
	public final ApiRegistry.Factory factory;

	public RemoteMethodCall(ApiRegistry.Factory factory_param, ApiClient2.Key key_param)
	{
		super(key_param);
		factory = factory_param;
	}

	@Override
	public final void execute(Api.Client client_param,
		TaskCompletionSource<Boolean> tcs_param) throws RemoteException
	{
		((ApiRegistry.Factory)null).getConsumer(factory).
			accept(client_param, tcs_param);
	}
}
