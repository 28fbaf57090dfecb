/*
 * Holds an array of ServletHandler, passes each request to them in array order, and starts and
 * stops them together with itself. setHandlers swaps the array, gives each new handler this
 * collection's Server, reports the change to the server's container, and stops old handlers that
 * are no longer present; addHandler goes through setHandlers. doStart starts handlers one after
 * another or on the server's thread pool. doStop stops them in reverse order after the superclass,
 * and destroy requires the stopped state. Start and stop failures are gathered in a
 * MultiException, so one failing handler does not prevent the others from being tried.
 */
package com.misadex;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import javax.servlet.ServletException;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.LazyList;
import org.eclipse.jetty.util.MultiException;

/**
 * HandlerCollection.
 * 持有多个 Handler, 每个请求依次交给所有 Handler 处理,
 * 并随本集合一起启动和停止这些 Handler.
 * <p/>
 * mutableWhenRunning 为 false 时, 启动后不能再修改 Handler 列表.
 */
public class HandlerCollection extends ContainerLifeCycle
{
    /**
     * volatile so request threads see a replaced array; setHandlers swaps the whole reference
     * rather than editing the array in place.
     */
    public volatile ServletHandler[] handlers;
    public boolean parallelStart = false;
    /**
     * When false, setHandlers, and therefore addHandler, throws IllegalStateException once
     * started; setSessionManager throws while started either way.
     */
    public final boolean mutableWhenRunning;


    public static ServletHandler[] getHandlersOf( HandlerCollection handlerCollection )
    {
        return handlerCollection.handlers;
    }


    /**
     * Constructor.
     * <p>
     * Handlers cannot be added or removed once the container is started.
     */
    public HandlerCollection()
    {
        this.mutableWhenRunning = false;
    }

    /**
     * Constructor.
     * <p>
     * If this contained is mutable, then Handlers can be added or removed even when the container is started.
     *
     * @param mutableWhenRunning true if this collection is mutable when started
     */
    public HandlerCollection( boolean mutableWhenRunning )
    {
        this.mutableWhenRunning = mutableWhenRunning;
    }

    @Override
    public ServletHandler[] getHandlers()
    {
        return handlers;
    }

    public void setHandlers( ServletHandler[] handlers )
    {
        if( !mutableWhenRunning && isStarted() )
        {
            throw new IllegalStateException( "STARTED" );
        }

        ServletHandler[] old_handlers;
        if( this.handlers == null )
        {
            old_handlers = null;
        }
        else
        {
            old_handlers = this.handlers.clone();
        }

        this.handlers = handlers;

        final Server server = getSessionManager();
        final MultiException mex = new MultiException();

        // give the new handlers this collection's server
        for( int i = 0; handlers != null && i < handlers.length; i++ )
        {
            // Each new handler is pointed at this collection's Server, which is null when the
            // collection itself has none.
            if( handlers[ i ].getSessionManager() != server )
            {
                handlers[ i ].setSessionManager( server );
            }
        }

        // The container is told which handlers left and which joined under the name "handler";
        // this is skipped when no server is set.
        if( getSessionManager() != null )
        {
            getSessionManager().getContainer().update( this, old_handlers, handlers, "handler" );
        }

        // stop old handlers
        for( int i = 0; old_handlers != null && i < old_handlers.length; i++ )
        {
            // Only handlers missing from the new array are stopped, compared by identity, and new
            // handlers are not started here. Example: old [A,B] and new [B,C] stops only A, and
            // only if A was started.
            if( old_handlers[ i ] != null && !containsHandler( handlers, old_handlers[ i ] ) )
            {
                try
                {
                    if( old_handlers[ i ].isStarted() )
                    {
                        old_handlers[ i ].stop();
                    }
                }
                catch( final Throwable e )
                {
                    mex.add( e );
                }
            }
        }

        // Stop failures are rethrown as one RuntimeException, but only after every old handler was
        // tried and after the new array is already in place.
        mex.ifExceptionThrowRuntime();
    }

    /**
     * Passes the request to every handler in turn.
     * IOExceptions and RuntimeExceptions are rethrown at once, other
     * exceptions are collected and rethrown as a ServletException.
     */
    @Override
    public void handle( String target,
                        Request baseRequest,
                        ExtendedHttpRequest request,
                        ResponseWriter response ) throws IOException, ServletException
    {
        // With no handlers, or while not started, the request is ignored without error.
        if( handlers == null ||
                !isStarted() )
        {
            return;
        }

        MultiException mex = null;

        // A checked exception other than IOException is recorded and the loop continues, so later
        // handlers still get the request; an IOException or RuntimeException ends the loop at
        // once.
        for( int i = 0; i < handlers.length; i++ )
        {
            try
            {
                handlers[ i ].handle( target, baseRequest, request, response );
            }
            catch( final IOException e )
            {
                throw e;
            }
            catch( final RuntimeException e )
            {
                throw e;
            }
            catch( final Exception e )
            {
                if( mex == null )
                {
                    mex = new MultiException();
                }
                mex.add( e );
            }
        }

        if( mex != null )
        {
            // A single collected failure becomes the ServletException's cause directly, and two or
            // more are wrapped through the MultiException.
            if( mex.size() == 1 )
            {
                throw new ServletException( mex.getThrowable( 0 ) );
            }
            else
            {
                throw new ServletException( mex );
            }
        }
    }

