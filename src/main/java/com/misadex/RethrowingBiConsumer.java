/*
 * Singleton RemoteCall whose accept rethrows any Throwable from its body unchanged, checked
 * exceptions included.
 */
package com.misadex;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RethrowingBiConsumer implements RemoteCall
{
	public static final RethrowingBiConsumer
		INSTANCE = new RethrowingBiConsumer();

	@Override
	public final void accept(final Object target, final Object completion)
	{
		try
		{
			((RemoteService.Client)null).invoke(target,(TaskCompletionSource)completion);
			throw null;
		}
		catch(Throwable rethrow_ex)
		{
			throw rethrow(rethrow_ex);
		}
	}

	/**
	 * T is erased at runtime, so the cast never fails and the original exception propagates
	 * unwrapped; the RuntimeException return type lets callers write throw rethrow(...) as a
	 * statement that ends the method.
	 */
	private static final<T extends Throwable> RuntimeException
		rethrow(Throwable ex_param) throws T
	{
		throw (T)ex_param;
	}
}
