/*
 * Empty interface marked deprecated; it declares no methods or constants.
 */
package com.misadex;

@Deprecated
public interface DeprecatedMarker {
}
