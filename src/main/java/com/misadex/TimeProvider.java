/*
 * Interface with one method that returns a time in milliseconds.
 */
package com.misadex;

public interface TimeProvider {

    long getTimeMillis();
}