    /**
     * Starts all handlers, in parallel on the server's thread pool when parallelStart is set.
     */
    @Override
    public void doStart() throws Exception
    {
        final MultiException mex = new MultiException();
        if( handlers != null )
        {
            if( parallelStart )
            {
                // The latch counts one per handler and each task counts down in finally, so await
                // returns once every start attempt has finished, whether it succeeded or threw.
                final CountDownLatch latch = new CountDownLatch( handlers.length );
                // The caller's context class loader is captured here and installed on each pool
                // thread for the start call, and the thread's own loader is restored afterwards.
                // Parallel start needs a Server, because the pool comes from getSessionManager().
                final ClassLoader loader = Thread.currentThread().getContextClassLoader();
                for( int i = 0; i < handlers.length; i++ )
                {
                    final int h = i;
                    getSessionManager().getThreadPool().dispatch( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            final ClassLoader orig = Thread.currentThread().getContextClassLoader();
                            try
                            {
                                Thread.currentThread().setContextClassLoader( loader );
                                getHandlersOf( HandlerCollection.this )[ h ].start();
                            }
                            catch( final Throwable e )
                            {
                                mex.add( e );
                            }
                            finally
                            {
                                Thread.currentThread().setContextClassLoader( orig );
                                latch.countDown();
                            }
                        }
                    } );
                }
                latch.await();
            }
            else
            {
                for( int i = 0; i < handlers.length; i++ )
                {
                    try
                    {
                        handlers[ i ].start();
                    }
                    catch( final Throwable e )
                    {
                        mex.add( e );
                    }
                }
            }
        }

        // The superclass starts after the handlers, and handler failures are thrown only after
        // that, so the superclass still starts when a handler fails.
        super.doStart();

        mex.ifExceptionThrow();
    }

    /**
     * Stops all handlers in reverse order.
     */
    @Override
    public void doStop() throws Exception
    {
        final MultiException mex = new MultiException();

        try
        {
            // The superclass stops first, and its failure is collected so that the handlers are
            // still stopped.
            super.doStop();
        }
        catch( final Throwable e )
        {
            mex.add( e );
        }

        if( handlers != null )
        {
            // i-- > 0 visits length-1 down to 0; for example, three handlers are stopped at
            // indexes 2, 1, 0.
            for( int i = handlers.length; i-- > 0; )
            {
                try
                {
                    handlers[ i ].stop();
                }
                catch( final Throwable e )
                {
                    mex.add( e );
                }
            }
        }

        mex.ifExceptionThrow();
    }

    @Override
    public void setSessionManager( Server server )
    {
        if( isStarted() )
        {
            throw new IllegalStateException( "STARTED" );
        }

        final Server old_server = getSessionManager();
        super.setSessionManager( server );

        final ServletHandler[] handlers = getHandlers();
        for( int i = 0; handlers != null && i < handlers.length; i++ )
        {
            handlers[ i ].setSessionManager( server );
        }

        // The container is given null as the old list, and it is told only when the server changes
        // to a non-null one.
        if( server != null && server != old_server )
        {
            server.getContainer().update( this, null, this.handlers, "handler" );
        }
    }

    public void addHandler( ServletHandler handler )
    {
        // Appends through setHandlers, so the same started-state rule, server assignment and
        // container update apply.
        setHandlers( LazyList.addToArray( getHandlers(),
                handler, ServletHandler.class ) );
    }

    private static boolean containsHandler( ServletHandler[] array, ServletHandler handler )
    {
        for( int i = 0; array != null && i < array.length; i++ )
        {
            if( array[ i ] == handler )
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object collectByClass( Object list, Class byClass )
    {
        final ServletHandler[] handlers = getHandlers();
        for( int i = 0; handlers != null && i < handlers.length; i++ )
        {
            list = collectFrom( handlers[ i ], list, byClass );
        }
        return list;
    }

    @Override
    public void destroy()
    {
        // Requires the stopped state. Children are read before setHandlers(null) clears the array,
        // and each of them is then destroyed.
        if( !isStopped() )
        {
            throw new IllegalStateException( "!STOPPED" );
        }
        final ServletHandler[] children = getChildren();
        setHandlers( null );
        for( ServletHandler child : children )
        {
            child.destroy();
        }
        super.destroy();
    }
}
