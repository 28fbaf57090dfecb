/*
 * Declares two interface methods taking a tag and message, one also a Throwable.
 */
package com.misadex;

/**
 *
 * @Descirption: 日志接口
 */
public interface ActivityLogger {
    void e(String tag, String msg, Throwable tr);

    void d(String tag, String msg);
}
