/*
 * Marker interface that adds no members to Guava's ListenableFuture.
 */
package com.misadex;

import com.google.common.util.concurrent.ListenableFuture;

public abstract interface ValueFuture<V> extends ListenableFuture<V>
{
}
