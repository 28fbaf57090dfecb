/*
 * Empty interface implemented by the single-instance holders in this package.
 */
package com.misadex;

public interface Factory {
}
