package com.misadex;

public final class RethrowingBiConsumer implements RemoteConsumer
{
	public static final RethrowingBiConsumer
		INSTANCE = new RethrowingBiConsumer();

	@Override
	public final void accept(final Object target, final Object completion)
	{
		try
		{
			((RemoteService.Client)null).invoke(target,(CallCompletion)completion);
			throw null;
		}
		catch(Throwable rethrow_ex)
		{
			throw rethrow(rethrow_ex);
		}
	}

	/**
	 * The unchecked cast to T lets any Throwable, checked ones included, escape with no throws
	 * clause.
	 */
	private static final<T extends Throwable> RuntimeException
		rethrow(Throwable ex_param) throws T
	{
		throw (T)ex_param;
	}
}
