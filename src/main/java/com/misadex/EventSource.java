/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.misadex;

public interface EventSource {
}
