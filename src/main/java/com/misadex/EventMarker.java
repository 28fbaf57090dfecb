package com.misadex;

/**
 * 标记接口。
 */
public interface EventMarker {
}
