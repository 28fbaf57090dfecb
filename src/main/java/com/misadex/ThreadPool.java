package com.misadex;

/**
 * Pool for threads.
 * <p>
 * 
 */
public interface ThreadPool
{

    /** Dispatch a Runnable.
     * Dispatch a Runnable to a thread if available, else don't dispatch it.
     * @param job the job to run
     * @return true if the job will be dispatched
     */
	public boolean dispatch(Runnable job);

    /**
     * @return true if current number of threads is close to the maximum.
     */
    public boolean isLowOnThreads();  
}
