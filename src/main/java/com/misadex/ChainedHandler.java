package com.misadex;

import java.io.IOException;

import javax.servlet.ServletException;

import org.eclipse.jetty.server.Request;

/**
 * Handler that links itself with the other {@link ChainedHandler}s started in the same thread.
 */
public abstract class ChainedHandler extends HandlerWrapper
{
    public static final ThreadLocal<ChainedHandler> currentChain = new ThreadLocal<>();
    public ChainedHandler next, parent;

    @Override
    public void doStart() throws Exception
    {
        try
        {
            // The first handler started on this thread finds no parent and becomes the chain head.
            // Handlers started inside its super.doStart() see it as their parent.
            parent = currentChain.get();
            if (parent == null)
                currentChain.set(this);
            super.doStart();
            // next is looked up only after the wrapped handlers have started.
            next = getOrCreate(ChainedHandler.class);
        }
        finally
        {
            // Only the head clears the thread-local. This runs in finally, so a failed start does
            // not leave it set for later starts on this thread.
            if (parent == null)
                currentChain.set(null);
        }
    }

    /**
     * Invokes {@link #handleStandalone(String, Request, ExtendedHttpRequest, ResponseWriter)} on the
     * <b>first</b> {@link ChainedHandler} of the chain and
     * {@link #handleInChain(String, Request, ExtendedHttpRequest, ResponseWriter)} on every other one.
     */
    @Override
    public final void handle(String target, Request baseRequest, ExtendedHttpRequest request, ResponseWriter response) throws IOException, ServletException
    {
        // Then we are the first in the chain.
        if (parent == null)
            handleStandalone(target, baseRequest, request, response);
        else
            handleInChain(target, baseRequest, request, response);
    }

    /**
     * Handles the request while this {@link ChainedHandler} is part of another chain.
     */
    public abstract void handleInChain(String target, Request baseRequest, ExtendedHttpRequest request, ResponseWriter response) throws IOException, ServletException;

    /**
     * Handles the request while this {@link ChainedHandler} is NOT part of another chain.
     */
    public abstract void handleStandalone(String target, Request baseRequest, ExtendedHttpRequest request, ResponseWriter response) throws IOException, ServletException;

    /**
     * Order of precedence: next in standalone mode, then parent in chain mode, then this handler
     * in chain mode.
     */
    public final void dispatchToNext(String target, Request baseRequest, ExtendedHttpRequest request, ResponseWriter response) throws IOException, ServletException
    {
        if (next != null)
            next.handleStandalone(target, baseRequest, request, response);
        else if (parent != null)
            parent.handleInChain(target, baseRequest, request, response);
        else
            handleInChain(target, baseRequest, request, response);
    }

    /**
     * Forwards the request to the wrapped handler.
     */
    public final void dispatchToWrapped(String target, Request baseRequest, ExtendedHttpRequest request, ResponseWriter response) throws IOException, ServletException
    {
        // When the wrapped handler is the next chained one, it is entered through handleInChain
        // directly rather than handle(). With no wrapped handler nothing is called.
        if (next != null && next == super.wrapped)
            next.handleInChain(target, baseRequest, request, response);
        else
            if (super.wrapped != null)
                super.wrapped.handle(target, baseRequest, request, response);
    }

    public boolean isLast()
    {
        return false;
    }
}
