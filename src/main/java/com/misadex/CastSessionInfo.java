/*
 * Empty interface with no methods, used only as a type.
 */
package com.misadex;

public interface CastSessionInfo {
}
