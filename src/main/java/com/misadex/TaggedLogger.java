/*
 * Wraps android.util.Log with a fixed tag. When arguments are given, each message is formatted
 * with Locale.ROOT, and an optional prefix is added. Debug output is gated by isLoggingEnabled,
 * which refuses on user builds and otherwise needs either forceLogging or a tag of at most 23
 * characters that Log.isLoggable accepts at DEBUG. info, warn and error always log.
 */
package com.misadex;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import java.util.Locale;

/**
 * 共享日志 TAG 的实用工具类。
 * 统一处理调试日志开关判断和消息拼接。
 */
public class TaggedLogger {

    /**
     * Mutable. Setting it to true turns on debug output on non-user builds, whatever the tag check
     * says.
     */
    public boolean forceLogging;
    @NonNull
    public final String tag;
    public final String messagePrefix;
    public final boolean tagWithinLimit;

    public TaggedLogger(@NonNull String tag) {
        this(tag, null);
    }

    /**
     * 调试日志只在平台允许且标签适合记录时才真正输出。
     *
     * @param tag 日志标签。
     * @param omitSystemLog 未使用。
     */
    public TaggedLogger(@NonNull String tag, @NonNull String omitSystemLog) {
        Preconditions.checkNotEmpty(tag, "The log tag cannot be null or empty.");
        this.tag = tag;
        // Tags longer than 23 characters are never passed to Log.isLoggable, so they produce debug
        // output only when forced.
        this.tagWithinLimit = tag.length() <= 23;
        this.forceLogging = false;
        // TextUtils.isEmpty(null) is true, so messagePrefix is always null as constructed and
        // formatMessage adds no prefix.
        this.messagePrefix = !TextUtils.isEmpty(null) ? String.format("[%s] ", new Object[]{null}) : null;
    }

    /**
     * @return 当前日志是否允许输出。
     */
    public final boolean isLoggingEnabled() {
        // User builds are checked before the force flag, so forceLogging cannot turn on output
        // there.
        if (Build.TYPE.equals("user")) {
            return false;
        }
        return forceLogging || (tagWithinLimit && Log.isLoggable(tag, Log.DEBUG));
    }

    public void debug(@NonNull String message, @NonNull Object... args) {
        if (!isLoggingEnabled()) {
            return;
        }
        Log.d(tag, formatMessage(message, args));
    }

    public void debug(@NonNull Throwable error, @NonNull String message, @NonNull Object... args) {
        if (!isLoggingEnabled()) {
            return;
        }
        Log.d(tag, formatMessage(message, args), error);
    }

    public void error(@NonNull Throwable error, @NonNull String message, @NonNull Object... args) {
        Log.e(tag, formatMessage(message, args), error);
    }

    public void error(@NonNull String message, @NonNull Object... args) {
        Log.e(tag, formatMessage(message, args));
    }

    public void warn(@NonNull Throwable error, @NonNull String message, @NonNull Object... args) {
        Log.w(tag, formatMessage(message, args), error);
    }

    public void warn(@NonNull String message, @NonNull Object... args) {
        Log.w(tag, formatMessage(message, args));
    }

    public void info(@NonNull String message, @NonNull Object... args) {
        Log.i(tag, formatMessage(message, args));
    }

    /**
     * 格式化参数并统一补上前缀。
     *
     * @param message 原始日志模板。
     * @param args 日志参数。
     * @return 最终日志文本。
     */
    @NonNull
    public final String formatMessage(@NonNull String message, @NonNull Object... args) {
        // With no arguments the template is used verbatim, so a literal % is not read as a format
        // specifier. For example, debug("100%") logs 100%.
        if (args.length != 0) {
            message = String.format(Locale.ROOT, message, args);
        }
        return !TextUtils.isEmpty(messagePrefix) ? messagePrefix + message : message;
    }
}
