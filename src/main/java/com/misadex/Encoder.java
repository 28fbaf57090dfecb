/*
 * Declares an interface with no members, so any class may implement it.
 */
package com.misadex;

public interface Encoder {
}
