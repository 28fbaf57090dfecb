/*
 * Declares an interface without members; implementing it requires no methods at all.
 */
package com.misadex;

public interface ErrorMapper {
}
