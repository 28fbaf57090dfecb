package com.misadex;

public abstract interface ValueFuture<V> extends ListenableFuture<V>
{
}
