package com.misadex;

/**
 * What SwipeLayoutCallbacks.bindViews binds a swipe layout's side views to; nothing calls a member on it.
 */
public interface SwipeHost {
}
