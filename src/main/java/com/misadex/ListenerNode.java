/*
 * Pairs a Runnable with an Executor and links nodes through the mutable next field. Only next can
 * change after construction, and EMPTY is one shared node with both values null.
 */
package com.misadex;

import java.util.concurrent.Executor;

import javax.annotation.CheckForNull;

public final class ListenerNode {
    public static final ListenerNode EMPTY = new ListenerNode();

    @CheckForNull
    public ListenerNode next;
    @CheckForNull
    public final Runnable runnable;
    @CheckForNull
    public final Executor executor;

    public ListenerNode() {
        this.runnable = null;
        this.executor = null;
    }

    public ListenerNode(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
