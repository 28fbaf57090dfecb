/*
 * An empty interface that declares no methods or constants.
 */
package com.misadex;

public interface ValueProvider {
}
