/*
 * Logging interface: error and warning with a throwable, plus info and debug.
 */
package com.misadex;

public interface Logger7 {
    void logError(String message, Throwable t);
    void logWarning(String message, Throwable t);
    void logInfo(String message);
    void logDebug(String message);
}
